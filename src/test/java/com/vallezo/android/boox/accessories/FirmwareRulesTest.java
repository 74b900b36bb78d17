/*
 * Drives the firmware actions directly, without any screen. FetchNewVersionAction asks the
 * catalogue for the newer PT-1 entry. Then run subscribes to DownFirmwareAction's download until
 * it either fails or hands over a controller. The test checks that a wrong md5 leaves no file
 * behind and starts no DFU service. It also checks that a digest differing only in letter case is
 * accepted, and that a different file already at the cache path is replaced by the catalogue's
 * bytes.
 */
package com.vallezo.android.boox.accessories;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vallezo.android.boox.accessories.action.DownFirmwareAction;
import com.vallezo.android.boox.accessories.action.FetchNewVersionAction;
import com.vallezo.android.boox.accessories.model.PeripheralModel;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.endpoints.AccessoryEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import no.nordicsemi.android.dfu.DfuBaseService;

/** The firmware file's rules: only a file with the catalogue's md5 goes to the device. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareRulesTest {

    @Test
    public void aWrongMd5IsRefusedAndAStaleCachedFileIsReplaced() throws Exception {
        StubServer.start();
        AccessoryEndpoints.reset();
        Application app = RuntimeEnvironment.getApplication();
        byte[] firmware = "firmware 2.0".getBytes(StandardCharsets.UTF_8);
        AccessoryEndpoints.publish("PT-1", "2.0", 1, firmware);
        PeripheralModel device = new PeripheralModel();
        device.model = "PT-1";
        device.version = "1.0";
        device.mac = PageTurner.MAC;
        // blockingFirst waits for the first emission: the catalogue's 2.0 entry for a device
        // running 1.0, with its url and md5.
        PeripheralModel update = new FetchNewVersionAction(device).create().blockingFirst();
        // The download is saved in the cache directory under the name taken from the url, so this
        // is the file the checks look at.
        File cached = new File(app.getCacheDir(), FileUtils.getFileNameFromUrl(update.url));

        String md5 = update.md5;
        // A well-formed 32-character hex digest that does not match the published bytes.
        update.md5 = "0123456789abcdef0123456789abcdef";
        assertEquals("firmware md5 check failed", run(update).getMessage());
        assertFalse(cached.exists());
        assertNull(shadowOf(app).getNextStartedService());

        update.md5 = md5.toUpperCase(); // hex digests compare ignoring case
        // The cached file exists but holds other bytes, so it has to be downloaded again rather
        // than reused.
        Files.write(cached.toPath(), "an older download".getBytes(StandardCharsets.UTF_8));
        assertNull(run(update));
        assertArrayEquals(firmware, Files.readAllBytes(cached.toPath()));
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(cached.getAbsolutePath(), dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
    }

    /** Runs the download to its end; the error, or null when the update was started. */
    private static Throwable run(PeripheralModel update) throws Exception {
        // The subscriber may be called off the test thread, so the result is passed through an
        // AtomicReference. The controller from onNext or the Throwable from onError ends the wait.
        AtomicReference<Object> end = new AtomicReference<>();
        new DownFirmwareAction(update).build().subscribe(controller -> end.set(controller), end::set);
        AccessoriesJobsTest.settle(() -> end.get() != null);
        return end.get() instanceof Throwable ? (Throwable) end.get() : null;
    }
}
