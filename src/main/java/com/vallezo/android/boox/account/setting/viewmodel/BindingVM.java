/*
 * Screen state for the bound-device page, passed through LiveData by BindingViewModel: the code of
 * the last finished action, the device list and the last clicked row. Mutators return this so the
 * view model can post the same object straight away.
 */
package com.vallezo.android.boox.account.setting.viewmodel;

import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BindingVM extends BaseVM {
    public static final int ACTION_LOAD_BOUND_DEVICE = 1;
    public static final int ACTION_LOCK_DEVICE = 2;
    public static final int ACTION_RESET_PW = 3;
    public static final int ACTION_REMOVE_DEVICE = 4;

    private int action;
    /**
     * Final, so the list object never changes; loads refill it in place, and an adapter holding
     * getDevices() keeps seeing the current contents.
     */
    private final List<DeviceExtra> devices = new ArrayList<>();
    private int lastClickPos = 0;

    public int getAction() {
        return action;
    }

    public List<DeviceExtra> getDevices() {
        return devices;
    }

    public int getLastClickPos() {
        return lastClickPos;
    }

    public BindingVM resetSelectedDevice(int position) {
        devices.get(position).selected = false;
        setStatus(STATUS_OK);
        return this;
    }

    /**
     * Example: with lastClickPos 1, selectDevice(3) clears device 1, marks device 3 and stores 3.
     * Both indexes must exist in devices, or ArrayList.get throws.
     */
    public BindingVM selectDevice(int position) {
        devices.get(getLastClickPos()).selected = false;
        devices.get(position).selected = true;
        setLastClickPos(position);
        setStatus(STATUS_OK);
        return this;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setDevices(List<DeviceExtra> devices) {
        CollectionUtils.safeAddAll(this.devices, devices, true);
    }

    public void setLastClickPos(int lastClickPos) {
        this.lastClickPos = lastClickPos;
    }

    public BindingVM updateDevices(List<DeviceExtra> devices) {
        setAction(ACTION_LOAD_BOUND_DEVICE);
        setDevices(devices);
        setStatus(STATUS_OK);
        return this;
    }
}
