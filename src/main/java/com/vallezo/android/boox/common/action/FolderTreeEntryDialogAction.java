/*
 * Shows a dialog listing a tree of entries rooted at the given entry and completes the dialog
 * action with the user's choice. Confirming emits the selected entry through onConfirm and refuses
 * with a toast while nothing is selected; onCreate instead completes with the action object
 * itself. The adapter is created in createDialog, so getSelectedItem needs the dialog to have been
 * built first.
 */
package com.vallezo.android.boox.common.action;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseDialogAction;
import com.vallezo.android.boox.common.data.TreeEntry;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.common.view.TreeEntryAdapter;
import com.vallezo.android.boox.databinding.DialogNoteLibraryTreeBinding;
import com.vallezo.android.sdk.utils.ResManager;

import app.action.callback.FolderCreateClickListener;

public class FolderTreeEntryDialogAction<T extends TreeEntry<T>> extends BaseDialogAction {
    private final T entry;
    private final Context context;
    private TreeEntryAdapter<T> adapter;

    public FolderTreeEntryDialogAction(final Context context, final T entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public Dialog createDialog() {
        DialogNoteLibraryTreeBinding binding = DialogNoteLibraryTreeBinding.inflate(LayoutInflater.from(this.context));
        OnyxAlertDialog dialog = new OnyxAlertDialog(context)
                .setDialogTitle(R.string.option_noteaction_move)
                .setCustomView(binding.getRoot())
                .closeBottomBt()
                .setWidth(ResManager.getDimensionPixelSize(R.dimen.view_update_dialog_width));

        adapter = new TreeEntryAdapter<>(this.entry);
        binding.contentView.setLayoutManager(new LinearLayoutManager(context));
        binding.contentView.setAdapter(adapter);
        RxView.onClick(binding.confirmButton, this::onConfirmClick);
        RxView.onClick(binding.cancelButton, new FolderCreateClickListener(this));
        return dialog;
    }

    /**
     * Returns null when nothing is selected; otherwise the node's item is cast unchecked to T.
     */
    public T getSelectedItem() {
        TreeEntryAdapter.ItemNode selectedItem = (TreeEntryAdapter.ItemNode) adapter.getSelectedItem();
        return selectedItem == null ? null : (T) selectedItem.getItem();
    }

    /**
     * With no selection, only a toast is shown and the dialog stays open.
     */
    private void onConfirmClick(final View view) {
        if (adapter.getSelectedItem() == null) {
            ToastUtils.show(R.string.select_at_least_one);
            return;
        }
        onConfirm(getSelectedItem());
    }

    /**
     * Overridable hook; by default the chosen entry becomes the dialog's result through onDone.
     */
    public void onConfirm(final T item) {
        onDone(item);
    }

    public void onCreateClick(final View view) {
        onCreate();
    }

    /**
     * The result here is this action rather than a T, so a subscriber may receive either kind of
     * value and must tell them apart.
     */
    public void onCreate() {
        onDone(this);
    }
}
