/*
 * Exposes a GiftCenterVM through LiveData and updates it from two asynchronous actions: sending a
 * verification code and loading pages of gift cards. Each result handler changes a VM object and
 * then re-posts the current one with setData, and that re-post is how observers learn of any
 * change. Errors from either action are shown as toasts through AccountException. refreshDataList
 * swaps in a fresh VM before reloading, which drops the accumulated cards and resets the page to
 * 1.
 */
package com.vallezo.android.boox.account.gift.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.action.SendPhoneOrEmailCodeAction;
import com.vallezo.android.boox.account.gift.action.GetMyGiftCardsAction;
import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class GiftCenterViewModel extends AndroidViewModel {
    private final MutableLiveData<GiftCenterVM> liveData = new MutableLiveData<>();

    public GiftCenterViewModel(@NonNull Application application) {
        super(application);
        // An initial VM is posted at once, so getData has a value from the start.
        initData();
    }

    private void initData() {
        setData(new GiftCenterVM());
    }

    /**
     * Only a successful result changes state; a failed result shows a toast and leaves the VM as
     * it was.
     */
    private void onAuthCodeSent(GiftCenterVM data, String phoneOrEmail, ResultData resultData) throws Exception {
        if (resultData.isSuccessful()) {
            data.setGetVerifyCode(phoneOrEmail);
            notifyDataChanged();
        } else {
            ToastUtils.show(R.string.security_verification_failed_tip);
        }
    }

    private void onGiftCardListLoaded(ResultListData resultData) throws Exception {
        GiftCenterVM vm = getData();
        List<GiftCardRecord> records = resultData.ensureDataList();
        // Pages are appended, not replaced: loading two pages of 20 records leaves 40 records,
        // with newAddItemNum set to 20.
        CollectionUtils.safeAddAll(vm.getGiftCardBeans(), records);
        vm.setNewAddItemNum(CollectionUtils.getSize(records));
        vm.setStatus(BaseVM.STATUS_OK);
        notifyDataChanged();
    }

    @SuppressLint("CheckResult")
    public void getAuthCodeRequest(Context context, String phoneOrEmail) {
        final GiftCenterVM data = getData();
        // The area code is fixed at +86 instead of being taken from the input, so every code
        // request goes out with it.
        new SendPhoneOrEmailCodeAction(phoneOrEmail)
                .setAreaCode("+86")
                .setActivityContext(context)
                .build().subscribe(resultData -> onAuthCodeSent(data, phoneOrEmail, resultData), AccountException::toastAccountMessage);
    }

    public GiftCenterVM getData() {
        return getLiveData().getValue();
    }

    @SuppressLint("CheckResult")
    public void getGiftCardList(int pageIndex) {
        // The page is stored in the VM first, and the action then reads it back from there.
        getData().setPageIndex(pageIndex);
        new GetMyGiftCardsAction().setPage(getData().getPageIndex()).build()
                .subscribe(resultData -> onGiftCardListLoaded(resultData), AccountException::toastAccountMessage);
    }

    public MutableLiveData<GiftCenterVM> getLiveData() {
        return liveData;
    }

    public List<GiftCardRecord> getGiftCardList(boolean expired) {
        return getData().getGiftCardList(expired);
    }

    /**
     * Re-posting the same object still notifies observers, because LiveData.setValue dispatches
     * even when the value has not changed.
     */
    public void notifyDataChanged() {
        setData(getData());
    }

    public void refreshDataList() {
        // The fresh VM has pageIndex 1 and an empty list, so the load below starts again from the
        // first page.
        initData();
        getGiftCardList(getData().getPageIndex());
    }

    public void resetStatus() {
        // Moves the status back to STATUS_DEFAULT and re-posts, so later observed values no longer
        // carry the OK status.
        getData().setStatus(BaseVM.STATUS_DEFAULT);
        notifyDataChanged();
    }

    public void setData(GiftCenterVM data) {
        // LiveData.setValue requires the main thread, so every path into setData, including the
        // subscription callbacks above, must run there.
        getLiveData().setValue(data);
    }
}
