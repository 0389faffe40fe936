/*
 * Runs one payment through this MaxturePayInterface implementation. startPay turns the payment
 * string into a pay point, a price in yuan and an order id. If the string carries no order id,
 * WoStoreOrderInfoUtil builds one locally. It then looks up codes and app details in PayXmlInfo,
 * passes them to Utils.getInstances().pay, and the result listener sends an "&"-joined key=value
 * string to the caller's Handler as MSG_TO_APP. The fields mPayPoint, mPrice, mOrderId and feeCode
 * hold the state of the current payment, and startPay resets the first three on each call.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mellario.pay.maxture.interfaces.MaxturePayExit;
import com.mellario.pay.maxture.interfaces.MaxturePayInterface;
import com.mellario.pay.maxture.tools.PayXmlInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WoStoreEntry extends MaxturePayInterface {

	/**
	 * Taken from the parent class, so log lines are tagged "MaxturePayInterface" rather than this
	 * class's name.
	 */
	static final String		logTag		= MaxturePayInterface.class.getSimpleName();
	public final static String CurPayType = "1035"; 
	public final static String CurPaySpCode = "418"; 
	public static final String MSG_CODE = "msg_code";
	public static final String ERROR_CODE = "error_code";
	public static final String PAY_STATUS = "pay_status";
	public static final String PAY_PRICE = "pay_price";
	public static final String KEY_FEECODE = "feecode";
	public static final String KEY_PAYMETHOD = "paymethod";
	public static final String KEY_PAYCHL = "paychannel";
	public static final String KEY_PAYID = "payid";
	public static final String KEY_SPCODE = "spcode";
	public static final String KEY_SMSID = "smsid";
	public static final int MSG_TO_APP = 1000;
	public static final int ERRCODE_PAYFAILED = 591;
	public static final int ERRCODE_PAYCANCEL = 592;

	public static final int	ShowPluginResult_NO						= 0;
	public static final int	ShowPluginResult_YES					= 1;

	/**
	 * Stays null until the price parses, and startPay treats null as a failed parse.
	 */
	Float						mPrice									= null;				// 支付金额(元)

	private String	mPayPoint	= null;	// 应用中设置的计费点
	
	private String	mOrderId	= null;
	
	/**
	 * Set by startPay and read by the result listener only when the result arrives, so it holds
	 * the value from the most recent call.
	 */
	String feeCode = null;
	/**
	 * 检验支付信息，参数必须以"1035#"开头
	 * */
	@Override
	public  boolean checkPayInfo(String paraInfo) {
		// "1035#05#150" passes; null, "1035" alone or "1036#..." fail.
		return  (null != paraInfo && paraInfo.startsWith(CurPayType + "#"));
	}

	@Override
	public void exitApp(Activity context, MaxturePayExit exit) {
		if(exit!=null){
			exit.gameExit();
		}
	}

	@Override
	public String getAbility(Context context) {
		// Returns "01" only when the asset opens and available() reports bytes; a zero-length
		// asset or an IOException, such as a missing file, gives "00".
		String ret = "01";
		InputStream is;
		try {
			AssetManager assetManager = context.getAssets();
			is = assetManager.open("unicom_resource.dat");
			if(is != null && is.available() != 0)
				ret = "01";
			else
				ret = "00";
			if(is != null)
				is.close();
		} catch (IOException e) {
			e.printStackTrace();
			ret = "00";
		}
		return ret;
	}

	@Override
	public void initPay(Context context) {
		PLog.i(logTag, "initPay");
		Utils.getInstances().initSDK(context, 0);
	}

	/**
	 * 启动充值的统一入口
	 * */
	@Override
	public void startPay(final Activity activity, final String payInfo, final Handler handler) {
		// SDK initialisation runs on every payment, before any parsing.
		initPay(activity);
		// Clearing these stops values from an earlier payment from carrying into this one; the
		// null check after the try relies on it.
		mOrderId = null;
		mPayPoint = null;
		mPrice = null;
		try {
			PLog.i(logTag, "dealPayInfo payInfo=" + payInfo);
			// Throws if payInfo is null or shorter than 5 characters; the catch below swallows
			// that and the payment is cancelled below.
			String errCode = payInfo.substring(0, 4);
			String separator = payInfo.substring(4, 5);
			String priceStr = null;
			// Plugin form, four digits then "#": "1234#05#150#ORD1" gives pay point "05", price
			// "150" and, because the prefix isn't "0000", order id "ORD1". With "0000" the order
			// id is dropped and generated locally.
			if (TextUtils.isDigitsOnly(errCode) && "#".equals(separator)) {
				PLog.i(logTag, "called by plugin");
				// 被插件调用
				String[] pays = payInfo.split("#");
				// split drops trailing empty parts, so "1234#05#150#" has three parts, is ignored,
				// and ends as a cancel.
				if (pays.length == 4) {
					mPayPoint = pays[1];
					priceStr = pays[2];
					if (!errCode.equals("0000")) {
						// 成功从服务器获取orderid
						mOrderId = pays[3];
						PLog.i(logTag, "get order id from server, mOrderId=" + mOrderId);
					} else {
						PLog.i(logTag, "fail to get order id from server");
					}
				}
			} else {
				PLog.i(logTag, "dealPayInfo called by cp");
				// CP直接调用
				Pattern payPointPattern = Pattern.compile("payPointNum=\\d*");
				Pattern pricePattern = Pattern.compile("price=\\d*");
				Matcher payPointMatcher = payPointPattern.matcher(payInfo);
				Matcher priceMatcher = pricePattern.matcher(payInfo);
				if (payPointMatcher.find()) {
					mPayPoint = payPointMatcher.group().replace("payPointNum=", "");
				}
				if (priceMatcher.find()) {
					priceStr = priceMatcher.group().replace("price=", "");
				}
			}
			// Price comes in fen, so "150" becomes 1.5 yuan; a null or non-numeric priceStr throws
			// and leaves mPrice null.
			mPrice = Float.parseFloat(priceStr) / 100;

			// Empty when the prefix was "0000", when the plugin string had the wrong part count,
			// or in the free form.
			if (TextUtils.isEmpty(mOrderId)) {
				// 本地生成orderID
				mOrderId = WoStoreOrderInfoUtil.getOrderId(activity,
																PayXmlInfo.getSkyAppId(),
																mPayPoint);
				PLog.i(logTag, "generate order id by local, mOrderId=" + mOrderId);
			}

			PLog.i(logTag, "dealPayInfo mPayPoint=" + mPayPoint
					+ ", mPrice=" + mPrice);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Without a pay point or a price nothing is paid, and the game is told of a cancel.
		if (mPayPoint == null || mPrice == null) {
			if (handler != null) {
				// The cancel string goes in msg.obj with no arg1 flag and no Bundle, unlike the
				// result path.
				handler.obtainMessage(MSG_TO_APP, MSG_CODE + '=' + "101" + '&'
						+ ERROR_CODE + '=' + ERRCODE_PAYCANCEL).sendToTarget();
			}
			return;
		}
		// The fee code is looked up per pay point.
		feeCode = PayXmlInfo.getUniPayCode(mPayPoint);
		// A final copy for the listener, so the reported price is this payment's even if a later
		// startPay resets mPrice.
		final Float price = mPrice;
		// The price is passed in yuan as text, e.g. "1.5".
		Utils.getInstances().pay(
				activity,
				PayXmlInfo.getUniAppId(),
				PayXmlInfo.getUniCpId(),
				PayXmlInfo.getUniChannelId(),
				PayXmlInfo.getUniAppName(),
				feeCode,
				PayXmlInfo.getUniPropName(mPayPoint),
				mPrice.toString(),
				mOrderId,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String code,
							int payState,
							String message) {
						PLog.i(logTag, "IPayCallback onResult resultCode : "
								+ payState);
						String result = null;
						switch (payState)
                        {
                            // Success and failure both report the price back in fen, e.g. 1.5 yuan
                            // becomes 150.
                            case 1: //成功
								result = MSG_CODE + '=' + "100" + '&'
											+ PAY_STATUS + '=' + "102" + '&'
											+ PAY_PRICE + '=' + Math.round(price * 100);
                                break;
                            case 2: //失败
								result = MSG_CODE + '=' + "100" + '&'
											+ PAY_STATUS + '=' + "101" + '&'
											+ PAY_PRICE + '=' + Math.round(price * 100) + '&'
											+ ERROR_CODE + '=' + ERRCODE_PAYFAILED;
                                break;
                            default: //其他：按取消处理
								result = MSG_CODE + '=' + "101" + '&'
											+ ERROR_CODE + '=' + ERRCODE_PAYCANCEL;
                                break;
                        }
						PLog.i(logTag, "onResult mHandler : " + handler);
						PLog.i(logTag, "onResult result : " + result);
						if (handler != null) {
							// arg1 carries ShowPluginResult_YES and obj the result string.
							Message msg = handler.obtainMessage(MSG_TO_APP);
							msg.obj = result;
							msg.arg1 = ShowPluginResult_YES;
					        // payid is the current millisecond time followed by the IMSI; spcode,
					        // smsid and channel are fixed values.
					        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE); 
					        String imsi = tm.getSubscriberId();
					        Bundle b = new Bundle();
					        b.putString(KEY_FEECODE, feeCode);
					        b.putString(KEY_SPCODE, CurPaySpCode);
					        b.putInt(KEY_SMSID, 123);
					        b.putString(KEY_PAYCHL, "0000");
					        b.putString(KEY_PAYID, System.currentTimeMillis() + imsi);
					        msg.setData(b);
							msg.sendToTarget();
						}
					}

				});

	}

}
