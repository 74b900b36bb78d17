/*
 * Base for gift card actions that hold a weak activity reference and let a subclass supply the
 * dialog stream through createActiveDialog.
 */
package com.vallezo.android.boox.account.action;

import android.app.Activity;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public abstract class BaseGiftAction<T> extends BaseAccountAction<T> {

    /**
     * Result codes a dialog emits to choose the next step.
     */
    public static final int ACTION_SHOW_DIALOG = 1;
    public static final int ACTION_ACTIVE_GIFT_CARD = 2;
    public static final int ACTION_COPY_GIFT_CARD = 3;

    public WeakReference<Activity> activity;

    @Override
    public Observable<T> create() {
        return null;
    }

    public abstract Observable<Integer> createActiveDialog();
}
