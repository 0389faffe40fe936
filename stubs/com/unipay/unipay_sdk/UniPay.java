/*
 * Stand-in for Unicom's WoStore billing SDK (UniPay), which is not rebuilt here. It charges
 * nothing: pay answers 2 (failed: unpaid) unless a test's own call to setPayResult says otherwise,
 * and 2 with "SDK not initialised" before any init. The answer goes to the Handler it got, as
 * obj "<message>[paycode=<payCode>]" and arg1 the result code; the last pay's arguments stay
 * readable for a test.
 */
package com.unipay.unipay_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class UniPay {
	private static final UniPay instance = new UniPay();
	private static int payResult = 2;
	private static String[] lastPay = null;

	private boolean initialized = false;

	private UniPay() {
	}

	public static UniPay getInstance() {
		return instance;
	}

	public void init(Context context, int mode, Handler handler) {
		initialized = true;
	}

	public void pay(Context context, String appId, String cpCode, String cpId, String appName,
			String payCode, String propName, String price, String orderId, Handler handler) {
		lastPay = new String[] { appId, cpCode, cpId, appName, payCode, propName, price, orderId };
		int result = initialized ? payResult : 2;
		String message = !initialized ? "SDK not initialised" : result == 1 ? "paid" : "unpaid";
		Message msg = handler.obtainMessage(0, message + "[paycode=" + payCode + "]");
		msg.arg1 = result;
		msg.sendToTarget();
	}

	/** For a test: the code that later payments answer with. */
	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}

	/** appId, cpCode, cpId, appName, payCode, propName, price, orderId of the last pay. */
	public static String[] getLastPay() {
		return lastPay;
	}
}
