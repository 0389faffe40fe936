package com.mellario.pay;

import android.app.Activity;
import android.os.Handler;

import com.mellario.pay.maxture.interfaces.MaxturePayInterface;

/**
 * A payment routed by the interface's checkPayInfo; runs as ChannelPayRunnable does.
 */
public class InfoPayRunnable extends ChannelPayRunnable {
	/**
	 * Adds no behaviour to ChannelPayRunnable; only the type marks the checkPayInfo route.
	 */
	public InfoPayRunnable(MaxturePayInterface mpi, Activity activity,
			String payPoint, Handler handler) {
		super(mpi, activity, payPoint, handler);
	}
}
