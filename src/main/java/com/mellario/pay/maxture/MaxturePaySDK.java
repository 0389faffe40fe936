/*
 * Routes payment, initialisation and exit requests to MaxturePayInterface implementations that are
 * created reflectively from an asset config. Each public method first calls loadConfig, which
 * fills the shared static map once per process, keyed by class name. initMaxturePay and startPay
 * also call PayXmlInfo.parseAppInfo. startPay tries three choices in order: a channel match, a
 * carrier match for points starting with 0000#, and then the first implementation that accepts the
 * pay point.
 */
package com.mellario.pay.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mellario.pay.ChannelPayRunnable;
import com.mellario.pay.CarrierPayRunnable;
import com.mellario.pay.InfoPayRunnable;
import com.mellario.pay.PayChannelResolver;
import com.mellario.pay.PayLogger;
import com.mellario.pay.maxture.interfaces.MaxturePayExit;
import com.mellario.pay.maxture.interfaces.MaxturePayInterface;
import com.mellario.pay.maxture.tools.PayXmlInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class MaxturePaySDK {
	
	private static PayLogger logger = PayLogger.getLogger("[MaxturePaySDK]");
	private static boolean loaded = false;
	private static HashMap<String, MaxturePayInterface> payInterfaces = new HashMap<String, MaxturePayInterface>();

	/**
	 * Returns null instead of throwing when the class is missing, is not a MaxturePayInterface, or
	 * cannot be built with a public no-argument constructor, so the caller skips that line.
	 */
	private static MaxturePayInterface createInterface(String cn) {
		MaxturePayInterface mpi = null;
		try {
			mpi = (MaxturePayInterface) Class.forName(cn).newInstance();
		} catch (Exception e) {
		}

		return mpi;
	}

	private synchronized static void loadConfig(Context context) {
		if (!loaded) {
			InputStream is = null;
			try {

				is = context.getAssets().open("skypayfile/maxturepay.cfg");
				if (is.available() > 0) {
					byte[] bytes = new byte[is.available()];
					is.read(bytes);
					String[] lines = new String(bytes).split("\n");

					// each line: payType#className
					for (String it : lines) {
						String line = it.trim();
						if (line.startsWith("/**")) {
							continue;
						}
						String[] pcs = line.split("#");

						if (pcs.length > 1) {
							MaxturePayInterface mpi = createInterface(pcs[1]);
							if (mpi != null) {
								mpi.payType = Integer.parseInt(pcs[0]);
								payInterfaces.put(pcs[1], mpi);
							}
						}
					}
				}
			} catch (Exception e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
			loaded = true;
		}
	}

	public static void exitApp(Activity activity, String appID,
			MaxturePayExit exit) {
		loadConfig(activity);
		// The map is keyed by class name, so appID only finds an implementation when it equals a
		// class name from the config; otherwise the exit callback runs directly.
		MaxturePayInterface mpi = payInterfaces.get(appID);
		if (mpi != null) {
			mpi.exitApp(activity, exit);
		} else {
			if (exit != null) {
				exit.gameExit();
			}
		}
	}

	/**
	 * ORs the digit strings from all implementations position by position and appends any longer
	 * tail; for example 0101 and 0011 give 0111, and map order does not change the result.
	 */
	public static String getMaxtureAbility(Context context) {
		loadConfig(context);
		StringBuilder sb = new StringBuilder();
		for (String key : payInterfaces.keySet()) {
			MaxturePayInterface mpi = payInterfaces.get(key);
			if (mpi != null) {
				String ability = mpi.getAbility(context);
				if (ability != null) {
					char[] cc = ability.toCharArray();
					for (int i = 0; i < cc.length; ++i) {
						if (i >= sb.length()) {
							sb.append(cc[i]);
						} else {
							char c = sb.charAt(i);
							sb.setCharAt(i,
									(char) ((((c - '0') | (cc[i] - '0')) + '0')));
						}
					}
				}
			}
		}
		return sb.toString();
	}

	public static void initMaxturePay(Context context, String appID) {
		loadConfig(context);
		PayXmlInfo.parseAppInfo(context);

		MaxturePayInterface mpi = payInterfaces.get(appID);
		if (mpi != null) {
			mpi.initPay(context);
		}
	}

	public static boolean startPay(Activity activity, String payPoint,
			Handler handler) {
		if (activity != null && !TextUtils.isEmpty(payPoint) && handler != null) {
			loadConfig(activity);
			PayXmlInfo.parseAppInfo(activity);

			String channel = PayChannelResolver.from(activity)
					.resolveChannel();
			if (!TextUtils.isEmpty(channel)) {
				MaxturePayInterface mpi = payInterfaces.get(channel);
				if (mpi != null) {
					activity.runOnUiThread(new ChannelPayRunnable(mpi, activity,
							payPoint, handler));
					return true;
				}
			}
			if (payPoint.startsWith("0000#")) {
				TelephonyManager manager = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);

				// The two digits after the three-digit country code of a 15-digit IMSI select the
				// payType; for example 001061234567890 gives 06 and so payType 2, and unlisted
				// codes give 1.
				String imsi = manager.getSubscriberId();
				if (imsi != null && imsi.length() == 15
						&& TextUtils.isDigitsOnly(imsi)) {
					String operator = imsi.substring(3, 5);
					int payType;

					if ("01".equals(operator) || "06".equals(operator)) {
						payType = 2;
					} else if ("03".equals(operator) || "05".equals(operator)) {
						payType = 3;
					} else {
						payType = 1;
					}

					// HashMap order is unspecified, so when several implementations share a
					// payType any of them may be chosen.
					for (String key : payInterfaces.keySet()) {
						MaxturePayInterface mpi = payInterfaces.get(key);
						if (mpi != null && mpi.payType == payType) {
							activity.runOnUiThread(new CarrierPayRunnable(mpi,
									activity, payPoint, handler));
							return true;
						}
					}
				}
			}

			for (String key : payInterfaces.keySet()) {
				MaxturePayInterface mpi = payInterfaces.get(key);
				if (mpi != null) {
					if (mpi.checkPayInfo(payPoint)) {

						activity.runOnUiThread(new InfoPayRunnable(mpi,
								activity, payPoint, handler));
						return true;
					}
				}
			}
		}

		return false;
	}
}
