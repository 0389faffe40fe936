/*
 * Builds an order id by zero-padding the IMSI, app id and pay point to fixed widths and appending
 * a time part and "101". It reads these digits as one decimal number and writes it in base 36
 * between the prefix "21" and a fixed suffix.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.util.Date;

public class WoStoreOrderInfoUtil {
	/**
	 * Pads on the left with zeros, then keeps the first len characters: "7" with 2 gives "07", and
	 * "12345" with 2 gives "12".
	 */
	private static String fixLength(String str, int len) {
		StringBuilder newStr = new StringBuilder();
		while (newStr.length() < len-str.length()) {
			newStr.append("0");
		}
		newStr.append(str);
		str = newStr.substring(0, len);
		PLog.i("[WoStoreOrderInfoUtil]", "changeString newStr : " + str);
		return str;
	}
	
	// 订单号生成规则：
	// 固定字段(2)+36进制(IMSI(15位)+平台分配唯一应用ID(8)+计费点编号(2)+时间戳+计费类型(3))+固定后缀
	// 固定字段：21
	public static String getOrderId(Context context, String appId, String payPoint) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    String imsi = tm.getSubscriberId();
	    imsi = fixLength(imsi, 15);
		appId = fixLength(appId, 8);
		payPoint = fixLength(payPoint, 2);
		// Taking the millisecond time modulo 10^12 keeps at most its last 12 digits.
		String curTime = (new Date().getTime()) % 1000000000000L + "";
		String tempOrder = imsi+appId+payPoint+curTime+"101";
		// Throws NumberFormatException if any part holds a non-digit, e.g. letters in appId.
		BigInteger bi = new BigInteger(tempOrder, 10);
		String orderId = "21"+bi.toString(36)+"8909desx";
		PLog.i("[WoStoreOrderInfoUtil]", "getOrderId = " + orderId);
		return orderId;
	}
}
