/*
 * View-model state for a device list screen: the action in progress, the DeviceExtra entries, the
 * last clicked position and an account token. setDevices copies entries into a list this object
 * owns instead of keeping the caller's list.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BindingVM extends BaseVM {

    /**
     * Values for action; the field starts at 0, which matches none of them.
     */
    public static final int ACTION_LOAD_BOUND_DEVICE = 1;
    public static final int ACTION_LOCK_DEVICE = 2;
    public static final int ACTION_RESET_PW = 3;
    public static final int ACTION_REMOVE_DEVICE = 4;

    private int action;
    private List<DeviceExtra> devices = new ArrayList<>();
    /**
     * Defaults to 0, the first position.
     */
    private int lastClickPos = 0; // last operation position

    private String accountToken;
    public String getAccountToken() {
        return accountToken;
    }

    public int getAction() {
        return action;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<DeviceExtra> getDevices() {
        return devices;
    }

    public int getLastClickPos() {
        return lastClickPos;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Clears and then refills the same list object, so a list previously returned by getDevices
     * shows the new content; entries are added through CollectionUtils.safeAddAll.
     */
    public void setDevices(List<DeviceExtra> devices) {
        this.devices.clear();
        CollectionUtils.safeAddAll(this.devices, devices);
        this.devices.size();
    }

    public void setLastClickPos(int lastClickPos) {
        this.lastClickPos = lastClickPos;
    }

}
