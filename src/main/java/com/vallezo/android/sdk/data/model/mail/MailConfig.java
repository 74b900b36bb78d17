/*
 * Mail address setting with a default flag, plus a null-tolerant check for a usable default
 * address.
 */
package com.vallezo.android.sdk.data.model.mail;

import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

public class MailConfig implements Serializable {
    public String mail;
    public boolean asDefault;

    /**
     * Needs all three: a non-null config, a non-blank mail and asDefault set.
     */
    public static boolean hasDefaultMail(MailConfig mailConfig) {
        return mailConfig != null
                && StringUtils.isNotBlank(mailConfig.mail)
                && mailConfig.asDefault;
    }
}
