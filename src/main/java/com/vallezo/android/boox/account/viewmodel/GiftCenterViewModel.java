/*
 * Holds the gift card screen's state in one GiftCenterVM published through LiveData. The VM starts
 * with the token and phone of the account supplied by the base class. getMyCards fetches a page of
 * cards with that token and appends them to the VM's card list. getExpiredData and
 * getUnExpiredData split that list by each card's liveAt time. getAuthCodeRequest asks for a
 * verification code for a phone, and refreshDataList replaces the VM with a fresh one before
 * fetching again.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.account.action.GetMyGiftCardsAction;
import com.vallezo.android.boox.account.action.SendPhoneOrEmailCodeAction;
import com.vallezo.android.boox.account.bean.GiftCardItemBean;
import com.vallezo.android.boox.account.bean.GiftCardItemResultBean;
import com.vallezo.android.boox.account.data.GiftCenterVM;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.sdk.cloud.data.ResultData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class GiftCenterViewModel extends BaseAccountViewModel {
    private MutableLiveData<GiftCenterVM> liveData;

    public GiftCenterViewModel(@NonNull Application application) {
        super(application);
        // liveData has no initializer, so this branch runs during construction and the VM exists
        // before any public method calls getData.
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            initVM();
        }
    }
    private void clearLiveData() {
        getLiveData().setValue(null);
    }
    private void initVM() {
        GiftCenterVM giftCenterVM = new GiftCenterVM();
        giftCenterVM.setAccountToken(getAccount().getToken());
        giftCenterVM.setMobi(getAccount().getPhone());
        setData(giftCenterVM);
    }
    private void onAuthCodeSent(GiftCenterVM data, String phone, Response<ResultData> resultDataResponse) throws Exception {
        data.setStatus(BaseVM.STATUS_OK);
        data.setAffairCode(GiftCenterVM.GET_VERIFICATION_CODE);
        data.setPhone(phone);
        setData(data);
    }
    private void onMyCardsLoaded(GiftCenterVM data, ResultData<GiftCardItemBean> result) throws Exception {
        // Cards are appended, so successive pages accumulate. With 10 cards held and a page of 5,
        // the list grows to 15 and newAddItemNum becomes 5, which tells the observer how many rows
        // are new.
        List<GiftCardItemResultBean> items = result.data.getResults();
        for (GiftCardItemResultBean item : items){
            data.getGiftCardBeans().add(item);
        }
        data.setNewAddItemNum(items.size());
        data.setStatus(BaseVM.STATUS_OK);
        setData(data);
        Logger.d(GiftCenterViewModel.class, "getMyCards size = " + items.size());
    }
    public void getAuthCodeRequest(String phone) {
        // The VM is captured now, and the reply writes to and republishes this object, not
        // whatever value is current when the reply arrives.
        GiftCenterVM data = getData();
        new SendPhoneOrEmailCodeAction()
                .setAreaCode("+86")
                .setPhoneOrEmail(phone)
                .build()
                .subscribe(resultDataResponse -> {
                    data.setStatus(BaseVM.STATUS_OK);
                    data.setAffairCode(GiftCenterVM.GET_VERIFICATION_CODE);
                    data.setPhone(phone);
                    setData(data);
                },error->{
                    // Only AccountException errors are shown as a toast; other errors leave the VM
                    // and its status untouched.
                    if (error instanceof AccountException){
                        ToastUtils.show(((AccountException) error).getHttpErrorBody().message);
                    }
                });
    }
    public GiftCenterVM getData() {
        return getLiveData().getValue();
    }
    public List<GiftCardItemResultBean> getExpiredData() {
        List<GiftCardItemResultBean> sourceData = getData().getGiftCardBeans();
        List<GiftCardItemResultBean> listBeans = new ArrayList<>();
        // A card counts as expired once the current time reaches its liveAt, including the exact
        // millisecond, and cards with no liveAt never appear here. The expired flag is set on the
        // shared bean, so it stays in the VM's list.
        for (GiftCardItemResultBean bean : sourceData) {
            Date liveAt = bean.getGiftCard().getLiveAt();
            if (liveAt == null) {
                continue;
            }
            if (System.currentTimeMillis() >=liveAt.getTime()) {
                bean.setExpired(true);
                listBeans.add(bean);
            }
        }
        return listBeans;
    }
    public MutableLiveData<GiftCenterVM> getLiveData() {
        return liveData;
    }
    public void getMyCards(int pageIndex) {
        GiftCenterVM data = getData();
        // The page index is stored on the VM first and read back for the request, so it stays
        // there for refreshDataList to reuse.
        data.setPageIndex(pageIndex);
        new GetMyGiftCardsAction()
                .setToken(data.getAccountToken())
                .setPage(data.getPageIndex())
                .build()
                .subscribe(result -> onMyCardsLoaded(data, result),error->{
                    if (error instanceof AccountException){
                        ToastUtils.show(((AccountException) error).getErrorMsg());
                    }
                });
    }
    public List<GiftCardItemResultBean> getUnExpiredData() {
        List<GiftCardItemResultBean> sourceData = getData().getGiftCardBeans();
        List<GiftCardItemResultBean> listBeans = new ArrayList<>();
        for (GiftCardItemResultBean bean : sourceData) {
            Date liveAt = bean.getGiftCard().getLiveAt();
            // A missing liveAt is treated as not expired, so such cards land in this list.
            if (liveAt != null) {
                if (System.currentTimeMillis() >= liveAt.getTime()) {
                    continue;
                }
            }
            bean.setExpired(false);
            listBeans.add(bean);
        }
        return listBeans;
    }
    public void refreshDataList() {
        // Publishing null first means observers receive a null value before the fresh VM and must
        // allow for it. The page index used afterwards comes from the new VM built by initVM, not
        // from the one just discarded.
        clearLiveData();
        initVM();
        getMyCards(getData().getPageIndex());
    }
    public void setData(GiftCenterVM data) {
        liveData.setValue(data);
    }
}
