/*
 * With the unicomsdk preference selectsdk set to "1", start-up loads no SDK and toasts an
 * initialisation failure. A tap is then answered with an empty pay code, result 2 and a
 * not-yet-initialised message.
 */
package com.mellario.pay.plugin.woStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityUninitialisedTest {

    @Test
    public void selfSafeSettingLoadsNothingAndTapIsRefused() {
        // Written before buildActivity so that the activity's setup sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("unicomsdk", 0).edit()
                .putString("selectsdk", "1").commit();
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sdk初始化失败", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getListView()).performItemClick(0);
        assertEquals(";2;SDK尚未初始化完成", ShadowToast.getTextOfLatestToast());
    }
}
