/*
 * Handles taps on the demo list. Position 0 builds a 36-character order id from the current time
 * and starts a fixed 0.1 charge through the payment utility, reporting the outcome with a toast
 * listener. Other positions do nothing.
 */
package com.mellario.pay.plugin.woStore;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.mellario.pay.plugin.woStore.PayInterface.Utils;

import java.util.Date;

final class DemoItemClickListener implements OnItemClickListener {

    final DemoActivity activity;

    DemoItemClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (position) {
        case 0:
            String time = activity.dateFormat.format(new Date());
            StringBuffer orderId = new StringBuffer(time);

            // pad the order id with zeros up to 36 characters
            for (int i = 0; i < 36 - time.length(); i++) {
                orderId.append('0');
            }

            // Any exception from pay is only printed, so no toast appears in that case.
            try {
                Utils.getInstances().pay(activity,"YOUR_APP_ID","YOUR_CP_CODE",
                        "YOUR_CP_ID", "游戏测试", "YOUR_PRODUCT_CODE", "金币40", "0.1",
                        orderId.toString(), new ToastPayResultListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        }
    }
}
