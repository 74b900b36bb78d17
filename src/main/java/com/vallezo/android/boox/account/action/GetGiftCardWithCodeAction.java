/*
 * Asks the user for a gift card code in a dialog and then redeems it through
 * GetGiftCardWithCodeRequest. When the OK view is clicked, createActiveDialog first stores the
 * typed code in this action and then emits 2. create keeps only that value and switches to the
 * cloud scheduler. There it sends code, mobi and the inherited token, and the server's string is
 * delivered on the main thread.
 */
package com.vallezo.android.boox.account.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.request.GetGiftCardWithCodeRequest;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.view.GetGiftCardWithCodeDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class GetGiftCardWithCodeAction extends BaseGiftAction<String> {

    private String code;
    private final String mobi;

    public GetGiftCardWithCodeAction(Activity activity, String mobi) {
        super();
        // The activity is held weakly, so activity.get() returns null once it has been garbage
        // collected; both the confirm action and the dialog read it when createActiveDialog runs.
        this.activity = new WeakReference<>(activity);
        this.mobi = mobi;
        this.setUseWakelock(false);
    }


    public GetGiftCardWithCodeAction setCode(String code) {
        this.code = code;
        return this;
    }

    private Observable<String> fetchCardCode() {
        return Observable.just(new GetGiftCardWithCodeRequest())
                .observeOn(getCloudScheduler()).map(this::executeCardCodeRequest);
    }


    private String executeCardCodeRequest(GetGiftCardWithCodeRequest request) throws Exception {
        return request.setCode(code).setMobi(mobi).setToken(token).execute();
    }


    private ObservableSource toCardCodeSource(Integer whenOK) throws Exception {
        return fetchCardCode();
    }


    @Override
    public Observable<String> create() {
        // Any value other than 2 is dropped, so no request is sent for it and the chain emits
        // nothing.
        return createActiveDialog().filter(integer -> integer.intValue() == 2).flatMap(integer -> fetchCardCode())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Integer> createActiveDialog() {
        return new ConfirmDialogAction<Integer>(activity.get()) {
            @Override
            @SuppressLint("NonConstantResourceId")
            public Dialog createDialog() {
                return new GetGiftCardWithCodeDialog(GetGiftCardWithCodeAction.this.activity.get())
                        .setOnDialogClickListener(this::onDialogClick)
                        .showDialog();
            }


            private void onDialogClick(View view, String code) {
                // setCode must run before onDone, because onDone lets the chain proceed to the
                // request, which reads the code field when it executes.
                if (view.getId() == R.id.tv_ok) {
                    GetGiftCardWithCodeAction.this.setCode(code);
                    onDone(Integer.valueOf(2));
                }
            }
        }.create();
    }

}
