package com.mellario.pay.plugin.woStore;

import android.widget.Toast;

import com.mellario.pay.plugin.woStore.PayInterface.Utils;

/**
 * Shows the pay result as a long toast, reaching the activity through the click listener that
 * created it.
 */
final class ToastPayResultListener implements Utils.UnipayPayResultListener {
    final DemoItemClickListener listener;

    ToastPayResultListener(DemoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void PayResult(String transactionId, int resultCode,
            String tradeType) {
        // Text is "transactionId;resultCode;tradeType", with null fields shown as "null".
        Toast.makeText(listener.activity,
                transactionId + ";" + resultCode + ";" + tradeType,
                Toast.LENGTH_LONG).show();
    }
}
