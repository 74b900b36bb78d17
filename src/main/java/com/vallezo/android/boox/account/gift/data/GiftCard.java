/*
 * Holds the fields of a gift card with plain getters and setters and no checks; only isExpired
 * derives a value, from liveAt and the current clock. Object fields stay null until set.
 */
package com.vallezo.android.boox.account.gift.data;

import java.util.Date;

public class GiftCard {
    private Date createdAt;
    private String description;
    private Date endAt;
    private Date liveAt;
    /**
     * Price and status are plain ints with no range check.
     */
    private int price;
    private String pickupType;
    private String source;
    private Date startAt;
    private int status;
    private String tips;
    private String title;
    private String type;
    private Date updatedAt;
    private String id;

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndAt() {
        return endAt;
    }

    /**
     * This get type accessor pair reads and writes the pickupType field.
     */
    public String getGetType() {
        return pickupType;
    }

    public Date getLiveAt() {
        return liveAt;
    }

    public int getPrice() {
        return price;
    }

    public String getSource() {
        return source;
    }

    public Date getStartAt() {
        return startAt;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The id accessors use the _id name while the field itself is id.
     */
    public String get_id() {
        return id;
    }

    /**
     * Expired means the current time has reached liveAt, inclusive: with liveAt at 1000 ms, a
     * clock of 1000 gives true and a clock of 999 gives false. A null liveAt never counts as
     * expired, and startAt and endAt play no part.
     */
    public boolean isExpired() {
        return liveAt != null && System.currentTimeMillis() >= liveAt.getTime();
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public void setGetType(String pickupType) {
        this.pickupType = pickupType;
    }

    public void setLiveAt(Date liveAt) {
        this.liveAt = liveAt;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartAt(Date startAt) {
        this.startAt = startAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set_id(String id) {
        this.id = id;
    }
}
