/*
 * Shows a gift card dialog and turns the user's choice into one of two cloud calls.
 * createActiveDialog wraps a GiftCardActiveDialog in a ConfirmDialogAction that emits
 * ACTION_ACTIVE_GIFT_CARD or ACTION_COPY_GIFT_CARD when a button is tapped. create keeps those
 * codes and flatMaps each into its own request chain. Activation sends the phone typed into the
 * dialog with the card id and token, while copying calls the server first and then puts the card
 * code on the clipboard. The activity, code and id must be set before create is called.
 */
package com.vallezo.android.boox.account.action;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.event.RefreshGiftCardListEvent;
import com.vallezo.android.boox.account.request.ActiveGiftCardRequest;
import com.vallezo.android.boox.account.request.CopyGiftCardRequest;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.view.GiftCardActiveDialog;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class ActiveGiftCardAction extends BaseGiftAction<String> {

    private String code;
    private String phone;
    private String cardId;

    /**
     * Turns off the base action's wakelock option for this dialog-driven action.
     */
    public ActiveGiftCardAction() {
        setUseWakelock(false);
    }

    /**
     * Runs the activation request on the cloud scheduler; unlike the copy flow it has no error
     * handler of its own, so failures go straight to the subscriber.
     */
    private Observable<String> activateCard() {
        return Observable.just(new ActiveGiftCardRequest())
                .observeOn(getCloudScheduler())
                .map(this::sendActivation);
    }

    private String sendActivation(final ActiveGiftCardRequest req) throws Exception {
        return req.setPhone(phone).setId(cardId).setToken(token).execute();
    }

    /**
     * On failure the account error is shown as a toast and a RefreshGiftCardListEvent is posted,
     * so a listening card list can reload.
     */
    private Observable<String> copyCodeFlow() {
        return Observable.just(new CopyGiftCardRequest())
                .observeOn(getCloudScheduler())
                .map(this::requestCopyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::copyToClipboard)
                .doOnError(throwable -> {
                    AccountException.toastAccountMessage(throwable);
                    AccountBundle.getInstance().getEventBusHolder().post(new RefreshGiftCardListEvent());
                });
    }

    private String requestCopyCode(final CopyGiftCardRequest req) throws Exception {
        return req.setId(cardId).setToken(token).execute();
    }

    private Observable dispatchAction(int code) {
        if (code == ACTION_ACTIVE_GIFT_CARD) {
            return activateCard();
        } else if (code == ACTION_COPY_GIFT_CARD) {
            return copyCodeFlow();
        }
        return Observable.just(code);
    }

    /**
     * Runs on the main thread after the copy request succeeds; what goes on the clipboard is the
     * code field set through setCode, the same text the dialog shows.
     */
    private void copyToClipboard(final String bindPhoneText) throws Exception {
        ClipboardUtils.copyToClipboard(ResManager.getAppContext(), code);
        ToastUtils.show(R.string.copied);
    }

    private boolean isActionCode(final int code) {
        return code == ACTION_ACTIVE_GIFT_CARD ||
                code == ACTION_COPY_GIFT_CARD;
    }

    /**
     * The filter passes only the activate and copy codes on to dispatchAction, and results are
     * observed on the main thread.
     */
    @Override
    public Observable create() {
        return createActiveDialog()
                .filter(this::isActionCode)
                .flatMap(this::dispatchAction)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> createActiveDialog() {
        return new ConfirmDialogAction<Integer>(activity.get()) {
            // The phone text from the dialog is stored before onDone so that sendActivation, which
            // runs later, sends it; a click on any other view emits nothing.
            private void handleDialogClick(final View view, final String bindPhoneText) {
                switch (view.getId()) {
                    case R.id.tv_active_gift_card:
                        ActiveGiftCardAction.this.setPhone(bindPhoneText);
                        onDone(ACTION_ACTIVE_GIFT_CARD);
                        break;
                    case R.id.tv_verification_code:
                        onDone(ACTION_COPY_GIFT_CARD);
                        break;
                }
            }

            @Override
            public Dialog createDialog() {
                return new GiftCardActiveDialog(ActiveGiftCardAction.this.activity.get())
                        .setOnDialogClickListener(this::handleDialogClick)
                        .showDialog(ActiveGiftCardAction.this.code);
            }
        }.create();
    }

    public ActiveGiftCardAction setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        return this;
    }

    public ActiveGiftCardAction setCode(String code) {
        this.code = code;
        return this;
    }

    public ActiveGiftCardAction setId(String id) {
        this.cardId = id;
        return this;
    }

    public ActiveGiftCardAction setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
