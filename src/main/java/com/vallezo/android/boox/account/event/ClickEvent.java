/*
 * Carries one view id so a receiver can tell which control was clicked. The setter can replace the
 * id after construction.
 */
package com.vallezo.android.boox.account.event;

public class ClickEvent {

    private int viewId;

    public ClickEvent(int id){
        this.viewId=id;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
