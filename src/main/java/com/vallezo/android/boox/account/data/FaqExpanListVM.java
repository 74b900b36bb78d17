/*
 * View-model state for an expandable FAQ list. It holds the pending action, a page index, the FAQ
 * index, a list of FAQ results, a tree of TreeItemBean rows, the current index and parent position
 * in that tree, and the account. Lists start empty, and the setters replace the list objects
 * instead of copying into them, so callers share whatever list they pass in.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.bean.TreeItemBean;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.ArrayList;
import java.util.List;

public class FaqExpanListVM extends BaseVM
{
    /**
     * Values for action, which starts at 0 and so matches neither.
     */
    public static final int ACTION_GET_FAQ_INDEX = 1;
    public static final int ACTION_GET_FAQ_SUB_DATA = 2;

    /**
     * Starts at 1, unlike FaqListVM, whose page index starts at 0.
     */
    private int pageIndex = 1;
    private int action;
    private FaqIndexBean faqIndexBean;
    private List<FaqBean.FaqResult> faqResultList = new ArrayList<>();
    private OnyxAccountModel account;
    private List<TreeItemBean> treeItems = new ArrayList<>();
    /**
     * Both start at 0 and are set by callers; nothing here ties them to the size of treeItems.
     */
    private int currentIndex = 0;
    private int currentParentPosition = 0;
    public int getAction() {
        return action;
    }

    public FaqIndexBean getFaqIndexBean() {
        return faqIndexBean;
    }

    public List<FaqBean.FaqResult> getFaqResultList() {
        return faqResultList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFaqIndexBean(FaqIndexBean faqIndexBean) {
        this.faqIndexBean = faqIndexBean;
    }

    /**
     * Stores the caller's list itself; passing null makes getFaqResultList return null.
     */
    public void setFaqResultList(List<FaqBean.FaqResult> faqResultList) {
        this.faqResultList = faqResultList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public OnyxAccountModel getAccount() {
        return account;
    }

    public void setAccount(OnyxAccountModel account) {
        this.account = account;
    }

    public List<TreeItemBean> getTreeItems() {
        return treeItems;
    }

    public void setTreeItems(List<TreeItemBean> treeItems) {
        this.treeItems = treeItems;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentParentPosition() {
        return currentParentPosition;
    }

    public void setCurrentParentPosition(int currentParentPosition) {
        this.currentParentPosition = currentParentPosition;
    }
}
