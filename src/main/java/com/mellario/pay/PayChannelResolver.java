package com.mellario.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's pay channel: the manifest's application meta-data PAY_CHANNEL, which names a
 * plug-in class as maxturepay.cfg does.
 */
public final class PayChannelResolver {
	private final Context context;

	private PayChannelResolver(Context context) {
		this.context = context;
	}

	public static PayChannelResolver from(Context context) {
		return new PayChannelResolver(context);
	}

	/**
	 * Null where the app sets no channel.
	 */
	public String resolveChannel() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// getString gives null both for a missing key and for a value that is not a String.
			return info.metaData == null ? null : info.metaData.getString("PAY_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package; a failure is reported as no channel, the
			// same as a missing entry.
			return null;
		}
	}
}
