/*
 * Mutable holder for a link's stream, subject, display text and URL, each a plain string with its
 * own getter and setter and no checks, so any field can be null.
 */
package com.vallezo.android.boox.feedback.data;

public class LinkInfo {
    private String stream;
    private String subject;
    private String text;
    private String url;

    public String getStream() {
        return stream;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
