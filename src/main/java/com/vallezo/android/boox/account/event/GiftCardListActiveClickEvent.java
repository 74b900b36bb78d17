/*
 * Records a clicked item view and its position. Only getters follow the constructor, so neither
 * value can be reassigned afterwards.
 */
package com.vallezo.android.boox.account.event;

import android.view.View;

public class GiftCardListActiveClickEvent {
    private View itemView;
    private int position;

    public GiftCardListActiveClickEvent(View itemVIew, int vPosition) {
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
