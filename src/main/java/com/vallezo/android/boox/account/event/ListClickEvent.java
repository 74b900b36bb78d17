/*
 * Records a clicked item view and its list position. Both are fixed at construction and exposed
 * only through getters.
 */
package com.vallezo.android.boox.account.event;

import android.view.View;

public class ListClickEvent {
    private View itemView;
    private int position;

    public ListClickEvent(View itemVIew, int vPosition) {
        itemView = itemVIew;
        position = vPosition;
    }

    public View getItemVIew() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }
}
