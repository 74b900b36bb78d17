/*
 * Shows a progress dialog that does not close on outside touches. Its layout is inflated at
 * construction, and its width and background are set from a dimension resource once the dialog is
 * created.
 */
package com.vallezo.android.boox.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.databinding.ViewProgressDialogBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.utils.ResManager;

public class OnyxProgressDialog extends AlertDialog {
    private final ViewProgressDialogBinding binding;

    /**
     * The binding is inflated eagerly, so setMessage can be called before the dialog is shown.
     */
    public OnyxProgressDialog(Context context) {
        super(context);
        binding = ViewProgressDialogBinding.inflate(LayoutInflater.from(context));
        setView(binding.getRoot());
        setCanceledOnTouchOutside(false);
    }

    private void setupLayout() {
        // Runs from onCreate, so layout and background are applied only after the dialog has been
        // created.
        DialogUtils.setLayoutAndBackground(this, ResManager.getDimensionPixelSize(R.dimen.view_update_dialog_width));
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setupLayout();
    }

    /**
     * The message view is revealed only when a message is set; until then it keeps its visibility
     * from the layout.
     */
    public OnyxProgressDialog setMessage(String msg) {
        binding.tvDialogMessage.setVisibility(View.VISIBLE);
        binding.tvDialogMessage.setText(msg);
        return this;
    }
}
