/*
 * Adds a progress dialog to Rx actions. The dialog is shown by showProgressDialog and closed by
 * dismissProgressDialog.
 */
package com.vallezo.android.boox.common.action;

import android.app.Dialog;
import android.content.Context;

import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;

public abstract class BaseAction<T> extends RxBaseAction<T> {

    /**
     * Each show call replaces this reference. A dialog shown earlier is no longer held here.
     */
    public Dialog progressDialog;

    public void dismissProgressDialog() {
        DialogUtils.dismiss(progressDialog);
    }

    public BaseAction<T> showProgressDialog(final Context viewContext, int resId) {
        // With a null context, no dialog is shown and progressDialog keeps its old value.
        if (viewContext == null) {
            return this;
        }
        return showProgressDialog(viewContext, viewContext.getString(resId));
    }

    public BaseAction<T> showProgressDialog(final Context viewContext, final String msg) {
        if (viewContext == null) {
            return this;
        }
        progressDialog = DialogUtils.showProgressDialog(viewContext, null, msg);
        return this;
    }

}
