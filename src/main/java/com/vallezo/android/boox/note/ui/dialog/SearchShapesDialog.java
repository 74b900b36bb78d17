/*
 * Bottom-sheet search over note shapes, with a tag tab and a text tab whose panels are shown or
 * hidden by tab selection. At construction the views are built, then every note tag is loaded,
 * de-duplicated and shown as wrapping chips. Picking a chip, or typing a tag name and pressing the
 * keyboard action, records selectedTag and feeds a content search into the tag result list. The
 * chip binder reads selectedTag to decide which chip to highlight. The text tab runs a shape-text
 * search and shows an empty list if it fails.
 */
package com.vallezo.android.boox.note.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.CustomTabLayout;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.DialogViewSearchShapesBinding;
import com.vallezo.android.boox.note.action.shape.SearchShapeTextAction;
import com.vallezo.android.boox.note.action.tag.LoadAllTagResultListAction;
import com.vallezo.android.boox.note.action.tag.LoadTagByContentAction;
import com.vallezo.android.boox.note.action.tag.SearchTagByContentAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncTagModel;
import com.vallezo.android.boox.note.ui.view.ShapeSearchResultAdapter;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.NoteModelConverter;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.utils.InputMethodUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import app.note.ui.dialog.SearchShapesDismissListener;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchShapesDialog extends BottomSheetDialog {

    private DialogViewSearchShapesBinding binding;
    private ShapeSearchResultAdapter tagResultAdapter;
    private ShapeSearchResultAdapter scribbleResultAdapter;

    /**
     * Chips for all known tags, laid out by a wrapping flexbox manager.
     */
    private SelectableProviderMultiAdapter<SyncTagModel> tagAdapter;
    /**
     * The tag chip shown as highlighted; it is compared by object identity when chips are bound.
     */
    private SyncTagModel selectedTag;

    public SearchShapesDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // Views must exist first, because loadAllTags fills tagAdapter, which is created inside
        // initViews.
        initViews();
        loadAllTags();
    }

    /**
     * Hands a finished list of scribble matches to the result adapter.
     */
    private void showScribbleResults(List scriblets) throws Exception {
        scribbleResultAdapter.setData(scriblets);
    }

    private void loadAllTags() {
        // The query is limited to documents that match the note-tag expression.
        QueryArgs queryArgs = new QueryArgs().andWith(CouchUtils.isNoteTagExpression());
        new LoadAllTagResultListAction(queryArgs).build().doOnNext(resultListData ->
            tagAdapter.setList(NoteModelConverter.filterDuplicatedTags(resultListData.ensureDataList()))
        ).subscribe();
    }

    private void showScribblePanel() {
        ViewUtils.setViewVisibleOrGone(binding.tagLayout, false);
        ViewUtils.setViewVisibleOrGone(binding.scribbleLayout, true);
    }

    @SuppressLint("NonConstantResourceId")
    private void onTabStateChanged(TabLayout.Tab tab, boolean selected) {
        // The tab's custom view is restyled on both selection and deselection, so the old tab
        // loses its selected look.
        CustomTabLayout.updateTabCustomView(tab, selected);
        // The tab tag holds the string resource id set in initTabs; it picks the panel, and any
        // other id leaves the panels unchanged.
        int id = (int) tab.getTag();
        switch (id) {
            case R.string.tag:
                showTagPanel();
                break;
            case R.string.text:
                showScribblePanel();
                break;
        }
    }

    private void selectTag(SyncTagModel tag) {
        // Stores the chosen tag, echoes its text into the input, and passes the content-lookup
        // observable to the result adapter.
        selectedTag = tag;
        binding.tagInput.setText(tag.getContent());
        tagResultAdapter.setData(new LoadTagByContentAction(tag.getContent()).build());
    }

    private void showTagPanel() {
        ViewUtils.setViewVisibleOrGone(binding.tagLayout, true);
        ViewUtils.setViewVisibleOrGone(binding.scribbleLayout, false);
    }

    private void searchScribble(String text) {
        // Empty or null input only shows a toast; no search runs.
        if (StringUtils.isNullOrEmpty(text)) {
            ToastUtils.show(R.string.input_empty);
            return;
        }
        // The keyboard is hidden before the search starts.
        InputMethodUtils.hideInputKeyboard(binding.scribbleInput);
        // A failed search shows the empty result.
        new SearchShapeTextAction(text).build().doOnNext(scriblets -> scribbleResultAdapter.setData(scriblets))
                .subscribe(scriblets -> { }, throwable -> scribbleResultAdapter.setData(Collections.emptyList()));
    }

    private void searchTag(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            ToastUtils.show(R.string.input_empty);
            return;
        }
        InputMethodUtils.hideInputKeyboard(binding.tagInput);
        // A chip whose content matches the typed text exactly is highlighted, but the content
        // search below runs even when no chip matches.
        selectMatchingTag(text);
        tagResultAdapter.setData(new SearchTagByContentAction(text).build());
    }

    private void selectMatchingTag(String text) {
        // The loop stops at the first match; if nothing matches, the earlier selectedTag stays as
        // it was.
        for (SyncTagModel tag : tagAdapter.getData()) {
            if (com.vallezo.android.sdk.api.utils.StringUtils.safelyEquals(tag.getContent(), text)) {
                selectedTag = tag;
                // Redraws the chips so the binder picks up the new selectedTag.
                tagAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    // Accessors used by the anonymous listeners and adapters below.
    public static void dispatchTabStateChanged(SearchShapesDialog dialog, TabLayout.Tab tab, boolean selected) {
        dialog.onTabStateChanged(tab, selected);
    }

    public static SyncTagModel getSelectedTag(SearchShapesDialog dialog) {
        return dialog.selectedTag;
    }

    public static void dispatchSelectTag(SearchShapesDialog dialog, SyncTagModel tag) {
        dialog.selectTag(tag);
    }

    private void resetTagSearch() {
        // The selection, input text and results are all cleared together, so no highlight is left
        // without matching results.
        selectedTag = null;
        binding.tagInput.setText("");
        // This adapter is tagAdapter; the redraw removes the chip highlight now that selectedTag
        // is null.
        binding.tagList.getAdapter().notifyDataSetChanged();
        // The tag result adapter takes an observable, so the empty list is wrapped in one.
        tagResultAdapter.setData(Observable.just(Collections.emptyList()));
    }

    private void initViews() {
        binding = DialogViewSearchShapesBinding.inflate(LayoutInflater.from(getContext()));
        // The close button's click goes to a listener built on this dialog.
        RxView.onClick(binding.close, new SearchShapesDismissListener(this));
        // Tabs are built before the panels' contents, and the inflated root becomes the dialog
        // content only after every view is wired.
        initTabs();
        initTagViews();
        initScribbleView();
        setContentView(binding.getRoot());
    }

    private void initScribbleView() {
        // The keyboard action on the scribble input passes its text to searchScribble.
        com.vallezo.android.sdk.base.utils.ViewUtils.setOnEditorAction(binding.scribbleInput, this::searchScribble);
        RxView.onShortClick(binding.scribbleInputClose, this::clearScribbleInput);
        scribbleResultAdapter = new ShapeSearchResultAdapter();
        DividerItemDecoration decoration = com.vallezo.android.boox.common.utils.ViewUtils.getItemDecoration(getContext(), R.drawable.line_shape);
        decoration.setOrientation(RecyclerView.VERTICAL);
        binding.scribbleResult.addItemDecoration(decoration);
        binding.scribbleResult.setAdapter(scribbleResultAdapter);
    }

    private void initTabs() {
        // LinkedHashMap keeps insertion order, so the tag tab comes first and the text tab second;
        // each entry maps the label resource to the id later read back in onTabStateChanged, and
        // here both are the same resource.
        Map<Integer, Integer> tabResMap = new LinkedHashMap<Integer, Integer>() {
            {
                put(R.string.tag, R.string.tag);
                put(R.string.text, R.string.text);
            }
        };
        for (Map.Entry<Integer, Integer> entry : tabResMap.entrySet()) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            // setTag returns the tab, which allows the label to be set in the same chain.
            tab.setTag(entry.getValue()).setText(entry.getKey());
            binding.tabLayout.addTab(tab);
        }
        // Index 0 is the tag tab, given its custom selected styling before any listener exists.
        binding.tabLayout.updateTabCustomView(0);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onTabStateChanged(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                onTabStateChanged(tab, false);
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selects the tag tab so the dialog opens on the tag panel.
        binding.tabLayout.getTabAt(0).select();
    }

    private void initTagList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        tagAdapter = new SelectableProviderMultiAdapter<SyncTagModel>() {
            {
                // Automatic load-more is turned off; the chip list is filled in one go by
                // loadAllTags.
                getLoadMoreModule().setAutoLoadMore(false);
                addItemProvider(new BindingItemProvider<SyncTagModel>(R.layout.tag_list_item_view) {
                    @Override
                    public void beforeExecuteBinding(BaseViewHolder helper, SyncTagModel item) {
                        // selectedTag is set from this adapter's own items, by clicks and by typed
                        // matches, so identity comparison finds the right chip.
                        helper.itemView.setSelected(item == SearchShapesDialog.getSelectedTag(SearchShapesDialog.this));
                    }
                });
            }

            @Override
            public void onItemClick(View view, SyncTagModel syncTagModel) {
                // Selecting a tag also starts its content search; the redraw then moves the
                // highlight to the clicked chip.
                SearchShapesDialog.dispatchSelectTag(SearchShapesDialog.this, syncTagModel);
                notifyDataSetChanged();
            }
        };
        // A half-padding drawable is used as the gap between wrapped chips.
        Drawable drawable = ResManager.getDrawable(R.drawable.divider_item_half_padding);
        FlexboxItemDecoration itemDecoration = new FlexboxItemDecoration(getContext());
        itemDecoration.setDrawable(drawable);
        binding.tagList.addItemDecoration(itemDecoration);
        binding.tagList.setLayoutManager(layoutManager);
        binding.tagList.setAdapter(tagAdapter);
    }

    private void initTagResult() {
        tagResultAdapter = new ShapeSearchResultAdapter();
        DividerItemDecoration decoration = com.vallezo.android.boox.common.utils.ViewUtils.getItemDecoration(getContext(), R.drawable.line_shape);
        decoration.setOrientation(RecyclerView.VERTICAL);
        binding.tagResult.addItemDecoration(decoration);
        binding.tagResult.setAdapter(tagResultAdapter);
    }

    private void initTagInput() {
        // The keyboard action on the tag input passes its text to searchTag.
        com.vallezo.android.sdk.base.utils.ViewUtils.setOnEditorAction(binding.tagInput, this::searchTag);
        // The clear button resets the selection, input and results together.
        RxView.onShortClick(binding.tagInputClose, view -> resetTagSearch());
    }

    private void initTagViews() {
        // The tag input, chip list and result list are wired in that order.
        initTagInput();
        initTagList();
        initTagResult();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    private void clearScribbleInput(View view) {
        // Clears the query and replaces the results with an empty list directly, not through an
        // observable.
        binding.scribbleInput.setText("");
        scribbleResultAdapter.setData(Collections.emptyList());
    }

    private void onTagClearClick(View view) {
        // Clears the tag search the same way as the tag input's clear button.
        resetTagSearch();
    }

    private void onTagsLoaded(ResultListData<SyncTagModel> resultList) throws Exception {
        // Tag results are de-duplicated before they replace the chip list, the same as in
        // loadAllTags.
        tagAdapter.setList(NoteModelConverter.filterDuplicatedTags(resultList.ensureDataList()));
    }

    public void onCloseClick(View view) {
        // Closes the dialog.
        dismiss();
    }
}
