/*
 * Holds one reading-statistics event, adding document and reading details (chapter, pages, note,
 * score, progress and so on) on top of the event fields kept by BaseStatisticsModel. Instances
 * come from the static create methods or the constructors, which pass the event identity to the
 * base class, and the extra fields are then filled in through setters. The only logic beyond
 * storage is getDurationTime, which caps the reported time per page.
 */
package com.vallezo.android.sdk.data.model;

import java.util.Date;
import java.util.List;

/**
 * 统计类数据
 */

public class OnyxStatisticsModel extends BaseStatisticsModel {

    /**
     * 10 * 60 * 1000 = 600000, the limit in milliseconds that getDurationTime enforces.
     */
    private static final long MAX_PAGE_DURATION_TIME = 10 * 60 * 1000;      //一页书最长看10分钟

    private String chapter;

    private String accountId;
    private String orgText;
    private String note;
    private String path;
    private String title;

    private String name;

    private boolean hideRecord;

    private List<String> author;
    private Integer lastPage;
    private Integer currPage;
    /**
     * Stored as given. The cap applies only when it is read through getDurationTime.
     */
    private Long durationTime;
    private String comment;
    private Integer score;

    private String position;

    private float readingProgress;

    public OnyxStatisticsModel() {

    }

    /**
     * Builds the event without a status argument, leaving status to the base-class constructor.
     */
    public static OnyxStatisticsModel create(String uuid, String action, Integer type, Date eventTime, String sid) {
        return new OnyxStatisticsModel(uuid, action, type, eventTime, sid);
    }

    /**
     * Same as the other factory but passes an explicit status to the base class.
     */
    public static OnyxStatisticsModel create(String uuid, String action, Integer type, Date eventTime, int status, String sid) {
        return new OnyxStatisticsModel(uuid, action, type, eventTime, status, sid);
    }

    public OnyxStatisticsModel(String uuid, String action, Integer type, Date eventTime, String sid) {
        super(uuid, action, type, eventTime, sid);
    }

    public OnyxStatisticsModel(String uuid, String action, Integer type, Date eventTime, int status, String sid) {
        super(uuid, action, type, eventTime, status, sid);
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getOrgText() {
        return orgText;
    }

    public void setOrgText(String orgText) {
        this.orgText = orgText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHideRecord() {
        return hideRecord;
    }

    public void setHideRecord(boolean hideRecord) {
        this.hideRecord = hideRecord;
    }

    public List<String> getAuthor() {
        return author;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public Integer getCurrPage() {
        return currPage;
    }

    public void setCurrPage(Integer currPage) {
        this.currPage = currPage;
    }

    /**
     * Returns the stored value clipped to MAX_PAGE_DURATION_TIME. For example 900000 gives 600000,
     * 120000 stays 120000, and a null duration stays null rather than becoming 0. The comparison
     * works on the unboxed long.
     */
    public Long getDurationTime() {
        if (durationTime != null){
            return durationTime <= MAX_PAGE_DURATION_TIME ? durationTime : MAX_PAGE_DURATION_TIME;
        }
        return null;
    }

    public void setDurationTime(Long durationTime) {
        this.durationTime = durationTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public float getReadingProgress() {
        return readingProgress;
    }

    public void setReadingProgress(float readingProgress) {
        this.readingProgress = readingProgress;
    }

    /**
     * Prints the raw durationTime field, not the capped value from getDurationTime. The id, uuid,
     * action, type, mac, docId, md5, md5short, eventTime, sid and status values are inherited
     * fields read directly from BaseStatisticsModel.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OnyxStatisticsModel{");
        sb.append("chapter='").append(chapter).append('\'');
        sb.append(", accountId='").append(accountId).append('\'');
        sb.append(", orgText='").append(orgText).append('\'');
        sb.append(", note='").append(note).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", hideRecord='").append(hideRecord).append('\'');
        sb.append(", author=").append(author);
        sb.append(", lastPage=").append(lastPage);
        sb.append(", currPage=").append(currPage);
        sb.append(", durationTime=").append(durationTime);
        sb.append(", comment='").append(comment).append('\'');
        sb.append(", score=").append(score);
        sb.append(", id=").append(id);
        sb.append(", uuid='").append(uuid).append('\'');
        sb.append(", action='").append(action).append('\'');
        sb.append(", type=").append(type);
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", docId='").append(docId).append('\'');
        sb.append(", md5='").append(md5).append('\'');
        sb.append(", md5short='").append(md5short).append('\'');
        sb.append(", eventTime=").append(eventTime);
        sb.append(", sid='").append(sid).append('\'');
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }

}
