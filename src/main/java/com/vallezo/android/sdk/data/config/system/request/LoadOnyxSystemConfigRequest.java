/*
 * Reads the stored system config string for the current device under a fixed key, logs it, and
 * parses it into a SystemConfigBean that callers fetch with getSystemConfig once execute has run.
 */
package com.vallezo.android.sdk.data.config.system.request;

import com.vallezo.android.sdk.data.config.system.data.SystemConfigBean;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;

public class LoadOnyxSystemConfigRequest extends RxRequest {
    private SystemConfigBean systemConfig;
    @Override
    public void execute() throws Exception {
        // This key must match the one SaveOnyxSystemConfigRequest writes, or the load will not see
        // saved settings.
        String json = Device.currentDevice().readSystemConfig(getContext(), "ONYX_SYSTEM_CONFIG_KEY");
        Debug.e("OnyxSystemConfig: " + json);
        systemConfig = (SystemConfigBean) JSONUtils.toBean(json, SystemConfigBean.class);
    }

    /**
     * Holds null until execute has run.
     */
    public SystemConfigBean getSystemConfig() {
        return systemConfig;
    }
}
