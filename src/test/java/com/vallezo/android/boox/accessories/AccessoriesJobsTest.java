/*
 * Runs the accessory screens end to end under Robolectric. Each test starts the stub server,
 * grants the Bluetooth permissions and opens AccessoriesActivity from the application context, as
 * the launcher does. It then taps views and waits on the main looper with settle until the screen
 * shows what it expects. A PageTurner answers the app's Bluetooth calls, and AccessoryEndpoints
 * holds the firmware catalogue the app queries. The static helpers bluetoothOn, openAccessories,
 * scan, settle and row are shared with ConnectionRulesTest and FirmwareRulesTest. Tests that reach
 * the details screen go through openDetails, which advertises the device before the scan starts so
 * the scan can see it.
 */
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
import android.bluetooth.BluetoothGatt;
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
import com.vallezo.android.boox.Screens;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import no.nordicsemi.android.dfu.DfuBaseService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The accessory jobs as the launcher's OFFICE card opens them: the page turner pages, scan,
 * connect and read of a page turner played by Robolectric's Bluetooth shadows, help, firmware check,
 * history and update against the stand-in firmware catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArchiveInputStream.class, instrumentedPackages = "no.nordicsemi.android.dfu.internal")
public class AccessoriesJobsTest {
    /**
     * Set again by setUp before every test, so no test sees another test's permissions or radio
     * state.
     */
    private Application app;
    /**
     * Set by each test before text() is used; text() reads its views from this activity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        app = bluetoothOn();
    }

    /** The stand-in cloud started, the Bluetooth permissions granted and the radio on. */
    static Application bluetoothOn() {
        // Called at the start of every test that needs Bluetooth, so the server and the catalogue
        // endpoints are set up again for that test.
        StubServer.start();
        AccessoryEndpoints.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The location permissions are granted along with the scan and connect ones because older
        // Android versions need them for a BLE scan.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Turns the shadow adapter on so the app finds the radio enabled when it scans or
        // connects.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return app;
    }

    /**
     * Waits for done in up to 500 rounds. Each round advances the main looper by 100 ms of
     * simulated time, which also runs the page turner's delayed events, and sleeps 10 ms of real
     * time for background threads. At most 50 s of simulated time pass before the final assert
     * fails the test.
     */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that turns true on the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the accessories as MainPageFragment's OFFICE card does. */
    static Activity openAccessories(Application app) {
        // The shadow records the started intent instead of launching it. getNextStartedActivity
        // takes that intent, and the activity is built from it with the same extras and flags the
        // app set.
        ActivityUtil.startActivitySafely(app, AccessoriesActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start, resume and visible, so the views have a size before they are
        // tapped.
        Activity activity = Robolectric.buildActivity(AccessoriesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the scan sheet from the page; its device list. */
    static RecyclerView scan(Activity activity) {
        // The sheet is a dialog; once the looper has run it is the dialog shown last, and the
        // device list is read from it.
        Screens.tap(activity.findViewById(R.id.go_to_match));
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    private String text(int id) {
        // Throws if the id is not on the current screen; callers that may run before the view
        // exists check findViewById first.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesAndHelp() {
        activity = openAccessories(app);
        assertEquals(app.getString(R.string.bluetooth_page_turner_remote), text(R.id.accessories_name));
        ViewPager2 pager = activity.findViewById(R.id.turn_pager);
        // A drag to the left by 60% of the width, which is past half a page, so it snaps to the
        // next page. The one-second idle lets the settle animation finish before the page index is
        // read.
        pager.beginFakeDrag(); // a swipe to the next page
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.bluetooth_feet_page_turner_remote), text(R.id.accessories_name));

        Screens.tap(activity.findViewById(R.id.go_to_help));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessoriesHelpActivity.class.getName(), help.getComponent().getClassName());
        Activity helpScreen = Robolectric.buildActivity(AccessoriesHelpActivity.class, help).setup().get();
        Toolbar toolbar = helpScreen.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is its only ImageButton child; tapping it finishes the
        // help screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                Screens.tap(toolbar.getChildAt(i)); // the navigation icon
            }
        }
        assertTrue(helpScreen.isFinishing());
    }

    /** Opens the accessories, scans, connects to the page turner and opens its details. */
    private void openDetails(PageTurner pageTurner) throws Exception {
        activity = openAccessories(app);
        // The device has to be advertised before the scan starts, because the shadow scanner
        // reports only results added before that.
        pageTurner.advertise();
        RecyclerView list = scan(activity);
        settle(() -> row(list) != null);
        // Refresh scans again, and the assert below checks that the same device still fills one
        // row rather than two.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_refresh)); // a second scan lists the device once
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        // The first tap connects, which shows the row's status. The second tap on the connected
        // row opens the details, which are ready once the manufacturer characteristic has been
        // read as "Maker".
        Screens.tap(row(list));
        settle(() -> row(list).findViewById(R.id.text_status).getVisibility() == View.VISIBLE);
        Screens.tap(row(list));
        settle(() -> activity.findViewById(R.id.manufacturer) != null && "Maker".equals(text(R.id.manufacturer)));
    }

    @Test
    public void scanConnectAndReadAPageTurner() throws Exception {
        openDetails(new PageTurner("1.0.0"));
        // These values are the characteristics PageTurner serves, and the MAC is its default
        // address.
        assertEquals("PT-1", text(R.id.model));
        assertEquals("1.0.0", text(R.id.version));
        assertEquals(PageTurner.MAC, text(R.id.mac));
        // no newer firmware in the catalogue (404): up to date
        settle(() -> app.getString(R.string.updated_version).equals(text(R.id.check_update)));
    }

    @Test
    public void aFailedReadClosesTheProgress() throws Exception {
        activity = openAccessories(app);
        PageTurner pageTurner = new PageTurner("1.0.0").advertise();
        RecyclerView list = scan(activity);
        settle(() -> row(list) != null);
        Screens.tap(row(list));
        settle(() -> row(list).findViewById(R.id.text_status).getVisibility() == View.VISIBLE);
        // The first GATT the shadow device recorded is the app's connection. Clearing mProperties
        // removes PROPERTY_READ from the model characteristic, so reading it fails when the
        // details open.
        BluetoothGatt gatt = shadowOf(pageTurner.device).getBluetoothGatts().get(0);
        ReflectionHelpers.setField(gatt.getService(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID)
                .getCharacteristic(Constant.REMOTE_CONTROL_MODULE_CHAR_UUID), "mProperties", 0); // the model can't be read
        Screens.tap(row(list));
        settle(() -> activity.findViewById(R.id.mac) != null);
        // Once the details appear, the dialog shown last is expected to be the read's progress,
        // and it must close even though the read failed.
        Dialog progress = ShadowDialog.getLatestDialog();
        settle(() -> !progress.isShowing());
    }

    @Test
    public void historyAndFirmwareUpdate() throws Exception {
        // 5000 bytes is more than one 4096-byte data object, so the DFU transfer has to send two
        // objects (4096 and 904 bytes) before the device accepts the image.
        byte[] image = new byte[5000];
        Arrays.fill(image, (byte) 0x5a);
        byte[] firmware = firmwareZip(image);
        // Two catalogue entries for model PT-1: 1.0.0, the version the device runs, and 1.1.0, the
        // newer one that carries the real package and two note lines.
        AccessoryEndpoints.publish("PT-1", "1.0.0", 1, new byte[]{1}, "first release");
        AccessoryEndpoints.publish("PT-1", "1.1.0", 1, firmware, "faster turning", "battery level");
        openDetails(new PageTurner("1.0.0").takes(image, "1.1.0"));
        // The catalogue's 1.1.0 is newer than the device's 1.0.0, so the button offers the update
        // and the version text names the new version.
        settle(() -> app.getString(R.string.start_update).equals(text(R.id.check_update)));
        assertTrue(text(R.id.version).endsWith("1.1.0"));

        Screens.tap(activity.findViewById(R.id.history));
        settle(() -> changelog() != null);
        ViewPager pages = changelog().getDialog().findViewById(R.id.viewpager);
        Set<String> texts = new HashSet<>();
        // Page order is not checked, so the titles are compared as a set. Each note line is
        // followed by "\r\n".
        for (int k = 0; k < pages.getChildCount(); k++) {
            texts.add(((TextView) pages.getChildAt(k).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("faster turning\r\nbattery level\r\n", "first release\r\n")), texts);
        changelog().dismiss();

        Screens.tap(activity.findViewById(R.id.check_update));
        // The download runs off the main thread, and the DFU service intent appears only after the
        // file is saved. It carries the device address and the path of a file with exactly the
        // package bytes.
        settle(() -> shadowOf(app).peekNextStartedService() != null);
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(PageTurner.MAC, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertArrayEquals(firmware, Files.readAllBytes(new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).toPath()));
        // Robolectric does not start services by itself, so the service is created and given its
        // start command here, with flags 0 and start id 1.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1); // as the system starts it
        // PageTurner restarts into imageVersion only after it has received the whole image and
        // executed it, so the app can show 1.1.0 only after a full transfer and a reconnection.
        settle(() -> "1.1.0".equals(text(R.id.version))); // the device took the image over DFU
        assertEquals(app.getString(R.string.updated_version), text(R.id.check_update));
    }

    /** A DFU package: the application image and its init packet. */
    private static byte[] firmwareZip(byte[] image) throws Exception {
        // The init packet goes in application.dat and the image in application.bin. The DFU
        // transfer sends the first as the command object and the second as data objects.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(new byte[]{0x12, 0x34, 0x56, 0x78});
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(image);
        }
        return bytes.toByteArray();
    }

    private DialogFragment changelog() {
        // The changelog is a dialog fragment, so it is found among the activity's fragments; null
        // until it has been added.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChangelogDialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** The first row the list shows, or null. */
    static View row(RecyclerView list) {
        // Runs the main looper first so adapter changes are laid out as child views before they
        // are counted.
        ShadowLooper.idleMainLooper();
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }
}
