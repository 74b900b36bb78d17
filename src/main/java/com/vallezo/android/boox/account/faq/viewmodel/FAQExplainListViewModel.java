/*
 * Drives the FAQ screen by running background actions and publishing one shared FAQExplainListVM
 * through LiveData after each change. The constructor publishes an empty holder and then starts
 * loading the account. loadFaqIndex fetches the category list and loadFaqData fetches the entries
 * for one category. Each callback writes its results into the holder and then calls
 * updateStatusAndAction, so observers see status 1 or 2 together with the action that finished.
 * parseToParentNode and parseToChildData turn loaded results into TreeItem rows for display.
 */
package com.vallezo.android.boox.account.faq.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.account.common.data.TreeItem;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.faq.action.GetFAQCategoryIndexAction;
import com.vallezo.android.boox.account.faq.action.GetFAQListAction;
import com.vallezo.android.boox.account.faq.action.SaveFAQDataAction;
import com.vallezo.android.boox.account.faq.data.FAQIndexResult;
import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.sdk.utils.Debug;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class FAQExplainListViewModel extends AndroidViewModel {

    private MutableLiveData<FAQExplainListVM> data;

    public FAQExplainListViewModel(@NonNull Application application) {
        super(application);
        // The holder must be published before anything calls getFaqExplainListVM, because every
        // callback below reads and mutates that value.
        if (data == null) {
            data = new MutableLiveData<>();
            setData(new FAQExplainListVM());
        } else {
            FAQExplainListVM faqExplainListVM = getFaqExplainListVM();
            setData(faqExplainListVM);
        }
        // The account arrives asynchronously and is stored on the same holder, which is then
        // republished.
        new LoadAccountAction()
                .build()
                .subscribe(this::onAccountLoaded);
    }

    private void onAccountLoaded(OnyxAccountModel account) {
        FAQExplainListVM faqExplainListVM = getFaqExplainListVM();
        faqExplainListVM.setAccount(account);
        setData(faqExplainListVM);
    }

    /**
     * LiveData.setValue must run on the main thread, and it notifies active observers immediately.
     */
    public void setData(final FAQExplainListVM faqExplainListVM) {
        data.setValue(faqExplainListVM);
    }

    /**
     * Mutates the shared holder in place and republishes the same instance, so observers always
     * receive one object with fresh status and action.
     */
    private void updateStatusAndAction(int status, int action) {
        FAQExplainListVM faqExplainListVM = getFaqExplainListVM();
        faqExplainListVM.setStatus(status);
        faqExplainListVM.setAction(action);
        setData(faqExplainListVM);
    }

    public MutableLiveData<FAQExplainListVM> getData() {
        return data;
    }

    public FAQExplainListVM getFaqExplainListVM() {
        return getData().getValue();
    }

    /**
     * recyclerPosition is carried into the callback so the entries are stored under the row that
     * asked for them. The page comes from the holder's pageIndex.
     */
    public void loadFaqData(final String faqCategory, final int recyclerPosition) {
        new GetFAQListAction().setPage(getFaqExplainListVM().getPageIndex())
                .setCategory(faqCategory).build()
                .subscribe(faqResultList -> onFaqResultLoaded(recyclerPosition, faqCategory, faqResultList), this::onFaqResultError);
    }

    /**
     * The entries and currentIndex are stored before publishing, so an observer reacting to
     * ACTION_GET_FAQ_SUB_DATA can read getFaqResultList(getCurrentIndex()). Saving runs only after
     * observers have been notified.
     */
    private void onFaqResultLoaded(int recyclerPosition, String faqCategory, List<FAQResult> faqResultList) throws Exception {
        FAQExplainListVM faqExplainListVM = getFaqExplainListVM();
        faqExplainListVM.setFaqResultList(recyclerPosition, faqResultList);
        faqExplainListVM.setCurrentIndex(recyclerPosition);
        // status 1: success
        updateStatusAndAction(1, FAQExplainListVM.ACTION_GET_FAQ_SUB_DATA);
        saveFaqData(faqCategory, faqResultList);
    }

    /**
     * Only logs and publishes status 2. Nothing is stored for the row, so getFaqResultList stays
     * null there.
     */
    private void onFaqResultError(Throwable throwable) throws Exception {
        Debug.d(this.getClass(), throwable.getMessage());
        // status 2: error
        updateStatusAndAction(2, FAQExplainListVM.ACTION_GET_FAQ_SUB_DATA);
    }

    private void saveFaqData(String faqCategory, List<FAQResult> faqResultList) {
        new SaveFAQDataAction().setCategory(faqCategory).setResults(faqResultList).execute();
    }

    public void loadFaqIndex() {
        new GetFAQCategoryIndexAction().build()
                .subscribe(faqIndexResultList -> {
                    // The list is stored before publishing so the observer can read it when it
                    // sees ACTION_GET_FAQ_INDEX.
                    getFaqExplainListVM().setFaqIndexResultList(faqIndexResultList);
                    updateStatusAndAction(1, FAQExplainListVM.ACTION_GET_FAQ_INDEX);
                }, this::onFaqIndexError);
    }

    private void onFaqIndexError(Throwable throwable) throws Exception {
        Debug.d(this.getClass(), throwable.getMessage());
        updateStatusAndAction(2, FAQExplainListVM.ACTION_GET_FAQ_INDEX);
    }

    /**
     * Builds one child node per entry, each tagged with the parent row's position. The nodes are
     * returned unattached. An empty input gives an empty list.
     */
    public List<TreeItem> parseToChildData(int position, List<FAQResult> faqResultList) {
        List<TreeItem> result = new ArrayList<>();
        for (FAQResult faqResult : faqResultList) {
            TreeItem treeItem = new TreeItem(faqResult.getTitle());
            treeItem.setChild(true);
            treeItem.setIndex(position);
            result.add(treeItem);
        }
        return result;
    }

    /**
     * Parse faq index to parent tree item.
     */
    public List<TreeItem> parseToParentNode(List<FAQIndexResult> faqIndexResultList) {
        // Nodes are appended to the holder's persistent root without clearing it, so calling this
        // again with the same list adds a second set.
        TreeItem rootItem = getFaqExplainListVM().getTreeRootItem();
        int index = 0;
        for (FAQIndexResult faqIndexResult : faqIndexResultList) {
            TreeItem treeItem = new TreeItem(faqIndexResult.getName());
            // Index is the category's position in the input; for example, three categories get 0,
            // 1 and 2.
            treeItem.setIndex(index);
            rootItem.addChild(treeItem);
            index++;
        }
        return rootItem.getChildren();
    }
}
