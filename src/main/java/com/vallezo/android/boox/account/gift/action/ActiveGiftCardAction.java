/*
 * Shows a gift card dialog and, based on the string it returns, either activates the card for an
 * entered phone number or runs a copy request and puts the card code on the clipboard. create
 * chains showActiveDialog into activateOrCopy, so nothing reaches the server until the user acts
 * in the dialog. setId and setCode must be called before create: the dialog shows code and the
 * result is compared against it, and both requests send cardId with the account token. Requests
 * run on the cloud scheduler, and the clipboard and toast step moves back to the Android main
 * thread.
 */
package com.vallezo.android.boox.account.gift.action;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.gift.dialog.GiftCardActiveDialog;
import com.vallezo.android.boox.account.gift.event.RefreshGiftCardListEvent;
import com.vallezo.android.boox.account.gift.request.ActiveGiftCardRequest;
import com.vallezo.android.boox.account.gift.request.CopyGiftCardRequest;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActiveGiftCardAction extends BaseAccountAction<String> {
    private final Context context;
    private String cardId;
    private String code;

    public ActiveGiftCardAction(Context context) {
        setUseWakelock(false);
        this.context = context;
    }

    @Override
    public Observable<String> create() {
        // flatMap waits for the dialog's single result and switches to the request stream that
        // activateOrCopy picks; a request failure ends the returned stream with an error.
        return showActiveDialog().flatMap(this::activateOrCopy);
    }

    private Observable<String> showActiveDialog() {
        return new ConfirmDialogAction<String>(context) {
            @Override
            public Dialog createDialog() {
                return new GiftCardActiveDialog(activityContext) {
                    @Override
                    public void onClick(View view, String result) {
                        onDone(result);
                    }
                }.showDialog(code);
            }
        }.create();
    }

    private Observable<String> activateWithPhone(String phone) {
        // The action itself is emitted so that executeActivation reads cardId from it on the cloud
        // thread.
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .map(action -> executeActivation(phone, action));
    }

    private Observable<String> copyCodeRequest() {
        return Observable.just(new CopyGiftCardRequest())
                .observeOn(getCloudScheduler())
                .map(this::executeCopy)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::copyToClipboard)
                .doOnError(ex -> {
                    AccountException.toastAccountMessage(ex);
                    AccountBundle.getInstance().getEventBusHolder().post(new RefreshGiftCardListEvent());
                });
    }

    private String executeCopy(CopyGiftCardRequest copyGiftCardRequest) throws Exception {
        return copyGiftCardRequest.setId(cardId)
                .setToken(getToken())
                .execute();
    }

    // the dialog returns the code itself when the user chose to copy it instead of entering a phone
    private Observable<String> activateOrCopy(String phone) {
        if (StringUtils.safelyEquals(phone, code)) {
            return copyCodeRequest();
        }
        return activateWithPhone(phone);
    }

    private String executeActivation(String phone, ActiveGiftCardAction action) throws Exception {
        return new ActiveGiftCardRequest().setPhone(phone)
                .setId(action.cardId)
                .setToken(getToken()).execute();
    }

    private void copyToClipboard(String giftCardPassword) throws Exception {
        // The clipboard gets the code field set through setCode, and the copied toast follows on
        // the main thread.
        ClipboardUtils.copyToClipboard(ResManager.getAppContext(), code);
        ToastUtils.show(R.string.copied);
    }

    public ActiveGiftCardAction setCode(String code) {
        this.code = code;
        return this;
    }

    public ActiveGiftCardAction setId(String id) {
        this.cardId = id;
        return this;
    }
}
