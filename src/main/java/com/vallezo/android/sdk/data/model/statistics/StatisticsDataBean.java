/*
 * Holds one book's statistics record: identifiers, name, path, timestamps, annotation text fields,
 * an author list, an optional BookMetadataBean and a thumbnail Bitmap. The lock-icon check is
 * built from the encryption and DRM codes in the attached metadata, so it depends on
 * setBookMetadataBean having been called. All setters return void except setDocId, which returns
 * this. A chain can therefore start with setDocId but cannot continue past any other setter.
 */
package com.vallezo.android.sdk.data.model.statistics;

import android.graphics.Bitmap;

import com.vallezo.android.sdk.data.DrmType;
import com.vallezo.android.sdk.data.EncryptionType;

import java.util.List;

public class StatisticsDataBean {

    private String chapter;
    private String orgText;
    private String note;
    private String accountId;
    /**
     * Kept as a String, unlike BookMetadataBean's int annotationCount, so any counting needs a
     * parse step.
     */
    private String annotationCount;
    /**
     * The list reference is stored and returned as is, so changes made through getAuthor() show up
     * in this bean.
     */
    private List<String> author;
    /**
     * Stays 0 until set, as do id, status and type.
     */
    private long eventTime;
    private int id;
    private boolean hideRecord;

    private String docId;

    private String md5;
    private String md5short;
    private String name;
    private String path;
    private String sid;
    private int status;
    private int type;
    private String ownerId;
    private String createdAt;
    private String updatedAt;
    private String mac;
    private String lastDay;
    private String position;
    /**
     * Optional. While it is null, isDrmDocument and isEncrypted both return false.
     */
    private BookMetadataBean bookMetadataBean;
    /**
     * Held by reference and left out of toString.
     */
    private Bitmap thumbnailBitmap;

    public String getAccountId() {
        return accountId;
    }

    public String getAnnotationCount() {
        return annotationCount;
    }

    public List<String> getAuthor() {
        return author;
    }

    public BookMetadataBean getBookMetadataBean() {
        return bookMetadataBean;
    }

    public String getChapter() {
        return chapter;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDocId() {
        return docId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public boolean getHideRecord() {
        return hideRecord;
    }

    public int getId() {
        return id;
    }

    public String getLastDay() {
        return lastDay;
    }

    public String getMac() {
        return mac;
    }

    public String getMd5() {
        return md5;
    }

    public String getMd5short() {
        return md5short;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOrgText() {
        return orgText;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPath() {
        return path;
    }

    public String getPosition() {
        return position;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public Bitmap getThumbnailBitmap() {
        return thumbnailBitmap;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The null check short-circuits before getDrmType, so missing metadata yields false rather
     * than a NullPointerException. Otherwise the int code goes to DrmType.isDrmDocument.
     */
    public boolean isDrmDocument() {
        return getBookMetadataBean() != null && DrmType.isDrmDocument(getBookMetadataBean().getDrmType());
    }

    /**
     * Follows the same null-then-delegate pattern as isDrmDocument, passing the encryption code to
     * EncryptionType.isEncrypted.
     */
    public boolean isEncrypted() {
        return getBookMetadataBean() != null && EncryptionType.isEncrypted(getBookMetadataBean().getEncryptionType());
    }

    /**
     * Returns true if either check passes. The DRM check runs only when isEncrypted returns false.
     */
    public boolean isShowLockIcon() {
        return isEncrypted() || isDrmDocument();
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAnnotationCount(String annotationCount) {
        this.annotationCount = annotationCount;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }

    public void setBookMetadataBean(BookMetadataBean bookMetadataBean) {
        this.bookMetadataBean = bookMetadataBean;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The only setter that returns this.
     */
    public StatisticsDataBean setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setHideRecord(boolean hideRecord) {
        this.hideRecord = hideRecord;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastDay(String lastDay) {
        this.lastDay = lastDay;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMd5short(String md5short) {
        this.md5short = md5short;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrgText(String orgText) {
        this.orgText = orgText;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Output is labelled ReadingBookBean rather than the class name, which matters when searching
     * logs. It omits hideRecord, position, bookMetadataBean and thumbnailBitmap.
     */
    @Override
    public String toString() {
        return "ReadingBookBean{" +
                "chapter='" + chapter + '\'' +
                "orgText='" + orgText + '\'' +
                "note='" + note + '\'' +
                "accountId='" + accountId + '\'' +
                "annotationCount='" + annotationCount + '\'' +
                ", author=" + author +
                ", eventTime=" + eventTime +
                ", id=" + id +
                ", mac='" + mac + '\'' +
                ", docId='" + docId + '\'' +
                ", md5='" + md5 + '\'' +
                ", md5short='" + md5short + '\'' +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", sid='" + sid + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", ownerId='" + ownerId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", lastDay='" + lastDay + '\'' +
                '}';
    }
}
