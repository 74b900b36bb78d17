package com.vallezo.android.boox.accessories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.ui.AccessoriesActivity;
import com.vallezo.android.boox.accessories.service.DfuService;
import com.vallezo.android.boox.accessories.ui.AccessoriesHelpActivity;
import com.vallezo.android.boox.accessories.ui.ChangelogDialogFragment;
import com.vallezo.android.boox.accessories.utils.Constant;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.endpoints.AccessoryEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import no.nordicsemi.android.dfu.DfuBaseService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The accessory jobs as the launcher's OFFICE card opens them: the page turner pages, scan,
 * connect and read of a page turner played by Robolectric's Bluetooth shadows, help, firmware check,
 * history and update against the stand-in firmware catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesJobsTest {
    static final String MAC = "C0:11:22:33:44:55";

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        StubServer.start();
        AccessoryEndpoints.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The page turner: a GATT device information service with firmware, maker and model. */
    static BluetoothDevice pageTurner(String firmware) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName("Page Turner");
        shadow.setGattConnectionInterceptor(gatt -> {
            BluetoothGattService info = new BluetoothGattService(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            info.addCharacteristic(characteristic(Constant.REMOTE_CONTROL_FIRMWARE_CHAR_UUID, firmware));
            info.addCharacteristic(characteristic(Constant.REMOTE_CONTROL_MANUFACTURER_CHAR_UUID, "Maker"));
            info.addCharacteristic(characteristic(Constant.REMOTE_CONTROL_MODULE_CHAR_UUID, "PT-1"));
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            shadowGatt.addDiscoverableService(info);
            new Handler(Looper.getMainLooper()).post(gatt::connect);
        });
        return device;
    }

    private static BluetoothGattCharacteristic characteristic(java.util.UUID uuid, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        c.setValue(value);
        return c;
    }

    /** Advertises the HID service the scan filters on, with the device's name (a scan started later sees it). */
    static void advertise(BluetoothDevice device) {
        byte[] name = device.getName().getBytes(StandardCharsets.UTF_8);
        byte[] bytes = new byte[4 + 2 + name.length];
        bytes[0] = 3; bytes[1] = 0x03; bytes[2] = 0x12; bytes[3] = 0x18;
        bytes[4] = (byte) (name.length + 1); bytes[5] = 0x09;
        System.arraycopy(name, 0, bytes, 6, name.length);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, bytes));
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, record, -50, System.nanoTime()));
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the accessories as MainPageFragment's OFFICE card does. */
    private Activity openAccessories() {
        ActivityUtil.startActivitySafely(app, AccessoriesActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(AccessoriesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesAndHelp() {
        openAccessories();
        assertEquals(app.getString(R.string.bluetooth_page_turner_remote), text(R.id.accessories_name));
        ViewPager2 pager = activity.findViewById(R.id.turn_pager);
        pager.beginFakeDrag(); // a swipe to the next page
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.bluetooth_feet_page_turner_remote), text(R.id.accessories_name));

        activity.findViewById(R.id.go_to_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessoriesHelpActivity.class.getName(), help.getComponent().getClassName());
        Activity helpScreen = Robolectric.buildActivity(AccessoriesHelpActivity.class, help).setup().get();
        Toolbar toolbar = helpScreen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the navigation icon
            }
        }
        assertTrue(helpScreen.isFinishing());
    }

    /** Opens the accessories, scans, connects to the page turner and opens its details. */
    private void openDetails(String firmware) throws Exception {
        openAccessories();
        advertise(pageTurner(firmware));
        activity.findViewById(R.id.go_to_match).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        settle(() -> row(list) != null);
        sheet.findViewById(R.id.ll_refresh).performClick(); // a second scan lists the device once
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list).performClick();
        settle(() -> row(list).findViewById(R.id.text_status).getVisibility() == View.VISIBLE);
        row(list).performClick();
        settle(() -> activity.findViewById(R.id.manufacturer) != null && "Maker".equals(text(R.id.manufacturer)));
    }

    @Test
    public void scanConnectAndReadAPageTurner() throws Exception {
        openDetails("1.0.0");
        assertEquals("PT-1", text(R.id.model));
        assertEquals("1.0.0", text(R.id.version));
        assertEquals(MAC, text(R.id.mac));
        // no newer firmware in the catalogue (404): up to date
        settle(() -> app.getString(R.string.updated_version).equals(text(R.id.check_update)));
    }

    @Test
    public void historyAndFirmwareUpdate() throws Exception {
        byte[] firmware = "firmware 1.1.0".getBytes(StandardCharsets.UTF_8);
        AccessoryEndpoints.publish("PT-1", "1.0.0", 1, new byte[]{1}, "first release");
        AccessoryEndpoints.publish("PT-1", "1.1.0", 1, firmware, "faster turning", "battery level");
        openDetails("1.0.0");
        settle(() -> app.getString(R.string.start_update).equals(text(R.id.check_update)));
        assertTrue(text(R.id.version).endsWith("1.1.0"));

        activity.findViewById(R.id.history).performClick();
        settle(() -> changelog() != null);
        ViewPager pages = changelog().getDialog().findViewById(R.id.viewpager);
        Set<String> texts = new HashSet<>();
        for (int k = 0; k < pages.getChildCount(); k++) {
            texts.add(((TextView) pages.getChildAt(k).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("faster turning\r\nbattery level\r\n", "first release\r\n")), texts);
        changelog().dismiss();

        activity.findViewById(R.id.check_update).performClick();
        settle(() -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(MAC, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertArrayEquals(firmware, Files.readAllBytes(new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).toPath()));
    }

    private DialogFragment changelog() {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangelogDialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The first row of a list after a layout pass, or null. */
    static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }
}
