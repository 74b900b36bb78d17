/*
 * Checks through the scan sheet that the app keeps at most one accessory connected. Two PageTurner
 * devices with different addresses and names are advertised. The tests tap their rows and wait,
 * using AccessoriesJobsTest's helpers, for the rows' connected status and for the shadow GATT
 * links to close. Rows are found by the title text showing the device name, and a row counts as
 * connected while its status view is visible.
 */
package com.vallezo.android.boox.accessories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;

/** The scan sheet's connection rules: one accessory at a time. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRulesTest {

    @Test
    public void oneTapOnASecondDeviceDropsTheFirstAndConnectsIt() throws Exception {
        Activity activity = AccessoriesJobsTest.openAccessories(AccessoriesJobsTest.bluetoothOn());
        PageTurner first = new PageTurner("1.0").advertise();
        // A second address and name so both rows can be told apart. The name is changed before
        // advertise, which writes the current name into the scan record.
        PageTurner second = new PageTurner("C0:11:22:33:44:66", "1.0");
        shadowOf(second.device).setName("Second");
        second.advertise();
        RecyclerView list = AccessoriesJobsTest.scan(activity);
        // Both devices were advertised before the scan, so the list holds exactly two rows.
        AccessoriesJobsTest.settle(() -> list.getAdapter().getItemCount() == 2);
        Screens.tap(row(list, "Page Turner"));
        AccessoriesJobsTest.settle(() -> connected(list, "Page Turner"));
        Screens.tap(row(list, "Second")); // one tap
        AccessoriesJobsTest.settle(() -> connected(list, "Second"));
        assertFalse(connected(list, "Page Turner"));
        // The first device's only GATT link must be closed as well, not just shown as
        // disconnected.
        assertTrue(((ShadowBluetoothGatt) Shadow.extract(shadowOf(first.device).getBluetoothGatts().get(0))).isClosed());
        Screens.tap(row(list, "Second")); // its details, as for a first device
        AccessoriesJobsTest.settle(() -> activity.findViewById(R.id.mac) != null);
        assertEquals(second.device.getAddress(), ((TextView) activity.findViewById(R.id.mac)).getText().toString());
    }

    @Test
    public void stopDropsTheConnection() throws Exception {
        Activity activity = AccessoriesJobsTest.openAccessories(AccessoriesJobsTest.bluetoothOn());
        PageTurner pageTurner = new PageTurner("1.0").advertise();
        RecyclerView list = AccessoriesJobsTest.scan(activity);
        AccessoriesJobsTest.settle(() -> list.getAdapter().getItemCount() == 1);
        Screens.tap(row(list, "Page Turner"));
        AccessoriesJobsTest.settle(() -> connected(list, "Page Turner"));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_stop));
        ShadowBluetoothGatt gatt = Shadow.extract(shadowOf(pageTurner.device).getBluetoothGatts().get(0));
        AccessoriesJobsTest.settle(gatt::isClosed);
        AccessoriesJobsTest.settle(() -> !connected(list, "Page Turner"));
    }

    /** Whether the sheet's row of the device of this name shows it connected. */
    private static boolean connected(RecyclerView list, String name) {
        return row(list, name).findViewById(R.id.text_status).getVisibility() == View.VISIBLE;
    }

    private static View row(RecyclerView list, String name) {
        // Only lays out the rows; its return value is not needed.
        AccessoriesJobsTest.row(list); // the rows laid out
        // The first TextView, depth first, whose text equals the name. The row is taken to be that
        // title's direct parent. No match gives a NullPointerException.
        return (View) Screens.find(list, TextView.class, title -> name.contentEquals(title.getText())).getParent();
    }
}
