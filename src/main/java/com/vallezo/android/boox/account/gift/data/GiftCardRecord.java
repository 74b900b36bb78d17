/*
 * Holds one gift card as held by a user: its code, password and verify code, an activation flag, a
 * stored expired flag and the nested GiftCard it belongs to, all through plain getters and
 * setters.
 */
package com.vallezo.android.boox.account.gift.data;

import java.util.Date;

public class GiftCardRecord {
    /**
     * expired is a stored flag that defaults to false and is separate from GiftCard.isExpired,
     * which is computed from liveAt.
     */
    private boolean expired = false;
    private String code;
    private String password;
    private String verifyCode;
    /**
     * These two constants name the activation values 1 and 0 for the actived field.
     */
    public static int CARD_ACTIVED = 1;
    public static int CARD_NOT_ACTIVED = 0;
    private int actived;
    private GiftCard giftCard;
    private Date updatedAt;
    private String id;

    public int getActived() {
        return actived;
    }

    public String getCode() {
        return code;
    }

    public boolean getExpired() {
        return expired;
    }

    public GiftCard getGiftCard() {
        return giftCard;
    }

    public String getPassword() {
        return password;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String get_id() {
        return id;
    }

    public void setActived(int actived) {
        this.actived = actived;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setGiftCard(GiftCard giftCard) {
        this.giftCard = giftCard;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void set_id(String id) {
        this.id = id;
    }
}
