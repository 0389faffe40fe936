/*
 * Checks the cmgame plug-in through MaxturePaySDK: the message each billing result code becomes,
 * how pay points map to fee codes and pay ids, routing by carrier and by PAY_CHANNEL, the exit
 * dialog, config look-ups and the native library copy. GameInterface keeps its billing result and
 * its last pay point and id in static fields, which the tests both set and read.
 */
package com.mellario.pay.plugin.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.mellario.pay.RecordingHandler;
import com.mellario.pay.maxture.MaxturePaySDK;
import com.mellario.pay.maxture.tools.PayXmlInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CmgameEntryTest {
    static final String CMGAME = "com.mellario.pay.plugin.cmgame.CmgameEntry";

    Activity activity;
    final RecordingHandler handler = new RecordingHandler();
    /**
     * Same list as handler.got, which pay clears first, so index 0 holds the latest answer.
     */
    final List<Message> got = handler.got;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With this subscriber id and no PAY_CHANNEL, a "0000" pay point reaches GameInterface, as
        // routesByCarrierAndRefusesEmptyPayPoint shows.
        setImsi("460001234567890");
    }

    @After
    public void tearDown() {
        // The billing result is static, so it goes back to 2 before the next test runs.
        GameInterface.setBillingResult(2);
    }

    void setImsi(String imsi) {
        shadowOf((TelephonyManager) activity.getSystemService(Activity.TELEPHONY_SERVICE))
                .setSubscriberId(imsi);
    }

    String pay(String payPoint) {
        // Fails unless startPay returns true and exactly one message with what 1000 arrives within
        // two seconds; returns that message's obj.
        return handler.pay(activity, payPoint);
    }

    @Test
    public void initLoadsLibraryAndFirstPaymentInitialisesBilling() {
        MaxturePaySDK.initMaxturePay(activity, CMGAME);
        pay("8001#1#100#42");
        assertTrue(GameInterface.isInitialized());
    }

    @Test
    public void paymentReportsEachBillingResult() {
        // Code 2 maps to pay_status 101 with error_code 591; point 1 becomes fee code "001", and
        // order id 42 is padded to the sixteen-digit pay id "0000000000000042".
        assertEquals("msg_code=100&pay_status=101&pay_price=100&error_code=591",
                pay("8001#1#100#42"));
        Bundle data = got.get(0).getData();
        assertEquals("001", data.getString("feecode"));
        assertEquals("417", data.getString("spcode"));
        assertEquals("001", GameInterface.getLastPayPoint());
        assertEquals("0000000000000042", GameInterface.getLastPayId());

        GameInterface.setBillingResult(1);
        assertEquals("msg_code=100&pay_status=102&pay_price=100", pay("8001#1#100#42"));
        GameInterface.setBillingResult(3);
        assertEquals("msg_code=101&error_code=592", pay("8001#1#100#42"));
    }

    @Test
    public void payInfoMissingFieldsIsCancelled() {
        // A full payment goes first, so billing is initialised when the pay point lacking its
        // fourth field is refused.
        pay("8001#1#100#42");
        assertEquals("msg_code=101&error_code=592", pay("8001#2#200"));
    }

    @Test
    public void routesByCarrierAndRefusesEmptyPayPoint() {
        pay("0000#2#200#7");
        // The "0000" form is looked up by point 2, giving "012" from the config, and order id 7 is
        // padded as 42 was.
        assertEquals("012", GameInterface.getLastPayPoint());
        assertEquals("0000000000000007", GameInterface.getLastPayId());
        assertFalse(MaxturePaySDK.startPay(activity, "", handler));
    }

    @Test
    public void channelRouteWinsOverCarrierAndTakesCpForm() {
        Bundle meta = new Bundle();
        meta.putString("PAY_CHANNEL", CMGAME);
        // Sets PAY_CHANNEL in the manifest meta-data that PayChannelResolver reads, then switches
        // the subscriber id, so a payment still reaching GameInterface shows the channel taking
        // precedence.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(
                activity.getPackageName()).applicationInfo.metaData = meta;
        setImsi("460011234567890");

        pay("0000#2#200#7");
        assertEquals("012", GameInterface.getLastPayPoint());
        // The CP form has no order id, so the pay id is sixteen zeros, and price 300 passes
        // through as pay_price.
        assertEquals("msg_code=100&pay_status=101&pay_price=300&error_code=591",
                pay("payPointNum=1&price=300"));
        assertEquals("001", GameInterface.getLastPayPoint());
        assertEquals("0000000000000000", GameInterface.getLastPayId());
    }

    @Test
    public void exitShowsDialogWhoseCancelKeepsGame() {
        final int[] exits = new int[1];
        MaxturePaySDK.exitApp(activity, CMGAME, () -> exits[0]++);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the cancel posted before counting exits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, exits[0]);

        // An entry class that does not exist makes exitApp call gameExit at once.
        MaxturePaySDK.exitApp(activity, "no.such.Entry", () -> exits[0]++);
        assertEquals(1, exits[0]);
    }

    @Test
    public void abilitiesMergeByPosition() {
        assertEquals("10", MaxturePaySDK.getMaxtureAbility(activity));
    }

    @Test
    public void configLookUps() {
        PayXmlInfo.parseAppInfo(activity);
        assertEquals("12345678", PayXmlInfo.getSkyAppId());
        assertEquals("012", PayXmlInfo.getCmPayPoint("2"));
        assertEquals(null, PayXmlInfo.getCmPayPoint("9"));
        assertEquals("90001002", PayXmlInfo.getUniPayCode("2"));
        assertEquals("Gold 100", PayXmlInfo.getUniPropName("2"));
    }

    @Test
    public void nativeLibraryCopiedFromAssets() {
        CmgameFileUtil util = CmgameFileUtil.getInstance();
        util.unzipAllFiles(activity);
        File so = new File(util.getSoPath());
        assertEquals(new File(activity.getFilesDir(), "libmegjb121.so"), so);
        assertTrue(so.length() > 0);
    }
}
