/*
 * Receives the payment outcome and shows the code, result code and message in a long toast on the
 * demo activity. It reaches that activity through the click listener that created it.
 */
package com.mellario.pay.plugin.woStore;

import android.widget.Toast;

import com.mellario.pay.plugin.woStore.PayInterface.Utils;

final class ToastPayResultListener implements Utils.UnipayPayResultListener {
    final DemoItemClickListener listener;

    ToastPayResultListener(DemoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void PayResult(String code, int resultCode,
            String message) {
        // Text is "code;resultCode;message", with null fields shown as "null".
        Toast.makeText(listener.activity,
                code + ";" + resultCode + ";" + message,
                Toast.LENGTH_LONG).show();
    }
}
