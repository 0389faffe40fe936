/*
 * Shows a one-item list whose tap starts a test charge: onCreate binds the items array to the
 * list, initialises the payment utility with this activity, then attaches the click listener.
 */
package com.mellario.pay.plugin.woStore;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mellario.pay.plugin.woStore.PayInterface.Utils;

import java.text.Format;
import java.text.SimpleDateFormat;

public class DemoActivity extends ListActivity {
    private static final String TAG = DemoActivity.class.getSimpleName();

    static String[] items = { "渠道计费测试0.1元" };

    /**
     * Twelve digits, from year down to second; the click listener reads this field to form each
     * order id's prefix.
     */
    Format dateFormat = new SimpleDateFormat("yyMMddHHmmss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, items);
        ListView lv = getListView();
        lv.setAdapter(itemAdapter);

        Utils.getInstances().initSDK(this, 0);

        lv.setOnItemClickListener(new DemoItemClickListener(this));
    }
}
