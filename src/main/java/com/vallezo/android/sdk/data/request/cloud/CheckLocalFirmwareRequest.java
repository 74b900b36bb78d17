/*
 * Walks the candidate firmware paths in order and records the first existing file that passes the
 * device's update-package check. Existence and acceptance are tracked separately. firmwareExist
 * becomes true as soon as any listed file exists, while firmwarePath is set only for a file that
 * is accepted.
 */
package com.vallezo.android.sdk.data.request.cloud;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.OTAUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Check if a local firmware file exists
 */
public class CheckLocalFirmwareRequest extends BaseCloudRequest {

    private List<String> firmwarePaths;
    private String firmwarePath;
    private boolean firmwareExist;

    public CheckLocalFirmwareRequest(CloudManager cloudManager, List<String> paths) {
        super(cloudManager);
        firmwarePaths = new ArrayList<>();
        firmwarePath = null;
        firmwareExist = false;
        // Replaces the list built above, so paths must be non-null because execute iterates it
        // directly.
        firmwarePaths = paths;
    }

    public String getFirmwarePath() {
        return firmwarePath;
    }

    public boolean isFirmwareExist() {
        return firmwareExist;
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        for(String firmwarePath : firmwarePaths) {
            if (!FileUtils.fileExist(firmwarePath)) {
                continue;
            }

            this.firmwareExist = true;
            // Cleared on each existing file, so a rejected earlier file leaves no path behind. If
            // every existing file fails the check, firmwarePath ends null while firmwareExist is
            // true.
            this.firmwarePath = null;

            // When the device needs no model check, any existing file is accepted; otherwise the
            // zip must pass checkLocalUpdateZipLegality.
            if (!Device.currentDevice.shouldVerifyUpdateModel()
                    || OTAUtil.checkLocalUpdateZipLegality(firmwarePath)) {
                this.firmwarePath = firmwarePath;
                break;
            }
        }
    }
}
