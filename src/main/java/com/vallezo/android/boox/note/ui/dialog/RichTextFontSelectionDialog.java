/*
 * Presents every RichTextFont as a vertical list in a bottom sheet. The current font is
 * highlighted by asking the RichTextViewModel, and tapping a row sets that font on it. All view
 * setup happens in the constructor, so the sheet is fully built before show.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.ViewUtils;
import com.vallezo.android.boox.databinding.DialogTextFontSelectionBinding;
import com.vallezo.android.boox.note.data.note.RichTextFont;
import com.vallezo.android.boox.note.ui.view.TextFontListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;

import java.util.Arrays;

public class RichTextFontSelectionDialog extends BottomSheetDialog {

    private final RichTextViewModel viewModel;
    private DialogTextFontSelectionBinding binding;

    public RichTextFontSelectionDialog(@NonNull Context context, RichTextViewModel viewModel) {
        super(context, R.style.dialog);
        this.viewModel = viewModel;
        initView();
    }

    private void initView() {
        binding = DialogTextFontSelectionBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(true);
        setContentView(binding.getRoot());
        initAdapter();
    }

    private void initAdapter() {
        final BaseQuickAdapter adapter = new TextFontListAdapter() {
            @Override
            public boolean isSelectedItem(RichTextFont item) {
                // The highlight is decided entirely by the view model's current font, not by any
                // state kept in the adapter.
                return viewModel.isTextFont(item);
            }

            @Override
            public void onItemClick(View view, int position) {
                viewModel.setTextFont(getItem(position));
                // Rebinds all rows so the previously selected font loses its highlight.
                notifyDataSetChanged();
            }
        };
        // Arrays.asList wraps RichTextFont.ALL as a fixed-size list in array order, so rows appear
        // in that order.
        adapter.setList(Arrays.asList(RichTextFont.ALL));
        DividerItemDecoration itemDecoration = ViewUtils.getPaddingItemDecoration(getContext());
        // The divider decoration is set to vertical to match the LinearLayoutManager's default
        // vertical orientation.
        itemDecoration.setOrientation(LinearLayoutManager.VERTICAL);
        binding.contentView.addItemDecoration(itemDecoration);
        binding.contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.contentView.setAdapter(adapter);
    }
}
