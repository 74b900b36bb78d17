/*
 * Holds one UnbindVM in LiveData for an unbind screen. The constructor publishes a fresh UnbindVM
 * and starts loading the account. The loaded account is attached to whichever UnbindVM is current
 * when the result arrives. Code requests then change the status of that current value and publish
 * it again.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.account.action.LoadAccountAction;
import com.vallezo.android.boox.account.action.SendPhoneOrEmailCodeAction;
import com.vallezo.android.boox.account.data.UnbindVM;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

import retrofit2.Response;

public class UnbindViewModel extends AndroidViewModel {

    private MutableLiveData<UnbindVM> data;

    public UnbindViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application);
        if (data == null) {
            data = new MutableLiveData<>();
        }
        UnbindVM unbindVM = new UnbindVM();
        // The result is written through applyAccount into data's current value, not captured
        // through the local unbindVM.
        new LoadAccountAction().build().subscribe(onyxAccountModel -> applyAccount(onyxAccountModel));
        data.setValue(unbindVM);
    }

    /**
     * Changes the current UnbindVM in place and republishes it; the response itself is not read.
     */
    private void onAuthCodeSuccess(Response response) throws Exception {
        UnbindVM unbindVM = getData().getValue();
        unbindVM.setStatus(BaseVM.STATUS_OK);
        setData(unbindVM);
    }

    /**
     * Sets only the ERROR status; no error message is recorded on this path.
     */
    private void onAuthCodeError(Throwable throwable) throws Exception {
        UnbindVM unbindVM = getData().getValue();
        unbindVM.setStatus(BaseVM.STATUS_ERROR);
        setData(unbindVM);
    }

    /**
     * Changes the value without calling setValue, so observers are not notified until the next
     * publish.
     */
    private void applyAccount(OnyxAccountModel onyxAccountModel) {
        data.getValue().setOnyxAccountModel(onyxAccountModel);
    }

    /**
     * Reads the current UnbindVM, so it returns the loaded account only after applyAccount has
     * run.
     */
    public OnyxAccountModel getAccount() {
        return getData().getValue().getOnyxAccountModel();
    }

    /**
     * Sends a verification code to the given contact. The outcome is reported only as a status on
     * the current UnbindVM.
     */
    public void getAuthCodeRequest(String areaCode, String phoneOrEmail) {
        new SendPhoneOrEmailCodeAction()
                .setAreaCode(areaCode)
                .setPhoneOrEmail(phoneOrEmail)
                .build()
                .subscribe(response -> onAuthCodeSuccess(response), throwable -> onAuthCodeError(throwable));
    }

    public MutableLiveData<UnbindVM> getData() {
        return data;
    }

    public void setData(UnbindVM unbindVM) {
        data.setValue(unbindVM);
    }
}
