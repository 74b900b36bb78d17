/*
 * One annotation entry, held as chapter, content, note and time strings, with setters that return
 * this for chaining.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

public class CloudAnnotationBean {

    private String chapter;
    private String content;
    private String note;
    private String time;

    /**
     * Copies all four fields into a new bean. Strings are immutable, so sharing them still yields
     * an independent copy. A null argument throws NullPointerException at the first getter.
     */
    public static CloudAnnotationBean clone(final CloudAnnotationBean annotationBean) {
        CloudAnnotationBean cloudAnnotationBean = new CloudAnnotationBean();
        cloudAnnotationBean.setNote(annotationBean.getNote());
        cloudAnnotationBean.setContent(annotationBean.getContent());
        cloudAnnotationBean.setTime(annotationBean.getTime());
        cloudAnnotationBean.setChapter(annotationBean.getChapter());
        return cloudAnnotationBean;
    }

    public String getChapter() {
        return chapter;
    }

    public String getContent() {
        return content;
    }

    public String getNote() {
        return note;
    }

    public String getTime() {
        return time;
    }

    public CloudAnnotationBean setChapter(String chapter) {
        this.chapter = chapter;
        return this;
    }

    public CloudAnnotationBean setContent(String content) {
        this.content = content;
        return this;
    }

    public CloudAnnotationBean setNote(String note) {
        this.note = note;
        return this;
    }

    public CloudAnnotationBean setTime(String time) {
        this.time = time;
        return this;
    }
}
