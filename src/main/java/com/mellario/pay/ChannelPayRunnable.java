package com.mellario.pay;

import android.app.Activity;
import android.os.Handler;

import com.mellario.pay.maxture.interfaces.MaxturePayInterface;

/**
 * Starts a payment on the chosen interface; posted to the UI thread by MaxturePaySDK.startPay.
 */
public class ChannelPayRunnable implements Runnable {
	/**
	 * None of the four is checked for null here; a null mpi fails only when run() is called.
	 */
	private final MaxturePayInterface mpi;
	private final Activity activity;
	private final String payPoint;
	private final Handler handler;

	public ChannelPayRunnable(MaxturePayInterface mpi, Activity activity,
			String payPoint, Handler handler) {
		this.mpi = mpi;
		this.activity = activity;
		this.payPoint = payPoint;
		this.handler = handler;
	}

	@Override
	public void run() {
		mpi.startPay(activity, payPoint, handler);
	}
}
