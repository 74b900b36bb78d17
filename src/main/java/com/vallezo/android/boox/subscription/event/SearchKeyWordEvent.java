/*
 * Event carrying one search keyword string, set by the constructor.
 */
package com.vallezo.android.boox.subscription.event;

public class SearchKeyWordEvent {
    public String keyWord;

    public SearchKeyWordEvent(String keyWord) {
        this.keyWord = keyWord;
    }
}
