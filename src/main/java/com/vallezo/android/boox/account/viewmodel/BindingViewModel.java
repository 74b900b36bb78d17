/*
 * Keeps the bound-devices screen state in a single BindingVM published through LiveData. It runs
 * four account requests on that state: load bound devices, lock, remove, and reset a device
 * password. Each request reads the current BindingVM when it starts. Its success or error handler
 * writes action, status and message onto that same object and republishes it, so the action field
 * tells observers which request last succeeded. Error handlers publish only AccountException
 * failures.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.LoadBoundDevicesAction;
import com.vallezo.android.boox.account.action.LockDeviceAction;
import com.vallezo.android.boox.account.action.RemoveDeviceAction;
import com.vallezo.android.boox.account.action.ResetPasswordAction;
import com.vallezo.android.boox.account.data.BindingVM;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.sdk.cloud.data.ResultData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BindingViewModel extends AndroidViewModel {
    private MutableLiveData<BindingVM> data;

    public BindingViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application);
        if (data == null) {
            data = new MutableLiveData<>();
        }
        // The initial state carries the account's token when AccountBundle holds an account;
        // otherwise it is published without one.
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        BindingVM vm = new BindingVM();
        if (account != null) {
            vm.setAccountToken(account.getToken());
        }
        setData(vm);
    }


    private void onDevicesLoaded(BindingVM vm, List devices) throws Exception {
        vm.setAction(BindingVM.ACTION_LOAD_BOUND_DEVICE);
        vm.setStatus(BaseVM.STATUS_OK);
        vm.setDevices(devices);
        setData(vm);
    }

    /**
     * Only an AccountException changes the state, using the message from the HTTP error body it
     * carries. Any other throwable leaves the published value untouched.
     */
    private void onLoadDevicesError(BindingVM vm, Throwable throwable) throws Exception {
        if (throwable instanceof AccountException) {
            AccountException exception = (AccountException) throwable;
            vm.setStatus(BaseVM.STATUS_ERROR);
            vm.setMsg(exception.getHttpErrorBody().message);
            setData(vm);
        }
    }


    private void onLockDeviceSucceeded(BindingVM vm, LockDeviceAction action) throws Exception {
        // A non-zero code publishes status 2.
        if (action.getCode() == 0) {
            vm.setAction(BindingVM.ACTION_LOCK_DEVICE);
            vm.setStatus(BaseVM.STATUS_OK);
            setData(vm);
        } else {
            // A non-zero code publishes an error without a message and leaves action as the
            // previous request set it.
            vm.setStatus(BaseVM.STATUS_ERROR);
            setData(vm);
        }
    }

    private void onLockDeviceError(BindingVM vm, Throwable throwable) throws Exception {
        if (throwable instanceof AccountException) {
            AccountException exception = (AccountException) throwable;
            vm.setStatus(BaseVM.STATUS_ERROR);
            vm.setMsg(exception.getHttpErrorBody().message);
            setData(vm);
        }
    }

    public MutableLiveData<BindingVM> getData() {
        return data;
    }

    /**
     * The position indexes the device list set by the last successful load. The element is cast to
     * DeviceExtra, and an index outside the list fails in List.get.
     */
    public DeviceExtra getDevice(int position) {
        return (DeviceExtra) getData().getValue().getDevices().get(position);
    }

    public void loadBoundDevices() {
        // vm is captured before the request starts, so the callback mutates this object even if
        // another value is published in the meantime.
        BindingVM vm = getData().getValue();
        LoadBoundDevicesAction action = new LoadBoundDevicesAction();
        // Results are observed on the main thread because setData uses LiveData.setValue, which
        // must run there.
        action.build().observeOn(AndroidSchedulers.mainThread()).subscribe(deviceExtras -> {
            vm.setAction(BindingVM.ACTION_LOAD_BOUND_DEVICE);
            vm.setStatus(BaseVM.STATUS_OK);
            vm.setDevices(deviceExtras);
            setData(vm);
        }, throwable -> onLoadDevicesError(vm, throwable));
    }

    public void lockDevice(String id, String description, boolean locked) {
        BindingVM vm = getData().getValue();
        LockDeviceAction action = new LockDeviceAction();
        // The setters return the action itself, so the id, description and lock flag are chained
        // before build.
        action.setDeviceId(id).setDescription(description).setLock(locked).build()
                .subscribe(lockDeviceAction -> {
                    onLockDeviceSucceeded(vm, lockDeviceAction);
                }, throwable -> onLockDeviceError(vm, throwable));
    }

    private void onRemoveDeviceSucceeded(BindingVM vm, ResultData data) throws Exception {
        // A code of 0 is success and records ACTION_REMOVE_DEVICE. Any other code publishes an
        // error status with no message.
        if (data.code == 0) {
            Logger.d("send remove device request success");
            vm.setStatus(BaseVM.STATUS_OK);
            vm.setAction(BindingVM.ACTION_REMOVE_DEVICE);
            setData(vm);
        } else {
            vm.setStatus(BaseVM.STATUS_ERROR);
            setData(vm);
        }
    }

    private void onRemoveDeviceError(BindingVM vm, Throwable throwable) throws Exception {
        Logger.d("send remove device request fail");
        if (throwable instanceof AccountException) {
            AccountException exception = (AccountException) throwable;
            vm.setStatus(BaseVM.STATUS_ERROR);
            vm.setMsg(exception.getHttpErrorBody().message);
            setData(vm);
        }

    }

    public void removeDevice(String id) {
        List<String> ids = new ArrayList<>();
        // RemoveDeviceAction takes a list of ids, so the single id is wrapped in a one-element
        // list.
        ids.add(id);
        BindingVM vm = getData().getValue();
        new RemoveDeviceAction().setDevices(ids).build().subscribe(data -> onRemoveDeviceSucceeded(vm, data),
                throwable -> onRemoveDeviceError(vm, throwable));
    }

    private void onResetPasswordSucceeded(BindingVM vm, ResultData data) throws Exception {
        // As with removal, only code 0 records ACTION_RESET_PW. Other codes publish an error
        // status and keep the previous action.
        if (data.code == 0) {
            Logger.d("send reset password request success");
            vm.setAction(BindingVM.ACTION_RESET_PW);
            vm.setStatus(BaseVM.STATUS_OK);
            setData(vm);
        } else {
            vm.setStatus(BaseVM.STATUS_ERROR);
            setData(vm);
        }
    }

    private void onResetPasswordError(BindingVM vm, Throwable throwable) throws Exception {
        Logger.d("send reset password request fail");
        if (throwable instanceof AccountException) {
            AccountException exception = (AccountException) throwable;
            vm.setStatus(BaseVM.STATUS_ERROR);
            vm.setMsg(exception.getHttpErrorBody().message);
            setData(vm);
        }
    }

    public void resetPwd(String mac, String id) {
        BindingVM vm = getData().getValue();
        // The request identifies the device by both its MAC address and its unique id.
        new ResetPasswordAction().setMac(mac).setDeviceUniqueId(id).build()
                .subscribe(data -> onResetPasswordSucceeded(vm, data),
                throwable -> onResetPasswordError(vm, throwable));
    }

    /**
     * Republishes the same object, and setValue notifies active observers even though the
     * reference is unchanged.
     */
    public void setData(BindingVM vm) {
        data.setValue(vm);
    }
}
