/*
 * Offers the text sizes from the text_size_list resource as a grid in a bottom sheet. The
 * RichTextViewModel decides which size is highlighted and receives the tapped size. Views are
 * built in the constructor, and the list is filled once from the resource.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.databinding.DialogTextSizeSelectionBinding;
import com.vallezo.android.boox.note.ui.view.TextSizeListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;
import com.vallezo.android.boox.note.view.NoteRecyclerSpaceItemDecoration;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.ArrayList;
import java.util.List;

public class RichTextSizeSelectionDialog extends BottomSheetDialog {

    private final RichTextViewModel viewModel;
    private DialogTextSizeSelectionBinding binding;

    public RichTextSizeSelectionDialog(@NonNull Context context, RichTextViewModel viewModel) {
        super(context, R.style.dialog);
        this.viewModel = viewModel;
        initView();
    }

    private void initView() {
        binding = DialogTextSizeSelectionBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(true);
        setContentView(binding.getRoot());
        initAdapter();
    }

    private void initAdapter() {
        // Wraps each int from the resource in a BaseMenuItem, keeping resource order, so the
        // adapter works with the shared menu-item type.
        List<BaseMenuItem<Integer>> data = new ArrayList<>();
        final int[] sizeArray = ResManager.getIntArray(R.array.text_size_list);
        for (int size : sizeArray) {
            data.add(new BaseMenuItem<>(size));
        }
        final BaseQuickAdapter adapter = new TextSizeListAdapter() {
            @Override
            public boolean isSelectedItem(BaseMenuItem<Integer> item) {
                // A size is highlighted when the view model reports it as the current text size.
                return viewModel.isTextSize(item.getValue());
            }

            @Override
            public void onItemClick(View view, int position) {
                viewModel.setTextSize(getItem(position).getValue());
                // Rebinds every cell so the highlight moves to the newly set size.
                notifyDataSetChanged();
            }
        };
        adapter.setList(data);
        binding.contentView.addItemDecoration(new NoteRecyclerSpaceItemDecoration());
        // The column count comes from a resource, and rows fill in turn; for example, 8 sizes with
        // 4 columns gives two rows.
        binding.contentView.setLayoutManager(new GridLayoutManager(getContext(), ResManager.getInteger(R.integer.editor_text_size_list_col)));
        binding.contentView.setAdapter(adapter);
    }
}
