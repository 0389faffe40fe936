/*
 * Points the stored load path at the cache directory and then initialises WoStore. The test
 * expects that path reset to an empty string and five files copied into the files directory. It
 * also expects a payment through Utils to get an answer.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mellario.pay.maxture.MaxturePaySDK;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WoStoreInitTest {

    @Test
    public void initLoadsFromArchiveAfterDroppingBadLoadPathAndInitialisesUniPay() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("sdk_load_info", 0).edit()
                .putString("sdk_loadpath", context.getCacheDir().getPath()).commit();

        MaxturePaySDK.initMaxturePay(context,
                "com.mellario.pay.plugin.woStore.PayInterface.WoStoreEntry");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", context.getSharedPreferences("sdk_load_info", 0)
                .getString("sdk_loadpath", null));
        for (String name : new String[] { "libcuextend_unipay.so", "dynamic.dat", "v.dat",
                "classes.jar", "custom.dat" }) {
            assertTrue(name, new File(context.getFilesDir(), name).length() > 0);
        }
        final String[] answer = new String[1];
        // The fifth string is the pay code, so the answer starts with "e"; "unpaid" rather than
        // "SDK not initialised" shows that init reached UniPay.
        Utils.getInstances().pay(context, "a", "b", "c", "d", "e", "f", "1.0", "g",
                (code, ret, msg) -> answer[0] = code + ";" + ret + ";" + msg);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("e;2;unpaid", answer[0]);
    }
}
