/*
 * Downloads one touch-panel firmware file, checks it and flashes it through the device. execute
 * first confirms that the file name resolves inside saveDirectory. downloadFirmware then writes
 * and checks the file, and only a file that passes is handed to upgradeTouchPanel. The local file
 * is deleted afterwards whatever the outcome, and setTpType must be called before execute to
 * target a panel other than the capacitive one.
 */
package com.vallezo.android.sdk.data.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.api.device.tp.UpgradeConfig;
import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.model.TPFirmware;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.Benchmark;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

public class TPFirmwareUpgradeRequest extends BaseCloudRequest {

    private TPFirmware firmware;
    private String tpType = "Capacitive";
    private String saveDirectory;
    private File localFile;
    private boolean successful;

    public TPFirmwareUpgradeRequest(@Nullable CloudManager parent, TPFirmware firmware, String saveDirectory) {
        super(parent);
        this.firmware = firmware;
        this.saveDirectory = saveDirectory;
    }

    /**
     * Fails when the expected checksum is null or empty, because there is nothing to compare;
     * otherwise compares the MD5 of the whole file with the firmware's.
     */
    private boolean verifyMd5() throws Exception {
        if (StringUtils.isNullOrEmpty(firmware.md5)) {
            Debug.e(TPFirmwareUpgradeRequest.class, "result firmware md5 detect null, checking always failed!!!");
            return false;
        }
        String md5 = FileUtils.computeFullMD5Checksum(localFile);
        boolean equals = StringUtils.safelyEquals(firmware.md5, md5);
        if (!equals) {
            Debug.e(TPFirmwareUpgradeRequest.class, "md5 check failed, actual:" + md5 + ",expect:" + firmware.md5);
        }
        return equals;
    }

    private boolean downloadFirmware() throws Exception {
        // Removes any leftover file first, so the size check below sees only newly written bytes.
        FileUtils.deleteFile(localFile);
        boolean downloaded = FileUtils.transferData(((ResponseBody) ServiceFactory.getFileDownloadService(getCloudManager().getCloudConf().getApiBase())
                .fileDownload(firmware.url).execute().body()).byteStream(), new FileOutputStream(localFile));
        // A file shorter than the advertised size counts as failed even when the transfer reported
        // success; the MD5 is checked only when both hold.
        downloaded &= localFile.length() >= firmware.file.size;
        Debug.d(TPFirmwareUpgradeRequest.class, "file:" + localFile + ",download:" + downloaded);
        return downloaded && verifyMd5();
    }

    private boolean upgradeTouchPanel() {
        UpgradeConfig config = new UpgradeConfig();
        config.force = true;
        config.tpType = tpType;
        // The full path of the downloaded file is passed to the device.
        config.path = localFile.getAbsolutePath();
        Benchmark benchmark = new Benchmark();
        boolean succeed = Device.currentDevice().upgradeTP(config);
        benchmark.reportWarn(TPFirmwareUpgradeRequest.class.getSimpleName() + " succeed:" + succeed);
        return succeed;
    }

    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        // The trailing separator stops a sibling with a shared prefix from passing: without it,
        // /data/fw2/a.bin would start with /data/fw.
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        localFile = new File(saveDirectory, firmware.file.originalName);
        // Rejects names such as ../x.bin whose canonical path leaves saveDirectory; nothing is
        // downloaded and successful is false.
        if (!isInsideDirectory(new File(saveDirectory, ""), localFile)) {
            Debug.e(TPFirmwareUpgradeRequest.class, "firmware file name outside save directory: " + firmware.file.originalName);
            successful = false;
            return;
        }
        FileUtils.mkdirs(localFile.getParent());
        try {
            successful = downloadFirmware() && upgradeTouchPanel();
        } finally {
            // The file is removed even when the download throws, and also right after upgradeTP
            // returns, so the device must be finished with the path by then.
            FileUtils.deleteFile(localFile);
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getTpType() {
        return tpType;
    }

    public TPFirmwareUpgradeRequest setTpType(String tpType) {
        this.tpType = tpType;
        return this;
    }
}
