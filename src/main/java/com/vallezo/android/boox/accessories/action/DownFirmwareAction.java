/*
 * Downloads a peripheral's firmware from the current cluster's cloud host, then starts a Nordic
 * DFU upload of it to the device. The download and file save run on the cloud scheduler, and the
 * DFU start runs on the main thread. The file is kept in the app cache directory and accepted only
 * when its MD5 matches the model's md5. A matching cached file is reused. The emitted
 * DfuServiceController comes from starting the DFU service and lets the caller control the running
 * transfer.
 */
package com.vallezo.android.boox.accessories.action;

import android.annotation.TargetApi;
import android.os.Build;

import com.vallezo.android.boox.accessories.model.PeripheralModel;
import com.vallezo.android.boox.accessories.service.AccessoryService;
import com.vallezo.android.boox.accessories.service.DfuService;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileOutputStream;

import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

import okhttp3.ResponseBody;

import org.apache.commons.io.IOUtils;

public class DownFirmwareAction extends BaseCloudAction<DfuServiceController> {

    private final PeripheralModel peripheralModel;

    public DownFirmwareAction(final PeripheralModel model) {
        this.peripheralModel = model;
    }

    @Override
    public Observable<DfuServiceController> create() {
        // The thread switch matters: network and disk work stay off the main thread, and
        // DfuServiceInitiator.start runs on the main thread.
        return Observable.just(peripheralModel)
                .observeOn(getCloudScheduler())
                .flatMap(this::downloadFile)
                .map(this::saveFirmware)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::startDfu);
    }

    private Observable<ResponseBody> downloadFile(final PeripheralModel model) throws Exception {
        return ServiceFactory.getSpecifyService(AccessoryService.class, ClusterManager.getInstance().getCurrentCluster().getOnyxCloudDataHostBaseUrl()).downloadFile(model.url);
    }

    private File saveFirmware(final ResponseBody body) throws Exception {
        // The cache file name comes from the same url that is downloaded, so one firmware url
        // always maps to one cache file.
        final File downloadedFile = new File(RxBaseAction.getAppContext().getCacheDir(), FileUtils.getFileNameFromUrl(peripheralModel.url));
        try {
            // an already cached firmware file is reused when its md5 matches
            if (FileUtils.fileExist(downloadedFile)) {
                // On a cache hit the response body is never read, and the cached file is returned
                // as is.
                if (isMd5Matched(downloadedFile)) {
                    return downloadedFile;
                }
                // A stale or corrupt cached file is removed before the new bytes are written.
                org.apache.commons.io.FileUtils.deleteQuietly(downloadedFile);
            }
            try (final FileOutputStream output = new FileOutputStream(downloadedFile)) {
                // A copy count of zero or less counts as a failed download, so an empty body never
                // reaches the MD5 check.
                if (IOUtils.copy(body.byteStream(), output) <= 0) {
                    throw new RuntimeException("firmware download failed");
                }
            }
            if (!isMd5Matched(downloadedFile)) {
                throw new RuntimeException("firmware md5 check failed");
            }
            Debug.e(getClass(), "file:" + downloadedFile.getAbsolutePath() + ",size:" + downloadedFile.length());
            return downloadedFile;
        } catch (final Exception e) {
            org.apache.commons.io.FileUtils.deleteQuietly(downloadedFile);
            throw e;
        }
    }

    private boolean isMd5Matched(final File file) {
        // The comparison ignores case, so upper- and lower-case hex digests match.
        return StringUtils.safelyEqualsIgnoreCase(peripheralModel.md5, FileUtils.computeFullMD5Safely(file.getAbsolutePath()));
    }

    @TargetApi(Build.VERSION_CODES.O)
    private DfuServiceController startDfu(final File file) {
        // The DFU notification channel is only created on API 26 and above, where notification
        // channels exist.
        if (CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.O)) {
            DfuServiceInitiator.createDfuNotificationChannel(RxBaseAction.getAppContext());
        }
        // The device is addressed by mac, keeps its bond, and may use buttonless secure DFU. A 300
        // ms delay is set before each data object, and the firmware is passed as a zip file path.
        return new DfuServiceInitiator(peripheralModel.mac)
                .setDeviceName(peripheralModel.deviceName)
                .setKeepBond(true)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setPrepareDataObjectDelay(300L)
                .setZip(null, file.getAbsolutePath())
                .start(RxBaseAction.getAppContext(), DfuService.class);
    }
}
