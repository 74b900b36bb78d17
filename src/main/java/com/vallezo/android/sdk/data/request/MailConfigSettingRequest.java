/*
 * Saves or loads a mail configuration as JSON in system config, stored under the MailConfig
 * class's simple name as its key.
 */
package com.vallezo.android.sdk.data.request;

import com.vallezo.android.sdk.data.model.mail.MailConfig;
import com.vallezo.android.sdk.data.provider.SystemConfigProvider;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.utils.JSONUtils;

public class MailConfigSettingRequest extends RxRequest {

    private MailConfig mailConfig;

    @Override
    public void execute() throws Exception {
        // A config set through setMailConfig makes execute() a write. Without one, execute() reads
        // the stored value, and a null parse result yields a default MailConfig.
        if (mailConfig != null) {
            SystemConfigProvider.setStringValue(getContext(), MailConfig.class.getSimpleName(), JSONUtils.toJson(mailConfig));
        } else {
            MailConfig tempMailConfig = JSONUtils.parseObject(SystemConfigProvider.getStringValue(getContext(), MailConfig.class.getSimpleName()), MailConfig.class);
            mailConfig = tempMailConfig == null ? new MailConfig() : tempMailConfig;
        }
    }

    public MailConfig getMailConfig() {
        return mailConfig;
    }

    public MailConfigSettingRequest setMailConfig(MailConfig config) {
        mailConfig = config;
        return this;
    }

}
