/*
 * Contract that each payment implementation fulfils; payType starts at -1 and is overwritten from
 * the config, so an unconfigured instance never matches the carrier selection in startPay.
 */
package com.mellario.pay.maxture.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public abstract class MaxturePayInterface {
	public int payType = -1;
	public abstract void initPay(Context context);
	public abstract String getAbility(Context context);
	public abstract boolean checkPayInfo(String payPoint);
    public abstract void exitApp(Activity activity, MaxturePayExit exit);
	public abstract void startPay(Activity activity, String payPoint, Handler handler);
}
