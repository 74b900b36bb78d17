/*
 * Result of an account lookup: AccountInfoBean values keyed by string, plus a reason set through a
 * chaining setter.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.HashMap;
import java.util.Map;

public class AccountQueryResultBean {

    /**
     * Starts as an empty HashMap, so entries can be added without a null check.
     */
    public Map<String,AccountInfoBean> result = new HashMap<>();
    private String reason;

    public String getReason() {
        return reason;
    }

    public AccountQueryResultBean setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
