/*
 * Shows a modal privacy tip whose text embeds two clickable phrases, each opening a policy page
 * from ClusterManager. The back key and outside touches are swallowed, so only the two buttons
 * close it. Confirming also stores false via MMKVHelper.setShowPrivacyPolicy, while cancelling
 * only dismisses. The binding is inflated in onCreate and initContent depends on it, so the
 * content is built only after the dialog is created.
 */
package com.vallezo.android.boox.account.about.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.DialogPrivacyTipBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.ResManager;

public class PrivacyPolicyTipDialog extends Dialog {
    private DialogPrivacyTipBinding binding;

    public PrivacyPolicyTipDialog(@NonNull Context context) {
        super(context, R.style.onyxDialog);
    }

    private void initContent() {
        RxView.onClick(binding.cancel, view -> onCancelClicked(view));
        RxView.onClick(binding.confirm, this::onConfirmClicked);
        String privacyClause = ResManager.getString(R.string.privacy_clause);
        String userAgreement = ResManager.getString(R.string.user_agreement);
        // The tip string takes both phrases as format arguments, so the same strings passed as
        // link targets below appear in the text.
        String content = ResManager.getString(R.string.privacy_policy_tip, privacyClause, userAgreement);
        SpannableString spannableString = new SpannableString(content);
        spannableString = ViewUtils.setTextViewClick(binding.tvContent, spannableString, privacyClause, R.color.bottom_navi_text_selected_color, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showPolicy(getContext(), ClusterManager.getInstance().getPrivacyClauseUrl());
            }
        });
        // Chains on the span returned by the first call rather than the original one.
        spannableString = ViewUtils.setTextViewClick(binding.tvContent, spannableString, userAgreement, R.color.bottom_navi_text_selected_color, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showPolicy(getContext(), ClusterManager.getInstance().getUserAgreementUrl());
            }
        });

        DialogUtils.setLayoutAndBackground(this, ResManager.getDimensionPixelSize(R.dimen.view_update_dialog_width));
    }

    private void onCancelBtnClick(View v) {
        onCancelBtnClick();
    }

    private void onConfirmClicked(View v) {
        // Only confirm changes the stored flag; cancel leaves it as it was.
        MMKVHelper.setShowPrivacyPolicy(false);
        dismiss();
    }

    public void onCancelClicked(View v) {
        onCancelBtnClick();
    }

    public void onCancelBtnClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPrivacyTipBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(false);
        setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the back key, so it never cancels the dialog; other keys
            // fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        setContentView(binding.getRoot());
        initContent();
    }
}
