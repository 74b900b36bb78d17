/*
 * View-model state for one FAQ category list: the category, a page index starting at 0, the FAQ
 * results and the account.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.List;

public class FaqListVM extends BaseVM {
    private String category;
    private int pageIndex = 0;
    /**
     * Not initialised, so getFaqResultList returns null until setFaqResultList is called; the
     * setter stores the caller's list rather than a copy.
     */
    private List<FaqBean.FaqResult> faqResultList ;
    private OnyxAccountModel account;

    public OnyxAccountModel getAccount() {
        return account;
    }

    public String getCategory() {
        return category;
    }

    public List<FaqBean.FaqResult> getFaqResultList() {
        return faqResultList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setAccount(OnyxAccountModel account) {
        this.account = account;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFaqResultList(List<FaqBean.FaqResult> faqResultList) {
        this.faqResultList = faqResultList;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
