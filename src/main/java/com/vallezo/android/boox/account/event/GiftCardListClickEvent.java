/*
 * Records a clicked item view and its position. Both are fixed in the constructor and read back
 * only through getters.
 */
package com.vallezo.android.boox.account.event;

import android.view.View;

public class GiftCardListClickEvent {
    private View itemView;
    private int position;

    public GiftCardListClickEvent(View itemVIew, int vPosition) {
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
