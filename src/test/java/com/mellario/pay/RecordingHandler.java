package com.mellario.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mellario.pay.maxture.MaxturePaySDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's Handler in tests: keeps a copy of each Message it gets.
 */
public class RecordingHandler extends Handler {
    public final List<Message> got = new ArrayList<Message>();

    public RecordingHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        // The looper recycles msg after handleMessage returns, so a copy is kept; the original
        // would lose its fields.
        got.add(Message.obtain(msg));
    }

    /** Pays through the SDK as a game does and returns the one answer's obj. */
    public String pay(Activity activity, String payPoint) {
        // Clears earlier answers so that got.get(0) is this payment's answer.
        got.clear();
        assertTrue(MaxturePaySDK.startPay(activity, payPoint, this));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each payment must give exactly one message, with what 1000.
        assertEquals(1, got.size());
        assertEquals(1000, got.get(0).what);
        return (String) got.get(0).obj;
    }
}
