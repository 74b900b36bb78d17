/*
 * View-model state for a gift card screen: the loaded GiftCardItemResultBean list, a page index
 * starting at 1 and a count of newly added items. It also holds an affair code, the mobi and phone
 * strings and an account token.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.account.bean.GiftCardItemResultBean;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.ArrayList;
import java.util.List;

public class GiftCenterVM extends BaseVM {
    /**
     * The single constant here, with value 1; affairCode starts at 0.
     */
    public static final int GET_VERIFICATION_CODE = 1;

    private List<GiftCardItemResultBean> giftCardBeans = new ArrayList<>();
    private int affairCode = 0;

    private String mobi;

    private String phone;

    private String accountToken;

    private int pageIndex = 1;

    /**
     * Count of newly added items, starting at 0; its value comes only from setNewAddItemNum.
     */
    private int newAddItemNum = 0;

    public int getNewAddItemNum() {
        return newAddItemNum;
    }

    public void setNewAddItemNum(int newAddItemNum) {
        this.newAddItemNum = newAddItemNum;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Never returns null: a null list, e.g. after setGiftCardBeans(null), is replaced by a new
     * empty list on the next call.
     */
    public List<GiftCardItemResultBean> getGiftCardBeans()
    {
        if (giftCardBeans == null)
        {
            giftCardBeans = new ArrayList<>();
        }
        return giftCardBeans;
    }

    /**
     * Stores the caller's list itself; null is accepted because getGiftCardBeans replaces it.
     */
    public void setGiftCardBeans(List<GiftCardItemResultBean> giftCardBeans)
    {
        this.giftCardBeans = giftCardBeans;
    }

    public int getAffairCode()
    {
        return affairCode;
    }

    public void setAffairCode(int affairCode)
    {
        this.affairCode = affairCode;
    }

    public String getMobi() {
        return mobi;
    }

    public void setMobi(String mobi) {
        this.mobi = mobi;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }
}
