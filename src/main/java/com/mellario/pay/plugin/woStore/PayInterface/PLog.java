/*
 * Logging helper that writes every enabled message under one fixed tag. Each level method returns
 * early when enabled is false, or else passes wrapLog's text to android.util.Log. That text
 * carries the caller's tag and a prefix with the thread id, source file, line and calling method
 * chain.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import android.util.Log;

public class PLog {
	private static final String TAG = "SKYPAY_WOSHOPSDKPLUGIN";
	private static boolean enabled = true;

	public static void e(String tag, String msg) {
		if (!enabled) {
			return;
		}
		Log.e(TAG, wrapLog(tag, msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (!enabled) {
			return;
		}
		Log.e(TAG, wrapLog(tag, msg), tr);
	}

	public static String getRunInfo() {
		try {
			StringBuffer result;
			// Frame 0 is getRunInfo, frame 1 is wrapLog and frame 2 is the PLog level method, so
			// index 3 is the code that called PLog and index 4 is that code's own caller.
			StackTraceElement element = new Exception().getStackTrace()[3];
			StackTraceElement element2 = new Exception().getStackTrace()[4];
			result = new StringBuffer(Thread.currentThread().getId() + "");
			result.append(" | ");
			result.append(element.getFileName());
			result.append(" | ");
			result.append(element.getLineNumber());
			result.append(" | ");
			result.append(element2.getMethodName()).append(" -> ").append(element.getMethodName())
					.append("()");
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}

	public static void i(String tag, String msg) {
		if (!enabled) {
			return;
		}
		Log.i(TAG, wrapLog(tag, msg));
	}

	public static void w(String tag, String msg) {
		if (!enabled) {
			return;
		}
		Log.w(TAG, wrapLog(tag, msg));
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (!enabled) {
			return;
		}
		Log.w(TAG, wrapLog(tag, msg), tr);
	}

	public static String wrapLog(String tag, String msg) {
		return "[" + tag + "] [" + getRunInfo() + "] "
				+ msg;
	}
}
