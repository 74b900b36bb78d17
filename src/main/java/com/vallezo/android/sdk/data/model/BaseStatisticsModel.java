/*
 * Holds the columns shared by reading-statistics rows, on top of DBFlow's BaseModel. Each field is
 * public and also reachable through a plain getter and setter pair that stores values without
 * checks. Both value constructors fill only the event fields. mac, md5, docId and md5short stay
 * null until they are set afterwards.
 */
package com.vallezo.android.sdk.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * The columns every reading-statistics event has: which document (md5, docId), what happened
 * (action, type) and when, on which device (mac), and its sync status.
 */
public class BaseStatisticsModel extends BaseModel {
    /**
     * Stays 0 until it is assigned; neither value constructor sets it.
     */
    public long id;
    public String uuid;
    public String action;
    /**
     * type and status are Integer rather than int, so they can be null. Unboxing getType() or
     * getStatus() into an int while the value is null throws a NullPointerException.
     */
    public Integer type;
    public String mac;
    public String md5;
    public String docId;
    public String md5short;
    public Date eventTime;
    public String sid;
    public Integer status;

    public BaseStatisticsModel() {
    }

    /**
     * Leaves status null, so a row built this way has no status until setStatus is called.
     */
    public BaseStatisticsModel(String uuid, String action, Integer type, Date eventTime, String sid) {
        this.uuid = uuid;
        this.action = action;
        this.type = type;
        this.eventTime = eventTime;
        this.sid = sid;
    }

    /**
     * Delegates the event fields to the five-argument constructor, then boxes the int, so status
     * is never null after this constructor.
     */
    public BaseStatisticsModel(String uuid, String action, Integer type, Date eventTime, int status, String sid) {
        this(uuid, action, type, eventTime, sid);
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getMd5short() {
        return md5short;
    }

    public void setMd5short(String md5short) {
        this.md5short = md5short;
    }

    public Date getEventTime() {
        return eventTime;
    }

    public void setEventTime(Date eventTime) {
        this.eventTime = eventTime;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
