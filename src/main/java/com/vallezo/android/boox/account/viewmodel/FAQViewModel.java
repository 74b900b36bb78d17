package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.account.action.GetFaqCategoryIndexAction;
import com.vallezo.android.boox.account.action.LoadAccountAction;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.data.FaqVM;
import com.vallezo.android.boox.account.model.OnyxAccountModel;

/**
 * The value stays null until the account load or the FAQ index delivers.
 */
public class FAQViewModel extends AndroidViewModel {
    private MutableLiveData<FaqVM> data;
    public FAQViewModel(@NonNull Application application) {
        super(application);
        if (data == null) {
            data = new MutableLiveData<>();
        }
        new LoadAccountAction().build().subscribe(this::onAccountLoaded);
    }
    // status: 1 = ok, 2 = error
    private void onFaqIndexLoaded(FaqIndexBean faqIndexBean) throws Exception {
        // Creates the VM if onAccountLoaded has not set a value yet. onAccountLoaded keeps the
        // existing VM, so a later account load keeps the index and status set here.
        FaqVM data = currentOrNewVM();
        data.setFaqIndexBean(faqIndexBean);
        data.setStatus(1);
        setData(data);
    }
    private void onFaqIndexError(Throwable error) throws Exception {
        FaqVM data = currentOrNewVM();
        data.setStatus(2);
        setData(data);
    }
    private FaqVM currentOrNewVM() {
        FaqVM data = getData().getValue();
        return data != null ? data : new FaqVM();
    }
    private void onAccountLoaded(OnyxAccountModel account) {
        FaqVM data = currentOrNewVM();
        data.setAccount(account);
        setData(data);
    }
    public MutableLiveData<FaqVM> getData() {
        return data;
    }
    public void getFaqIndex() {
        new GetFaqCategoryIndexAction()
                .build()
                .subscribe(faqIndexBean -> onFaqIndexLoaded(faqIndexBean),error->onFaqIndexError(error));
    }
    public void setData(FaqVM data) {
        this.data.setValue(data);
    }
}
