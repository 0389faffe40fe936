/*
 * Checks the WoStore plug-in: what reaches UniPay for each pay point form, how UniPay's answer
 * becomes the game's message, exit, the Utils answer split and re-initialisation on code 100021.
 * Each test starts with a subscriber id set and WoStoreEntry initialised. UniPay's static pay
 * result is put back to 2 afterwards.
 */
package com.mellario.pay.plugin.woStore.PayInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.mellario.pay.RecordingHandler;
import com.mellario.pay.maxture.MaxturePaySDK;
import com.unipay.unipay_sdk.UniPay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WoStoreEntryTest {
    static final String WOSTORE = "com.mellario.pay.plugin.woStore.PayInterface.WoStoreEntry";

    Activity activity;
    final RecordingHandler handler = new RecordingHandler();
    final List<Message> got = handler.got;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setSubscriberId("460011234567890");
        MaxturePaySDK.initMaxturePay(activity, WOSTORE);
        // Runs the posted initialisation so UniPay is ready; before init it answers "SDK not
        // initialised".
        idle();
    }

    @After
    public void tearDown() {
        UniPay.setPayResult(2);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String pay(String payPoint) {
        return handler.pay(activity, payPoint);
    }

    @Test
    public void paymentReachesUniPayAndMapsResult() {
        assertEquals("msg_code=100&pay_status=101&pay_price=150&error_code=591",
                pay("1035#1#150#ORDER1"));
        // Prices come in fen and reach UniPay in yuan, so 150 becomes "1.5"; point 1 gives pay
        // code "90001001" and prop "Gold 40", and the order id passes unchanged.
        assertArrayEquals(new String[] { "9000000001", "86000001", "00012243", "Demo Game",
                "90001001", "Gold 40", "1.5", "ORDER1" }, UniPay.getLastPay());
        assertEquals(WoStoreEntry.ShowPluginResult_YES, got.get(0).arg1);
        Bundle data = got.get(0).getData();
        assertEquals("90001001", data.getString("feecode"));
        assertEquals("418", data.getString("spcode"));

        UniPay.setPayResult(1);
        assertEquals("msg_code=100&pay_status=102&pay_price=150", pay("1035#1#150#ORDER1"));
        UniPay.setPayResult(3);
        assertEquals("msg_code=101&error_code=592", pay("1035#1#150#ORDER1"));
    }

    @Test
    public void carrierRouteMakesOrderIdLocally() {
        pay("1035#1#150#ORDER1");
        // The "0000" form uses point 2 and 200 fen ("2.0"), and its order id is built by the
        // entry, not taken from the fourth field.
        pay("0000#2#200#x");
        String[] sent = UniPay.getLastPay();
        assertEquals("90001002", sent[4]);
        assertEquals("2.0", sent[6]);
        assertTrue(sent[7], sent[7].startsWith("21") && sent[7].endsWith("8909desx"));
    }

    @Test
    public void cpFormTakesPointAndPriceInFen() {
        // UniPay.pay runs before startPay returns, so getLastPay is read without idling.
        new WoStoreEntry().startPay(activity, "payPointNum=2&price=250", handler);
        assertEquals("Gold 100", UniPay.getLastPay()[5]);
        assertEquals("2.5", UniPay.getLastPay()[6]);
    }

    @Test
    public void payInfoWithoutPriceOrPointIsCancelledUnpaid() {
        WoStoreEntry entry = new WoStoreEntry();
        entry.startPay(activity, "1035#1#150", handler);
        // Each answer is posted, so an idle follows every call and got fills in call order.
        idle();
        assertEquals("msg_code=101&error_code=592", got.get(0).obj);
        entry.startPay(activity, "payPointNum=2&price=250", handler);
        idle();
        entry.startPay(activity, "price=300", handler);
        idle();
        assertEquals("msg_code=101&error_code=592", got.get(2).obj);
        // The last price sent is still "2.5", so "price=300" without payPointNum never reached
        // UniPay.
        assertEquals("2.5", UniPay.getLastPay()[6]);
    }

    @Test
    public void exitQuitsAtOnce() {
        final int[] exits = new int[1];
        MaxturePaySDK.exitApp(activity, WOSTORE, () -> exits[0]++);
        assertEquals(1, exits[0]);
    }

    @Test
    public void answerIsSplitIntoPayCodeAndMessage() {
        final List<String> answers = new ArrayList<String>();
        // payResultListener is a static field, so setting it catches answers that arrive on Utils'
        // own handler.
        Utils.payResultListener = (code, ret, msg) -> answers.add(code + ";" + ret + ";" + msg);
        Handler utilsHandler = Utils.getInstances().handler;
        // arg1 is the result code; obj is the message with the pay code in a trailing
        // "[paycode=...]", and an empty obj gives empty code and message.
        utilsHandler.obtainMessage(0, 7, 0, "paid ok[paycode=P1]").sendToTarget();
        utilsHandler.obtainMessage(0, 3, 0, "").sendToTarget();
        idle();
        assertEquals("P1;7;paid ok", answers.get(0));
        assertEquals(";3;", answers.get(1));
    }

    @Test
    public void code100021InitialisesAgain() {
        UniPay.setPayResult(100021);
        got.clear();
        MaxturePaySDK.startPay(activity, "1035#1#150#ORDER1", handler);
        idle();
        // Code 100021 sends nothing to the game's handler and runs initialisation again, which
        // extracts v.dat.
        assertEquals(0, got.size());
        assertTrue(new File(activity.getFilesDir(), "v.dat").exists());
    }
}
