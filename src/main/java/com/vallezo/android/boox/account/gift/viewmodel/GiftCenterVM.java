/*
 * Holds the gift center screen state: the page index, an action code recording whether a
 * verification code was requested, the phone it went to, the accumulated card records, and how
 * many records the last load added. GiftCenterViewModel appends each loaded page to the same
 * record list. getGiftCardList splits those records into an expired subset or an unexpired subset.
 */
package com.vallezo.android.boox.account.gift.viewmodel;

import com.vallezo.android.boox.account.gift.data.GiftCardRecord;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.ArrayList;
import java.util.List;

public class GiftCenterVM extends BaseVM {
    /**
     * affairCode starts at 0, so isGetVerifyCode stays false until setGetVerifyCode sets this
     * value.
     */
    public static final int GET_VERIFICATION_CODE = 1;

    private int pageIndex = 1;
    private int affairCode = 0;
    private String phone;
    /**
     * Starts empty and non-null, and every loaded page is appended to this same list.
     */
    private List<GiftCardRecord> giftCardBeans = new ArrayList<>();
    /**
     * Holds the size of the most recent page only, not the running total.
     */
    private int newAddItemNum = 0;

    public GiftCenterVM() {

    }

    /**
     * Sets the action code, the phone and STATUS_OK in one call, so the next observed value
     * carries all three together.
     */
    public void setGetVerifyCode(String phone) {
        setAffairCode(GET_VERIFICATION_CODE);
        setPhone(phone);
        setStatus(STATUS_OK);
    }

    public boolean isGetVerifyCode() {
        return getAffairCode() == GET_VERIFICATION_CODE;
    }

    public int getAffairCode() {
        return affairCode;
    }

    public void setAffairCode(int affairCode) {
        this.affairCode = affairCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<GiftCardRecord> getGiftCardBeans() {
        return giftCardBeans;
    }

    public void setGiftCardBeans(List<GiftCardRecord> giftCardBeans) {
        this.giftCardBeans = giftCardBeans;
    }

    public List<GiftCardRecord> getGiftCardList(boolean expired) {
        List<GiftCardRecord> outList = new ArrayList<>();
        for (GiftCardRecord record : giftCardBeans) {
            // Each record's expired flag is refreshed from its gift card before filtering, so this
            // call changes the stored records too.
            record.setExpired(record.getGiftCard().isExpired());
            // Every record goes into exactly one of the two outputs; for example, with 5 records
            // of which 2 are expired, true returns 2 and false returns 3.
            if (expired) {
                if (record.getExpired()) {
                    outList.add(record);
                }
            } else {
                if (!record.getExpired()) {
                    outList.add(record);
                }
            }
        }
        return outList;
    }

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
}
