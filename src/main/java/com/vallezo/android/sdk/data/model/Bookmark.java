/*
 * Bookmark record, extending BaseData, that stores a place in a book as a position string, a
 * cached int position, a page number and a position type, along with quote, title, application,
 * xpath, uuid and status. getPositionInt derives the int position from the position string through
 * PageInfoUtils the first time it is read while still -1. Equality uses page number, position
 * type, that int position, application and position string. tempChapter is kept on the object but
 * not stored as a column.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.utils.PageInfoUtils;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;

public class Bookmark extends BaseData {

    public String uuid;

    public String xpath;
    private String quote = null;
    private String position = null;
    private String title = null;
    private String application = null;
    /**
     * -1 marks both positionInt and pageNumber as not yet set.
     */
    private int positionInt = -1;
    private int pageNumber = -1;
    private String oldPosition = null;

    public int positionType = 0;
    public int status = 0;

    /**
     * Excluded from the DBFlow table, so this value is lost when a bookmark is saved and loaded
     * again.
     */
    @ColumnIgnore
    private String tempChapter;

    /**
     * Values for the status field; because status starts at 0, a new bookmark is ENABLED until
     * setStatus changes it.
     */
    public static class Status {
        public static final int ENABLED = 0;
        public static final int REMOVED = 1;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so an instance of a subclass is never equal to a plain
        // Bookmark.
        if (o == null || Bookmark.class != o.getClass()) return false;

        Bookmark bookmark = (Bookmark) o;

        if (pageNumber != bookmark.pageNumber) return false;
        if (positionType != bookmark.positionType) return false;
        // This reads getPositionInt, so a value not yet derived is computed before comparing.
        if (getPositionInt() != bookmark.getPositionInt()) return false;
        if (application != null ? !application.equals(bookmark.application) : bookmark.application != null)
            return false;
        return position != null ? position.equals(bookmark.position) : bookmark.position == null;

    }

    @Override
    public int hashCode() {
        int result = 0;
        // positionInt is left out, so hashing never starts the lazy derivation; equal bookmarks
        // still hash alike because they share application, position, pageNumber and positionType.
        result = 31 * result  +  (application != null ? application.hashCode() : 0);
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + pageNumber;
        result = 31 * result + positionType;
        return result;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(String oldPosition) {
        this.oldPosition = oldPosition;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Returns this so calls can be chained. Passing -1 makes the next getPositionInt derive the
     * value again from position.
     */
    public Bookmark setPositionInt(int positionInt) {
        this.positionInt = positionInt;
        return this;
    }

    public int getPositionInt() {
        // The value is derived once and then cached. Later setPosition calls do not clear the
        // cache, so it still reflects the earlier position. If PageInfoUtils returns -1, the cache
        // stays at -1 and the value is worked out again on every call.
        if (positionInt == -1) {
            positionInt = PageInfoUtils.getCompatPositionInt(this.position);
        }
        return positionInt;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns this for chaining, like setXpath, setUuid and setPositionInt, unlike the void
     * setters.
     */
    public Bookmark setStatus(int status) {
        this.status = status;
        return this;
    }

    public Bookmark setXpath(String xpath) {
        this.xpath = xpath;
        return this;
    }

    public String getXpath() {
        return xpath;
    }

    public Bookmark setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTempChapter() {
        return tempChapter;
    }

    public void setTempChapter(String tempChapter) {
        this.tempChapter = tempChapter;
    }
}
