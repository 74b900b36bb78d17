/*
 * Turns a given SystemConfigBean into JSON and stores it on the current device under the same key
 * LoadOnyxSystemConfigRequest reads, so a later load returns these settings.
 */
package com.vallezo.android.sdk.data.config.system.request;

import com.vallezo.android.sdk.data.config.system.data.SystemConfigBean;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.JSONUtils;

public class SaveOnyxSystemConfigRequest extends RxRequest {
    private SystemConfigBean systemConfig;

    public SaveOnyxSystemConfigRequest(SystemConfigBean systemConfig) {
        this.systemConfig = systemConfig;
    }

    @Override
    public void execute() throws Exception {
        // With no bean nothing is written, and whatever config was stored before stays as it is.
        if (systemConfig == null) {
            return;
        }
        Device.currentDevice().saveSystemConfig(getContext(), "ONYX_SYSTEM_CONFIG_KEY", JSONUtils.toJson(systemConfig));
    }
}
