/*
 * Records a clicked item view, its position and a target id string. The target id lets a receiver
 * route the click to one specific destination, and all three values are fixed at construction.
 */
package com.vallezo.android.boox.account.event;

import android.view.View;

public class ListClickToSpecificEvent {
    private View itemView;
    private int position;
    private String targetId;

    public ListClickToSpecificEvent(View vItemView, int vPosition, String vTargetId){
        this.itemView=vItemView;
        this.position=vPosition;
        this.targetId=vTargetId;
    }

    public View getItemVIew() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }

    public String getTargetId() {
        return targetId;
    }
}
