/*
 * Wraps the GameInterface billing SDK for setup, billing and exit. startPay stores the Activity,
 * result Handler, price and fee code, then startPayReal either calls doBilling or, for bad input,
 * invokes payCallback itself with code 0. payCallback turns the SDK result code into a
 * query-string result, posts it to the saved Handler as MSG_TO_APP with an extra Bundle, then
 * drops the Activity and Handler. Only one payment's state is held; a new startPay overwrites it.
 */
package com.mellario.pay.plugin.cmgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.mellario.pay.maxture.interfaces.MaxturePayExit;

public class CmgamePay {
	/**
	 * 返回码：MOG支付成功
	 */
    public static final int ShowPluginResult_YES = 1; 
	/**
	 * 返回码：MOG支付失败
	 */
    public static final int ShowPluginResult_NO = 0;
    
	/**
	 * KEY:返回错误码key
	 */
    public static final String ERROR_CODE = "error_code";
	/**
	 * VALUE:返回支付失败码error_code 的值
	 */
    public static final int ERRCODE_PAYFAILED = 591;
	/**
	 * VALUE:返回支付取消码error_code 的值 
	 */
    public static final int ERRCODE_PAYCANCEL = 592;
	/**
	 * KEY:返回消息码key
	 */
    public static final String MSG_CODE = "msg_code";
	/**
	 * KEY:返回支付状态码key
	 */
    public static final String PAY_STATUS = "pay_status";
	/**
	 * KEY:返回支付金额key
	 */
    public static final String PAY_PRICE = "pay_price";

    /**
     * Keys of the Bundle attached to each result message.
     */
    public static final String KEY_FEECODE = "feecode";
    public static final String KEY_PAYCHL = "paychannel";
    public static final String KEY_PAYID = "payid";
    public static final String KEY_SMSID = "smsid";
    public static final String KEY_SPCODE = "spcode";
    
	/**
	 * 是否已初始化
	 */
	private boolean initialized = false;
	
	// 保存当前待充值的Activity
	Activity activity = null;
	
    MaxturePayExit exitCallback = null;
    
    //mHandler: 用于回调跳转使用
    Handler mHandler = null;
    
	private String feeCode = null;
    String payPrice = null;
    
    /**
     * 用于构造支付的附加参数信息
     * 
     * @param paramContext
     * @return
     */
    final Bundle buildPayBundle(Context paramContext) {
		// payid is the current time in milliseconds followed by the subscriber id; a null id is
		// appended as the text "null".
		String imsi = ((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_FEECODE, feeCode);
		bundle.putString(KEY_SPCODE, "417");
		bundle.putInt(KEY_SMSID, 123);
		bundle.putString(KEY_PAYCHL, "0000");
		bundle.putString(KEY_PAYID, System.currentTimeMillis() + imsi);
		
		return bundle;
    }

    //启动计费
    private void startPayReal(String paramPayPoint, String paramPayId) {
    	Log.i("[CmgamePay]", "startPayReal payPoint = " + paramPayPoint + ", payId = " + paramPayId);
		// A null point or id, or an id not exactly 16 chars long, is reported as a cancel without
		// calling the SDK.
		if (paramPayPoint == null || paramPayId == null
				|| paramPayId.length() != 16) {
			payCallback.onResult(0, null, null);
			return;
		}
		
		GameInterface.doBilling(activity, true, true, paramPayPoint, paramPayId, payCallback);
	}
    
    // 创建一个IPayCallback对象，用来监听返回结果
    private GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String arg1, Object arg2) {
			Log.i("[CmgamePay]", "IPayCallback onResult resultCode : " + resultCode);
			String result = null;
			// Example with price "600": code 1 gives "msg_code=100&pay_status=102&pay_price=600",
			// code 2 adds "&error_code=591" with pay_status 101, and any other code gives
			// "msg_code=101&error_code=592".
			switch (resultCode) {
			case 1:
				// 订购成功
				result = MSG_CODE + "=" + 100 + "&" + PAY_STATUS + "="
						+ 102 + "&" + PAY_PRICE + "=" + payPrice;
				break;
			case 2:
				// 订购失败
				result = MSG_CODE + "=" + 100 + "&" + PAY_STATUS + "="
						+ 101 + "&" + PAY_PRICE + "=" + payPrice + "&"
						+ ERROR_CODE + "=" + ERRCODE_PAYFAILED;
				break;
			default:
				// 其余为取消订购状态
				result = MSG_CODE + "=" + 101 + "&" + ERROR_CODE + "="
						+ ERRCODE_PAYCANCEL;
				break;
			}
			Log.i("[CmgamePay]", "onResult mHandler : " + mHandler);
			Log.i("[CmgamePay]", "onResult result : " + result);
			if (mHandler != null) {
				Message msg = mHandler.obtainMessage(MSG_TO_APP);
				// arg1 is ShowPluginResult_NO in every case; the outcome is carried only by the
				// obj string.
				msg.arg1 = ShowPluginResult_NO;
				msg.obj = result;
				msg.setData(buildPayBundle(activity));
				msg.sendToTarget();
			}
			// Clearing here means a second result for the same payment posts nothing.
			activity = null;
			mHandler = null;
		}
    };
    
    public static final int MSG_TO_APP = 1000;
	
	/**
	 * 
	 * 游戏退出。 游戏不需要再处理退出操作
	 */
	public void exitApp(Activity activity, MaxturePayExit maxturePayExit) {
		// Without a callback the SDK exit dialog is not shown.
		if (maxturePayExit == null) {
			return;
		}
		
		Log.i("[CmgamePay]", "startExitApp : " + activity);
		
		exitCallback = maxturePayExit;
		// 回调退出游戏
		GameInterface.GameExitCallback gameExitCallback = new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				// After the caller's gameExit, System.exit ends the process; cancelling the dialog
				// does nothing.
				exitCallback.gameExit();
				
				System.exit(0);
			}

			@Override
			public void onCancelExit() {
			}
        };
        
        // 调用游戏的退出接口
        GameInterface.exit(activity, gameExitCallback);
	}
	
	/**
	 * 调用游戏Initialize初始化
	 */
	public void initPay(Activity paramActivity) {
		// A null Activity leaves the SDK uninitialised, so a later call can still initialise it.
		if (!initialized && paramActivity != null) {
	        GameInterface.initializeApp(paramActivity);
	        initialized = true;
		}
	}
	
	/**
	 * 调用游戏GameInterface.doBilling开始计费 
	 * @param paramActivity	提起支付需要的activity
	 * @param paramPayPoint	计费点
	 * @param paramPrice	计费点对应的价格
	 * @param paramHandler	用于回调跳转使用
	 */
	public void startPay(Activity paramActivity, String paramPayPoint, String paramPrice,
			String paramPayId, Handler paramHandler) {
		activity = paramActivity;
		mHandler = paramHandler;
		payPrice = paramPrice;
		// The pay point doubles as the fee code put into the result Bundle.
		feeCode = paramPayPoint;
        startPayReal(paramPayPoint, paramPayId);
	}
}
