/*
 * Shows and edits the rich-text style held in a RichTextViewModel inside a bottom sheet: font
 * name, size, bold/italic/underline toggles, a heading grid and a color grid. The constructor
 * stores the view model and then builds the views, which read it straight away. Neither grid
 * adapter stores a selection: each bind asks the view model whether the item is current. Each
 * click writes to the view model and redraws, so the highlight follows the stored state. Tapping
 * the font or size field opens a follow-up dialog on the same view model and closes this one.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseMenuItem;
import com.vallezo.android.boox.common.data.TextColor;
import com.vallezo.android.boox.common.data.TextHeading;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.ViewUtils;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.databinding.DialogEditorTextStyleBinding;
import com.vallezo.android.boox.note.ui.view.TextColorListAdapter;
import com.vallezo.android.boox.note.ui.view.TextHeadingListAdapter;
import com.vallezo.android.boox.note.ui.viewmodel.RichTextViewModel;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.List;

public class RichTextStyleIntegrateDialog extends BottomSheetDialog {

    private DialogEditorTextStyleBinding binding;
    private final RichTextViewModel viewModel;

    public RichTextStyleIntegrateDialog(@NonNull Context context, RichTextViewModel viewModel) {
        super(context, R.style.dialog);
        // This must be assigned before initView runs, because initTextViews reads the view model
        // as it fills the fields.
        this.viewModel = viewModel;
        initView();
    }

    // Accessor used by the anonymous adapters below.
    public static RichTextViewModel getViewModel(RichTextStyleIntegrateDialog dialog) {
        return dialog.viewModel;
    }

    private void initView() {
        // The layout is inflated without a parent, and its root becomes the dialog content on the
        // next lines.
        binding = DialogEditorTextStyleBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(true);
        setContentView(binding.getRoot());
        initTextViews();
    }

    private void initColorList() {
        // The items come from a static list on RichTextViewModel, so they do not depend on this
        // dialog's state.
        List<BaseMenuItem<TextColor>> colorList = RichTextViewModel.getTextColorMenuItemList();
        TextColorListAdapter adapter = new TextColorListAdapter() {
            @Override
            public boolean isSelectedItem(BaseMenuItem<TextColor> item) {
                // An item is highlighted when the view model reports its inner color value as the
                // current text color; this is re-evaluated on every bind.
                return RichTextStyleIntegrateDialog.getViewModel(RichTextStyleIntegrateDialog.this).isTextColor(item.getValue().getValue());
            }

            @Override
            public void onItemClick(View view, int position) {
                RichTextStyleIntegrateDialog.getViewModel(RichTextStyleIntegrateDialog.this).setTextColor(getItem(position).getValue());
                // Redrawing every row is what removes the highlight from the previously chosen
                // color, since no old position is tracked.
                notifyDataSetChanged();
            }
        };
        DividerItemDecoration itemDecoration = ViewUtils.getPaddingItemDecoration(getContext());
        // The padding decoration is switched to vertical spacing between grid rows.
        itemDecoration.setOrientation(RecyclerView.VERTICAL);
        binding.colorView.addItemDecoration(itemDecoration);
        // The column count comes from an integer resource, so the number of color rows follows
        // from the list size divided by that value.
        setupRecyclerView(binding.colorView, adapter, colorList, ResManager.getInteger(R.integer.editor_text_color_list_col));
    }

    private void initTextHeadingList() {
        List<BaseMenuItem<TextHeading>> textHeadingList = RichTextViewModel.getTextHeadingMenuItemList();
        TextHeadingListAdapter adapter = new TextHeadingListAdapter() {
            @Override
            public boolean isSelectedItem(BaseMenuItem<TextHeading> item) {
                return RichTextStyleIntegrateDialog.getViewModel(RichTextStyleIntegrateDialog.this).isTextHeading(item.getValue());
            }

            @Override
            public void onItemClick(View view, int position) {
                RichTextStyleIntegrateDialog.getViewModel(RichTextStyleIntegrateDialog.this).setTextHeadingItem(getItem(position).getValue());
                notifyDataSetChanged();
            }
        };
        binding.textHeadingView.addItemDecoration(ViewUtils.getHalfPaddingItemDecoration(getContext()));
        // The span count equals the number of headings, so all of them share one row; for example,
        // 4 headings give 4 columns. With an empty list the span count would be 0, which
        // GridLayoutManager rejects.
        setupRecyclerView(binding.textHeadingView, adapter, textHeadingList, textHeadingList.size());
    }

    /**
     * Shared grid setup: the data is set on the adapter before the adapter is attached, so the
     * first layout already has items.
     */
    private <T> void setupRecyclerView(RecyclerView recyclerView, SelectableProviderMultiAdapter<T> adapter, List<T> list, int spanCount) {
        adapter.setList(list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setAdapter(adapter);
    }

    private void updateTextStyleButtons() {
        // The selected state of each button mirrors the view model, so it must be re-read after
        // any toggle.
        binding.boldStyle.setSelected(viewModel.isBoldTextStyle());
        binding.underlineStyle.setSelected(viewModel.isUnderLineTextStyle());
        binding.italicStyle.setSelected(viewModel.isItalicTextStyle());

        // Each click flips the flag in the view model and then re-runs this method, so all three
        // buttons are redrawn from the stored state rather than from the click.
        RxView.onShortClick(binding.boldStyle, view -> {
            viewModel.toggleTextBoldStyle();
            updateTextStyleButtons();
        });
        RxView.onShortClick(binding.italicStyle, view -> {
            viewModel.toggleTextItalicStyle();
            updateTextStyleButtons();
        });
        RxView.onShortClick(binding.underlineStyle, view -> {
            viewModel.toggleTextUnderLineStyle();
            updateTextStyleButtons();
        });
    }

    @SuppressLint("DefaultLocale")
    private void initTextViews() {
        binding.textFont.setText(viewModel.getTextFont().getValue());
        // Dividing by 1.0f makes the value a float for the %.1f pattern, so a size of 12 shows as
        // "12.0"; the decimal separator follows the default locale.
        binding.textSize.setText(String.format("%.1f", viewModel.getTextSize() / 1.0f));

        RxView.onClick(binding.textFont, this::showFontSelection);
        RxView.onClick(binding.textSize, this::showSizeSelection);
        // The style buttons are set up first, then the heading grid, then the color grid.
        updateTextStyleButtons();
        initTextHeadingList();
        initColorList();
    }

    /**
     * Does the same as the bold button's click lambda: toggle, then redraw from the view model.
     */
    private void toggleBoldStyle(View view) {
        viewModel.toggleTextBoldStyle();
        updateTextStyleButtons();
    }

    private void toggleItalicStyle(View view) {
        viewModel.toggleTextItalicStyle();
        updateTextStyleButtons();
    }

    private void toggleUnderLineStyle(View view) {
        viewModel.toggleTextUnderLineStyle();
        updateTextStyleButtons();
    }

    private void showFontSelection(View view) {
        // The next dialog gets the same view model, so a font chosen there changes the state this
        // dialog displays; this one is dismissed after the new one is shown.
        new RichTextFontSelectionDialog(getContext(), viewModel).show();
        dismiss();
    }

    private void showSizeSelection(View view) {
        new RichTextSizeSelectionDialog(getContext(), viewModel).show();
        dismiss();
    }
}
