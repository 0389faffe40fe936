/*
 * Adapts the plugin interface to CmgamePay: startPay builds a main-looper Handler once, runs
 * one-time setup, parses the pay string into point, price and id, then posts message 1 so
 * startRealPay hands those values to CmgamePay. The Handler runs three jobs by message code: 0
 * initialises CmgamePay with an Activity, 1 starts the payment, and 2 loads the native library. On
 * the first startPay the init message is queued 256 ms out and the payment 1200 ms out, so init
 * runs first; later calls post the payment at once. activity and callbackHandler are held only
 * until startRealPay passes them on.
 */
package com.mellario.pay.plugin.cmgame;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mellario.pay.maxture.interfaces.MaxturePayExit;
import com.mellario.pay.maxture.interfaces.MaxturePayInterface;
import com.mellario.pay.maxture.tools.PayXmlInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <ul>
 * <li>@Description: Cmgame entry class</li>
 * </ul>
 */
public class CmgameEntry extends MaxturePayInterface {

    private boolean payInitialized = false;
    private boolean initPayInnerDone = false;
    /**
     * Set to 256 by loadNativeLibrary, used once as the init message delay by initPayInner, then
     * reset to 0.
     */
    private long initDelay = 0;
    // 保存当前待充值的Activity
    private Activity activity = null;
    // 保存当前充值的回调Handler
    private Handler callbackHandler = null;

    /**
     * Shared by startRealPay, exitApp and Handler case 0; whichever runs first creates it.
     */
    CmgamePay cmgamePay = null;

    /**
     * Filled by parsePayInfo and read later by startRealPay on the Handler thread.
     */
    private String payId = null;
    private String payPrice = null;
    private String payPoint = null;

    /**
     * Adds leading zeros up to len, then keeps the first len chars: "42" with 16 gives fourteen
     * zeros then "42", "" gives sixteen zeros, and a 20-char input is cut to its first 16.
     */
    private String padLeft(String oriStr, int len) {
    	StringBuilder newStr = new StringBuilder();
    	int alen = oriStr.length();
    	while (newStr.length() < len - alen) {
    		newStr.append("0");
    	}
    	
    	newStr.append(oriStr);
    	oriStr = newStr.substring(0, len);
    	
    	Log.i("[CmgameEntry]", "changeString newStr : " + oriStr);
    	return oriStr;
    }

    /**
     * 异步操作时进行跳转使用
     */
    private Handler internalHandler = null;
    /**
     * Runs from message 1; after the hand-off the Activity and Handler are dropped, while the pay
     * fields stay until the next parse.
     */
    final void startRealPay() {
    	if (cmgamePay == null) {
    		cmgamePay = new CmgamePay();
    	}
    	
		cmgamePay.startPay(activity, payPoint, payPrice, payId, callbackHandler);
    	
    	activity = null;
    	callbackHandler = null;
	}

	private void initCmgame(Activity paramActivity, long paramDelayTs) {
		Log.i("[CmgameEntry]", "initCmgame : " + paramActivity + ", delayT = " + paramDelayTs);
		// The Activity travels as msg.obj and is cast back in case 0; internalHandler must already
		// exist, which startPay ensures before calling here.
		Message m = internalHandler.obtainMessage(0, paramActivity);
		if (paramDelayTs > 0) {
			internalHandler.sendMessageDelayed(m, paramDelayTs);
		} else {
			internalHandler.sendMessage(m);
		}
	}
	
    /**
     * Load native Lib
     */
    private void loadNativeLibrary(Context paramContext) {
    	Log.i("[CmgameEntry]", "loadSo start ");

    	initDelay = 256;
    	// Before any startPay there is no Handler and the library loads on the calling thread;
    	// otherwise message 2 loads it on the main looper ahead of the delayed init message.
    	if (internalHandler == null) {
    		Log.i("[CmgameEntry]", "loadSo System.loadLibrary");
    		System.loadLibrary("megjb");
    	} else {
    		internalHandler.sendEmptyMessage(2);
    	}
	}
    
    /**
     * Throws if the info is shorter than five chars; startPay swallows that, leaving payPoint,
     * payPrice and payId null, and the payment is then reported as a cancel.
     */
    private void parsePayInfo(String paramPayInfo) {
    	payPoint = null;
    	payPrice = null;
    	payId = null;
    	String firstFourCh = paramPayInfo.substring(0, 4);
    	char fifthCh = paramPayInfo.charAt(4);
    	// 判断计费点和价格
		if (TextUtils.isDigitsOnly(firstFourCh) && (fifthCh == '#')) {
			String[] fields = paramPayInfo.split("#");
			// A "NNNN#point#price#id" form with any other field count leaves all three fields
			// null.
			if(fields != null && fields.length == 4)
			{
				payPoint = convertPayPoint(fields[1]);
				payPrice = fields[2];
				payId = padLeft(fields[3], 16);
			}
		} else {
			// Key=value form, e.g. "payPointNum=3&price=600"; \d* also matches no digits, so
			// "payPointNum=" alone maps an empty point. payId here is always sixteen zeros.
			Pattern p1 = Pattern.compile("payPointNum=\\d*");
			Pattern p2 = Pattern.compile("price=\\d*");
			Matcher matcher1 = p1.matcher(paramPayInfo);
			Matcher matcher2 = p2.matcher(paramPayInfo);
			if(matcher1.find())
			{
				payPoint = convertPayPoint(matcher1.group().replace("payPointNum=", ""));
			}
			if(matcher2.find())
			{
				payPrice = matcher2.group().replace("price=", "");
			}
			payId = padLeft("", 16);
		}
    }

	/**
	 * A null result here becomes a null payPoint, which CmgamePay reports as a cancel.
	 */
	private String convertPayPoint(String paramPayPoint) {
		Log.i("[CmgameEntry]", "getCmgamePayPoint skyPayPoint : " + paramPayPoint);
		String cmgamePayPoint = PayXmlInfo.getCmPayPoint(paramPayPoint);
		Log.i("[CmgameEntry]", "getCmgamePayPoint cmPayPoint : " + cmgamePayPoint);
		return cmgamePayPoint;
	}
    
    @Override
    public boolean checkPayInfo(String paramPayInfo) {
    	// Only strings starting with "8001#" are accepted; null gives false.
    	return (paramPayInfo != null) && (paramPayInfo.startsWith("8001#"));
    }

    @Override
    public void exitApp(Activity activity, MaxturePayExit maxturePayExit) {
    	Log.i("[CmgameEntry]", "exitApp start ");
    	
    	// Created here too, so the exit dialog works before any payment.
    	if (cmgamePay == null) {
    		cmgamePay = new CmgamePay();
    	}    	
    	
    	cmgamePay.exitApp(activity, maxturePayExit);
    }

    @Override
    public String getAbility(Context paramContext) {
		// Reports "1" only when the asset opens and is not empty.
		AssetManager assetManager = paramContext.getAssets();
		String feature = "1";
		try {
			InputStream is = assetManager.open("c_data_store.dat");
			
			if ((is == null) || (is.available() == 0)) {
				feature = "0";
			}
			
			if (is != null) {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			feature = "0";
		}
		
		return feature;
    }

    @Override
    public void initPay(Context paramContext) {
    	// Guarded, so the library is loaded at most once per entry instance.
    	if (!payInitialized) {
	    	Log.i("[CmgameEntry]", "initPay start : " + paramContext);
	    	
	    	loadNativeLibrary(paramContext);
	    	
	    	payInitialized = true;
    	}
    }
    
    /**
     * Returns true only on the first call, because that call queues init with the 256 ms delay and
     * the payment must wait for it.
     */
    public boolean initPayInner(Activity paramActivity) {
    	boolean needDelay = false;
    	if (!initPayInnerDone) {
    		initPay(paramActivity);
    		// 初始化 Cmgame
    		initCmgame(paramActivity, initDelay);
    		initPayInnerDone = true;
	    	if (initDelay > 0) {
	    		needDelay = true;
	    		initDelay = 0;
	    	}
    	}
    	return needDelay;
    }

    /**
     * 启动第三方支付
     * 
     * @param paramActivity
     * @param paramPayInfo
     * @param paramHandler
     */
	@Override
	public void startPay(Activity paramActivity, String paramPayInfo,
            Handler paramHandler) {
		Log.i("[CmgameEntry]", "startPay start : " + paramPayInfo);
		
		if (internalHandler == null) {
			// Created before initPayInner because loadNativeLibrary and initCmgame post to it.
			internalHandler = new Handler(paramActivity.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						Log.i("[CmgameEntry]", "mHandler initPay");
						if (cmgamePay == null) {
							cmgamePay = new CmgamePay();
						}					
				    	cmgamePay.initPay((Activity)msg.obj);
						break;
					case 1:
						Log.i("[CmgameEntry]", "mHandler startRealPay");
						startRealPay();
						break;
					case 2:
						Log.i("[CmgameEntry]", "mHandler System.loadLibrary");
						System.loadLibrary("megjb");
						break;
					default:
						break;
					}
				}
			};
		}
		
    	boolean needDelay = initPayInner(paramActivity);

		// 保存当前待充值数据，供初始化使用
		activity = paramActivity;
		callbackHandler = paramHandler;
		
		// 支付参数赋值
		try {
			// Any parsing exception is ignored; fields already nulled stay null and the payment is
			// reported as a cancel.
			parsePayInfo(paramPayInfo);
		} catch (Exception e) {
		}
		
    	Log.i("[CmgameEntry]", "startPay needDelay : " + needDelay);
		// 需要时延迟启动
		if (needDelay) {
			// 1200 ms lies past the 256 ms init delay on the same looper, so CmgamePay.initPay
			// runs before startRealPay.
			internalHandler.sendEmptyMessageDelayed(1, 1200);
		} else {
			internalHandler.sendEmptyMessage(1);
		}
	}
}
