/*
 * Walks the SDK end to end on Robolectric and prints what each step yields instead of asserting
 * it. It opens the demo list, prints its rows, taps the first and prints the toast. It then builds
 * a plain activity with a subscriber id and a Handler that prints each answer. Next it initialises
 * with the cmgame entry class, prints the ability string and starts two payments. Main-looper work
 * runs only when idle advances it, so an idle follows each step.
 */
package com.mellario.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mellario.pay.maxture.MaxturePaySDK;
import com.mellario.pay.plugin.woStore.DemoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: the demo screen, then what a game does with the SDK, on Robolectric.
 * Run it with mvn -B test -Dtest=PayExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void run() {
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ListView list = demo.getListView();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); ++i) {
            System.out.println("demo row " + i + ": " + rows.getItem(i));
        }
        // Runs whatever the demo posted during setup before the row is tapped.
        idle(0);
        shadowOf(list).performItemClick(0);
        idle(0);
        System.out.println("demo tap toast: " + ShadowToast.getTextOfLatestToast());

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // With no PAY_CHANNEL meta-data, the SDK routes by this subscriber id.
        shadowOf((TelephonyManager) game.getSystemService(Activity.TELEPHONY_SERVICE))
                .setSubscriberId("460001234567890");
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                System.out.println("game handler: what=" + msg.what + " " + msg.obj + " "
                        + msg.getData());
            }
        };
        MaxturePaySDK.initMaxturePay(game, "com.mellario.pay.plugin.cmgame.CmgameEntry");
        System.out.println("ability: " + MaxturePaySDK.getMaxtureAbility(game));
        System.out.println("China Mobile pay 8001#1#100#42 started: "
                + MaxturePaySDK.startPay(game, "8001#1#100#42", handler));
        // Two seconds of looper time, as RecordingHandler.pay allows, so the answer reaches the
        // handler and is printed.
        idle(2);
        System.out.println("WoStore pay 1035#1#150#ORDER1 started: "
                + MaxturePaySDK.startPay(game, "1035#1#150#ORDER1", handler));
        idle(0);
    }

    /**
     * Zero seconds runs only tasks already due; a positive count also runs those delayed up to
     * that long.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
