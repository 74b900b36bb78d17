/*
 * Shows a bottom sheet with a single row of text-alignment options, reading and writing the
 * current alignment through the supplied RichTextViewModel. The view is built in the constructor,
 * so the sheet is ready before show is called. Tapping an option sets it on the view model and
 * rebinds the list, so the highlight follows isTextAlign.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextAlign;
import com.vallezo.android.boox.databinding.DialogTextSizeSelectionBinding;
import com.vallezo.android.boox.note.ui.view.TextAlignListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;

import java.util.List;

public class RichTextAlignSelectionDialog extends BottomSheetDialog {

    private final RichTextViewModel viewModel;
    private DialogTextSizeSelectionBinding binding;

    public RichTextAlignSelectionDialog(@NonNull Context context, RichTextViewModel viewModel) {
        super(context, R.style.dialog);
        this.viewModel = viewModel;
        initView();
    }

    private void initView() {
        // Reuses the text-size selection layout; only its contentView list is used.
        binding = DialogTextSizeSelectionBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(true);
        setContentView(binding.getRoot());
        initAdapter();
    }

    private void initAdapter() {
        final List<BaseMenuItem<TextAlign>> textAlignMenuItemList = RichTextViewModel.getTextAlignMenuItemList();
        final BaseQuickAdapter<BaseMenuItem<TextAlign>, BaseViewHolder> adapter = new TextAlignListAdapter() {
            @Override
            public boolean isSelectedItem(BaseMenuItem<TextAlign> item) {
                // Selection state lives only in the view model, and the adapter asks it about each
                // row.
                return viewModel.isTextAlign(item.getValue());
            }

            @Override
            public void onItemClick(View view, int position) {
                viewModel.setTextAlign(getItem(position).getValue());
                // Refreshes every row because the old selection is read back from the view model.
                notifyDataSetChanged();
            }
        };
        adapter.setList(textAlignMenuItemList);
        // The span count equals the number of alignments, which puts all options in one row. The
        // list must be non-empty, since GridLayoutManager needs a span count of at least 1.
        binding.contentView.setLayoutManager(new GridLayoutManager(getContext(), textAlignMenuItemList.size()));
        binding.contentView.setAdapter(adapter);
    }
}
