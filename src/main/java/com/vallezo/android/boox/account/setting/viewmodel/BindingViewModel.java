/*
 * Drives the bound-device page. It keeps one BindingVM in a MutableLiveData and runs the cloud
 * actions for loading, locking, removing and password reset. On each result it changes that same
 * BindingVM and sets it again so observers redraw. Success sets STATUS_OK plus the action code;
 * failure sets STATUS_ERROR and leaves the action code as it was, and errors also toast the
 * AccountException message. Selection changes go through the same object without any network call.
 */
package com.vallezo.android.boox.account.setting.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.common.action.LoadBoundDevicesAction;
import com.vallezo.android.boox.account.setting.action.LockDeviceAction;
import com.vallezo.android.boox.account.setting.action.RemoveDeviceAction;
import com.vallezo.android.boox.account.setting.action.ResetPasswordAction;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.cloud.data.ResultData;

import java.util.Collections;
import java.util.List;

public class BindingViewModel extends AndroidViewModel {
    private MutableLiveData<BindingVM> data;

    public BindingViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application);

        // Creates the LiveData and seeds it with an empty BindingVM, so getBindingVM has a value
        // from construction on.
        if (data == null) {
            data = new MutableLiveData<>();
        }
        setData(new BindingVM());
    }

    @SuppressLint("CheckResult")
    private void runAccountAction(BaseAccountAction<ResultData<String>> action, final int actionNo) {
        action.build()
                .subscribe(resultData -> onActionSucceeded(actionNo, resultData),
                        this::onActionError);
    }

    /**
     * Status 1 is set only when ResultData reports success, otherwise status 2. A null body makes RxJava's map fail, so
     * it reaches onActionError instead.
     */
    private void onActionSucceeded(int action, ResultData result) throws Exception {
        // Only the success branch updates the action code; a failed result keeps the previous one.
        if (result.isSuccessful()) {
            showActionResult(action);
        } else {
            getBindingVM().setStatus(BaseVM.STATUS_ERROR);
            setData(getBindingVM());
        }
    }

    private void applyDevices(List<DeviceExtra> devices) throws Exception {
        setData(getBindingVM().updateDevices(devices));
    }

    /**
     * Handles network, HTTP and mapping failures alike; the same BindingVM object is posted again
     * with STATUS_ERROR.
     */
    private void onActionError(Throwable throwable) {
        AccountException.toastAccountMessage(throwable);
        getBindingVM().setStatus(BaseVM.STATUS_ERROR);
        setData(getBindingVM());
    }

    private void showActionResult(int action) {
        BindingVM bindingVM = getBindingVM();
        bindingVM.setStatus(BaseVM.STATUS_OK);
        bindingVM.setAction(action);
        setData(bindingVM);
    }

    public BindingVM getBindingVM() {
        return getData().getValue();
    }

    public MutableLiveData<BindingVM> getData() {
        return data;
    }

    public DeviceExtra getDevice(int position) {
        return getBindingVM().getDevices().get(position);
    }

    @SuppressLint("CheckResult")
    public void loadBoundDevices() {
        // A successful load goes through updateDevices, which refills the device list and sets
        // ACTION_LOAD_BOUND_DEVICE.
        new LoadBoundDevicesAction()
                .build()
                .subscribe(devices -> setData(getBindingVM().updateDevices(devices)),
                        this::onActionError);
    }

    @SuppressLint("CheckResult")
    public void lockDevice(String deviceId, String description, boolean lock) {
        runAccountAction(new LockDeviceAction(deviceId, lock)
                .setDescription(description), BindingVM.ACTION_LOCK_DEVICE);
    }

    @SuppressLint("CheckResult")
    public void removeDevice(String deviceId) {
        // The action takes a list, so the one id is wrapped in an immutable single-element list.
        runAccountAction(new RemoveDeviceAction(Collections.singletonList(deviceId)), BindingVM.ACTION_REMOVE_DEVICE);
    }

    public void resetLastSelectedDevice() {
        // Clears the flag on the last clicked row but keeps lastClickPos, so the next selectDevice
        // clears that same row before it selects the new one.
        setData(getBindingVM().resetSelectedDevice(getBindingVM().getLastClickPos()));
    }

    @SuppressLint("CheckResult")
    public void resetPwd(String mac, String deviceId) {
        runAccountAction(new ResetPasswordAction(deviceId, mac), BindingVM.ACTION_RESET_PW);
    }

    public void selectDevice(int position) {
        setData(getBindingVM().selectDevice(position));
    }

    /**
     * LiveData.setValue must run on the main thread, so every caller, the Rx subscribers included,
     * has to deliver there.
     */
    public void setData(BindingVM bindingVM) {
        data.setValue(bindingVM);
    }
}
