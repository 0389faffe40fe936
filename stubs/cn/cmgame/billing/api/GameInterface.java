/*
 * Stand-in for China Mobile's game billing SDK, which is not rebuilt here. It charges nothing:
 * doBilling answers 2 (failed: unpaid) unless a test's own call to setBillingResult says
 * otherwise, and keeps the pay point and pay id it got for that test to read.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object extra);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static boolean initialized = false;
	private static int billingResult = 2;
	private static String lastPayPoint = null;
	private static String lastPayId = null;

	private GameInterface() {
	}

	public static void initializeApp(Activity activity) {
		initialized = true;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String payPoint, String payId, IPayCallback callback) {
		lastPayPoint = payPoint;
		lastPayId = payId;
		callback.onResult(billingResult, payPoint, null);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	/** For a test: the code that later payments answer with. */
	public static void setBillingResult(int resultCode) {
		billingResult = resultCode;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static String getLastPayPoint() {
		return lastPayPoint;
	}

	public static String getLastPayId() {
		return lastPayId;
	}
}
