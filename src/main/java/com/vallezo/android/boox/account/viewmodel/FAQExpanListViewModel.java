/*
 * Drives an expandable FAQ tree, with categories as parent nodes and their questions as child
 * nodes, held in one FaqExpanListVM published through LiveData. The constructor publishes an empty
 * VM, adds the root node and starts an account load. getFaqIndex fetches the categories and
 * getFaqDatas fetches one category's questions. Their callbacks mutate the shared VM and republish
 * it, with the action field telling observers which request produced the update. Observers then
 * turn the replies into nodes with parseToParentNode and parseToChildData.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.account.action.GetFaqCategoryIndexAction;
import com.vallezo.android.boox.account.action.GetFaqsAction;
import com.vallezo.android.boox.account.action.LoadAccountAction;
import com.vallezo.android.boox.account.action.SaveFaqDataAction;
import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.bean.TreeItemBean;
import com.vallezo.android.boox.account.data.FaqExpanListVM;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.ui.me.FaqListFragment;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class FAQExpanListViewModel extends AndroidViewModel {
    private MutableLiveData<FaqExpanListVM> data;
    public FAQExpanListViewModel(@NonNull Application application) {
        super(application);
        // The field has no initializer, so it is null here and this branch runs. It creates the
        // LiveData and publishes an empty VM before addRootItem reads it back through
        // getFaqExpanListVM.
        if (data == null) {
            data = new MutableLiveData<>();
            setData(new FaqExpanListVM());
        }
        // The root must exist before parseToParentNode runs, because that method attaches every
        // category under tree item 0.
        addRootItem();
        // The account arrives asynchronously and is stored on the same VM by onAccountLoaded; a
        // failed load is only logged.
        new LoadAccountAction().build().subscribe(this::onAccountLoaded,
                error -> Logger.d(FAQExpanListViewModel.class, "" + error.getStackTrace()));
    }
    private TreeItemBean createRootItem() {
        return new TreeItemBean<>("", true, true);
    }
    private void addRootItem() {
        FaqExpanListVM faqExpanListVM = getFaqExpanListVM();
        faqExpanListVM.getTreeItems().add(createRootItem());
        setData(faqExpanListVM);
    }
    // status: 1 = ok, 2 = error; action: 1 = category index, 2 = faq list of a category
    private void onFaqDatasLoaded(int currentIndex, int currentParentPosition, String category, List<FaqBean.FaqResult> items) throws Exception {
        Logger.d(FaqListFragment.class, this + " getFaqDatas STATUS_OK");
        // Every callback edits the one shared VM and republishes it, so observers tell updates
        // apart by the action and status fields rather than by a new object.
        FaqExpanListVM data = getFaqExpanListVM();
        data.setFaqResultList(items);
        data.setStatus(BaseVM.STATUS_OK);
        data.setAction(FaqExpanListVM.ACTION_GET_FAQ_SUB_DATA);
        // The index and parent position travel with the reply, so the observer can pass them to
        // parseToChildData and place the children under the category that was expanded.
        data.setCurrentIndex(currentIndex);
        data.setCurrentParentPosition(currentParentPosition);
        setData(data);
        saveFaqData(category, items);
    }
    private void onFaqDatasError(Throwable error) throws Exception {
        Logger.d(FAQExpanListViewModel.class, "" + error.getStackTrace());
        FaqExpanListVM data = getFaqExpanListVM();
        // Only status and action change on failure; the previous result list and positions stay as
        // they were.
        data.setStatus(BaseVM.STATUS_ERROR);
        data.setAction(FaqExpanListVM.ACTION_GET_FAQ_SUB_DATA);
        setData(data);
    }
    private void onFaqIndexLoaded(FaqIndexBean faqIndexBean) throws Exception {
        Logger.d(FaqListFragment.class, this + " getFaqIndex STATUS_OK");
        FaqExpanListVM data = getFaqExpanListVM();
        data.setFaqIndexBean(faqIndexBean);
        data.setStatus(BaseVM.STATUS_OK);
        data.setAction(FaqExpanListVM.ACTION_GET_FAQ_INDEX);
        setData(data);
    }
    private void onFaqIndexError(Throwable error) throws Exception {
        Logger.d(FAQExpanListViewModel.class, "" + error.getStackTrace());
        FaqExpanListVM data = getFaqExpanListVM();
        data.setStatus(BaseVM.STATUS_ERROR);
        data.setAction(FaqExpanListVM.ACTION_GET_FAQ_INDEX);
        setData(data);
    }
    private void saveFaqData(String category, List<FaqBean.FaqResult> items){
        new SaveFaqDataAction()
                .setCategory(category)
                .setResults(items)
                .execute();
    }
    private void onAccountLoaded(OnyxAccountModel account) {
        FaqExpanListVM data = getFaqExpanListVM();
        data.setAccount(account);
        setData(data);
    }
    public MutableLiveData<FaqExpanListVM> getData() {
        return data;
    }
    public void getFaqDatas(String category, int currentIndex,int currentParentPosition) {
        new GetFaqsAction()
                .setPage(getFaqExpanListVM().getPageIndex())
                .setCategory(category)
                .build()
                .subscribe(items -> onFaqDatasLoaded(currentIndex, currentParentPosition, category, items),error->onFaqDatasError(error));
    }
    public FaqExpanListVM getFaqExpanListVM() {
        return (FaqExpanListVM) getData().getValue();
    }
    public void getFaqIndex() {
        new GetFaqCategoryIndexAction()
                .build()
                .subscribe(faqIndexBean -> onFaqIndexLoaded(faqIndexBean), error -> onFaqIndexError(error));
    }
    /**
     * Builds detached child nodes and adds nothing to the tree. Every node gets the same index and
     * parent position: three results with currentIndex 2 and parent position 4 give three nodes
     * all marked 2 and 4. An empty list gives an empty result.
     */
    public List<TreeItemBean> parseToChildData(int currentIndex, int currentParentPosition, List<FaqBean.FaqResult> faqResults) {
        List<TreeItemBean> childNodes = new ArrayList<>();
        for (FaqBean.FaqResult item : faqResults) {
            TreeItemBean childNode = new TreeItemBean<>(item.getTitle());
            childNode.setChild(true);
            childNode.setParentPosition(currentParentPosition);
            childNode.setIndex(currentIndex);
            childNodes.add(childNode);
        }
        return childNodes;
    }
    public List<TreeItemBean> parseToParentNode(List<FaqIndexBean.FaqIndexResult> items) {
        // Item 0 is the root added in the constructor. Each category becomes a child of it, with
        // its list position as index, so the second category gets index 1. Nothing here clears the
        // root's existing children first.
        List<TreeItemBean> treeItems = getFaqExpanListVM().getTreeItems();
        TreeItemBean treeItemBean = treeItems.get(0);
        for (int index = 0; index < items.size(); index++) {
            FaqIndexBean.FaqIndexResult item = items.get(index);
            TreeItemBean parentNode = new TreeItemBean<>(item.getName());
            parentNode.setIndex(index);
            treeItemBean.addChild(parentNode);
        }
        return treeItemBean.getChildren();
    }
    public void setData(FaqExpanListVM data) {
        // LiveData.setValue must run on the main thread, so the action callbacks that reach it
        // need to be delivered there.
        this.data.setValue(data);
    }
}
