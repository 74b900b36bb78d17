/*
 * Shows a WeChat QR code login dialog: a web widget loads a fixed WeChat OAuth URL, while the QR
 * image and the login result arrive as event bus events. The dialog registers with the account
 * event bus in onStart and unregisters in onStop, so it receives events only between show and
 * stop. A WechatQRcodeEvent sets the QR image, or blanks it when the URL is empty. A
 * WechatLoadFinishedEvent closes the dialog and reposts its code as a WxQRCodeAuthCodeEvent.
 * Tapping the image or the refresh control reloads the URL.
 */
package com.vallezo.android.boox.account.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.WxQRCodeAuthCodeEvent;
import com.vallezo.android.boox.account.login.event.WechatLoadFinishedEvent;
import com.vallezo.android.boox.account.login.event.WechatQRcodeEvent;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.DialogWechatLoginBinding;
import com.vallezo.android.sdk.data.Constant;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeChatQRCodeLoginDialog extends Dialog {
    private DialogWechatLoginBinding binding;

    public WeChatQRCodeLoginDialog(@NonNull Context context) {
        super(context, R.style.onyxDialog);
    }

    private void initView() {
        // Both the QR image and the refresh control only reload the OAuth URL.
        RxView.onShortClick(binding.qrcodeImage, view -> onQrCodeClick(view));
        RxView.onShortClick(binding.refresh, view -> onRefreshClick(view));
        // Both width and height come from dimension resources.
        getWindow().setLayout(ResManager.getDimensionPixelSize(R.dimen.view_active_dialog_width),
                ResManager.getDimensionPixelSize(R.dimen.dialog_wechat_qrcode_height));
        loadQrCode();
    }

    private void onQrCodeClick(View view) {
        loadQrCode();
    }

    private void onRefreshClick(View view) {
        loadQrCode();
    }

    /**
     * Each load, the first one and every one on tap, uses the same constant URL. The image changes
     * only when a WechatQRcodeEvent follows.
     */
    private void loadQrCode() {
        binding.webLoadWidget.loadUrl(Constant.WECHAT_OAUTH_URL_V2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogWechatLoginBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the bus keeps no reference to the dialog once it
        // stops.
        AccountBundle.getInstance().getEventBusHolder().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AccountBundle.getInstance().getEventBusHolder().unregister(this);
    }

    /**
     * Runs on the main thread because dismiss touches the UI. The dialog closes first, then
     * forwards the code as a different event type for the account flow to pick up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoadFinishedEvent(WechatLoadFinishedEvent event) {
        dismiss();
        AccountBundle.getInstance().postEvent(new WxQRCodeAuthCodeEvent(event.code));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatQRcodeEvent(WechatQRcodeEvent event) {
        // A null or empty URL shows plain white in place of the previous code.
        if (StringUtils.isNullOrEmpty(event.qrCodeUrl)) {
            binding.qrcodeImage.setImageDrawable(new ColorDrawable(Color.WHITE));
            return;
        }
        // Glide shows white while loading and on failure, so a broken image never appears.
        Glide.with(getContext()).asBitmap()
                .apply(new RequestOptions().placeholder(Color.WHITE).error(Color.WHITE))
                .load(event.qrCodeUrl)
                .into(binding.qrcodeImage);
    }
}
