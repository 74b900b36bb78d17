/*
 * Holds per-event-type counts from a grouped aggregation: one int per event type plus a total,
 * read and written through plain getters and setters with no logic between them.
 */
package com.vallezo.android.sdk.data.model;

/**
 * 根据event type分组后的聚合结果
 */
public class EventTypeAggBean {

    /**
     * Every count starts at 0 until its setter is called, so a type that was never set reads the
     * same as a type with no events.
     */
    private int annotation;
    private int close;
    private int finish;
    private int lookupDic;
    private int pageChange;
    private int read;
    private int textSelect;
    /**
     * Set on its own like the other fields; nothing here computes it as their sum, so whoever
     * fills the bean decides whether it matches them.
     */
    private int total;

    public int getAnnotation() {
        return annotation;
    }

    public int getClose() {
        return close;
    }

    public int getFinish() {
        return finish;
    }

    public int getLookupDic() {
        return lookupDic;
    }

    public int getPageChange() {
        return pageChange;
    }

    public int getRead() {
        return read;
    }

    public int getTextSelect() {
        return textSelect;
    }

    public int getTotal() {
        return total;
    }

    public void setAnnotation(int annotation) {
        this.annotation = annotation;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setLookupDic(int lookupDic) {
        this.lookupDic = lookupDic;
    }

    public void setPageChange(int pageChange) {
        this.pageChange = pageChange;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setTextSelect(int textSelect) {
        this.textSelect = textSelect;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
