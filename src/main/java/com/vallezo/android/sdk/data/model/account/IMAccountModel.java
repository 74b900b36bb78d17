/*
 * A stored account entry holding a user name, a bound account id and an active flag, while id,
 * guid and timestamps come from BaseData. Each setter returns this, so a new entry can be built in
 * one chained expression.
 */
package com.vallezo.android.sdk.data.model.account;

import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.utils.UUIDUtils;

public class IMAccountModel extends BaseData {

    private String userName;

    private String bindAccountId;

    private boolean active;

    /**
     * Overwrites any existing userName with a fresh UUIDUtils value and returns this for chaining.
     */
    public IMAccountModel generateUserName() {
        this.userName = UUIDUtils.randomUUID();
        return this;
    }

    public String getBindAccountId() {
        return bindAccountId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isActive() {
        return active;
    }

    public IMAccountModel setActive(boolean active) {
        this.active = active;
        return this;
    }

    public IMAccountModel setBindAccountId(String bindAccountId) {
        this.bindAccountId = bindAccountId;
        return this;
    }

    public IMAccountModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }
}
