/*
 * Plain mutable holder for a page number, page text, a title and a long date value. Each field has
 * a getter and a void setter with no checks, so unset fields keep Java's defaults of 0 or null.
 */
package com.vallezo.android.sdk.data.model;

public class OCRMarkInfo {
    private long ocrDate;
    private int pageNumber;
    private String pageText;
    private String title;

    public long getOcrDate() {
        return ocrDate;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getPageText() {
        return pageText;
    }

    public String getTitle() {
        return title;
    }

    public void setOcrDate(long ocrDate) {
        this.ocrDate = ocrDate;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageText(String pageText) {
        this.pageText = pageText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
