/*
 * Shows an editable clipboard dialog filled with this device's clipboard, whose two buttons either
 * send the text to the device at host or fetch that device's clipboard. Sending chains into
 * CopyContentToDeviceAction, and the emitted value is the text that was sent.
 */
package com.vallezo.android.boox.transfer.wifi.action;

import android.app.Activity;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.BaseAction;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.DialogInputBinding;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.ClipboardUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class ShowCopyDialogAction extends BaseAction<String> {
    private final String host;

    public ShowCopyDialogAction(Activity activityContext, String host) {
        this.host = host;
        setActivityContext(activityContext);
    }

    /**
     * The ResultCode is dropped and the sent text is emitted instead, so callers receive the
     * content whether or not the device reported success.
     */
    private Observable<String> copyToDevice(String content) {
        return new CopyContentToDeviceAction(host, content).build().map(resultCode -> content);
    }

    private Observable<String> showCopyInputDialog() {
        return new InputDialogAction(getActivityContext()) {

            @Override
            public OnyxAlertDialog createInputDialog(DialogInputBinding binding) {
                // The cancel button is reused as obtain and the confirm button as send.
                binding.cancelButton.setText(R.string.obtain);
                binding.confirmButton.setText(R.string.send);
                return super.createInputDialog(binding).setWidth(ResManager.getWindowDefaultWidth() * 3 / 4);
            }

            @Override
            public void onCancelClick(View v) {
                // After the base cancel handling, starts a separate fetch whose result is not part
                // of this action's stream.
                super.onCancelClick(v);
                new GetContentFromDeviceAction(host).execute();
            }

            @Override
            public void onDone(Object item) {
                // Empty input only shows a toast and returns, so nothing is emitted and the send
                // step does not run for that click.
                if (StringUtils.isNullOrEmpty(item.toString())) {
                    ToastUtils.show(R.string.empty_result);
                    return;
                }
                super.onDone(item);
            }
        }.setTitle(RxBaseAction.getAppContext().getString(R.string.clipBcoard))
                .setShowCancelButton(true)
                .setLimitMaxInput(false)
                .setMaxLines(8)
                .setInput(ClipboardUtils.getClipPrimaryContent(RxBaseAction.getAppContext())).create();
    }

    @Override
    public Observable<String> create() {
        // The dialog is built on the main thread; each text submitted then flows into
        // copyToDevice.
        return Observable.just(this)
                .observeOn(getMainUIScheduler())
                .flatMap(action -> showCopyInputDialog())
                .flatMap(this::copyToDevice);
    }

}
