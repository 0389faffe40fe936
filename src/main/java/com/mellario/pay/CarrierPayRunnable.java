package com.mellario.pay;

import android.app.Activity;
import android.os.Handler;

import com.mellario.pay.maxture.interfaces.MaxturePayInterface;

/**
 * A payment routed by the SIM's carrier; runs as ChannelPayRunnable does.
 */
public class CarrierPayRunnable extends ChannelPayRunnable {
	/**
	 * Adds no behaviour to ChannelPayRunnable; only the type differs, so a caller can tell the
	 * carrier route apart.
	 */
	public CarrierPayRunnable(MaxturePayInterface mpi, Activity activity,
			String payPoint, Handler handler) {
		super(mpi, activity, payPoint, handler);
	}
}
