/*
 * Loads one page of FAQ entries for a category and publishes them through a single LiveData
 * holding a FaqListVM. The constructor fills the VM with the account already held by
 * AccountBundle, so no account request is made. getFaqDatas then fetches the page. Its callbacks
 * mutate that same VM, set its status and republish it, and successful results are also saved
 * under the category.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.GetFaqsAction;
import com.vallezo.android.boox.account.action.SaveFaqDataAction;
import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.data.FaqListVM;
import com.vallezo.android.boox.account.ui.me.FaqListFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.Logger;

import java.util.List;

public class FAQListViewModel extends AndroidViewModel {
    private MutableLiveData<FaqListVM> data;

    public FAQListViewModel(@NonNull Application application) {
        super(application);
        if (data == null) {
            data = new MutableLiveData<>();
        }
        FaqListVM faqListData = new FaqListVM();
        faqListData.setAccount(AccountBundle.getInstance().getAccount());
        data.setValue(faqListData);
    }
    private FaqListVM getCurrentVM() {
        return data.getValue();
    }
    // status: 1 = ok, 2 = error
    private void onFaqDatasLoaded(String category, List<FaqBean.FaqResult> items) throws Exception {
        Logger.d(FaqListFragment.class, this + " getFaqDatas STATUS_OK");
        FaqListVM data = getCurrentVM();
        // The list is replaced by this page, not appended to.
        data.setFaqResultList(items);
        data.setStatus(BaseVM.STATUS_OK);
        setData(data);
        saveFaqData(category, items);
    }
    private void onFaqDatasError(Throwable error) throws Exception {
        // Only the status changes on failure, so the list from the last successful load stays in
        // the VM.
        FaqListVM data = getCurrentVM();
        data.setStatus(BaseVM.STATUS_ERROR);
        setData(data);
    }
    private void saveFaqData(String category, List<FaqBean.FaqResult> items) {
        new SaveFaqDataAction()
                .setCategory(category)
                .setResults(items)
                .execute();
    }
    public MutableLiveData<FaqListVM> getData() {
        return data;
    }
    public void getFaqDatas(int page, String category) {
        // The page number is passed straight through; this class keeps no page state of its own.
        new GetFaqsAction()
                .setPage(page)
                .setCategory(category)
                .build()
                .subscribe(items -> onFaqDatasLoaded(category, items), error -> onFaqDatasError(error));
    }
    public void setData(FaqListVM data) {
        this.data.setValue(data);
    }
}
