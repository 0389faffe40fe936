/*
 * Starts the app as a launcher would and checks the demo list. The package's launch intent
 * resolves to DemoActivity, the list holds one row, and tapping it sends a UniPay payment whose
 * answer shows as a toast.
 */
package com.mellario.pay.plugin.woStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.unipay.unipay_sdk.UniPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void launcherOpensDemoListAndTapPaysThroughWoStoreStandIn() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mellario.payjar");
        assertEquals(DemoActivity.class.getName(), launch.getComponent().getClassName());

        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class, launch).setup().get();
        ListView list = activity.getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("渠道计费测试0.1元", list.getAdapter().getItem(0));

        // Runs the demo's posted start-up work before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();

        String[] pay = UniPay.getLastPay();
        assertEquals("YOUR_APP_ID", pay[0]);
        assertEquals(36, pay[7].length());
        // The toast joins pay code, result code and message with semicolons; UniPay answers 2 with
        // "unpaid" unless setPayResult says otherwise.
        assertEquals("YOUR_PRODUCT_CODE;2;unpaid", ShadowToast.getTextOfLatestToast());
    }
}
