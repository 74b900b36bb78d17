/*
 * Holds one click listener for gift card dialogs; the self-typed parameter T lets
 * setOnDialogClickListener return the subclass so calls can chain.
 */
package com.vallezo.android.boox.common.view;

import android.view.View;

public class BaseGiftCardDialog<T> {
    public GiftCardDialogClickListener clickListener;

    public interface GiftCardDialogClickListener {
        void onClick(View v,String booxId);
    }

    public T setOnDialogClickListener(GiftCardDialogClickListener listener) {
        this.clickListener = listener;
        return (T) this;
    }
}
