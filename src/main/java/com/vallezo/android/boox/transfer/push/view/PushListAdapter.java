/*
 * Shows push records in a selectable list that can use a grid layout or a list layout, and runs
 * actions on single items. Taps and long presses go to the base class's selection handling.
 * Tapping an item's more icon opens a bottom sheet with push and delete options. Choosing an
 * option dismisses the sheet and starts an Rx action: a re-push stamps the item's update time and
 * refreshes its row, and a delete removes the item when the action reports true. The
 * bottomSheetDialog field links the sheet builder to the dismiss handlers, so those handlers need
 * a sheet to have been shown first.
 */
package com.vallezo.android.boox.transfer.push.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.model.ActionSelectModel;
import com.vallezo.android.boox.accessories.view.ActionSelectAdapter;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.databinding.DialogBottomSheetMultipleSelectBinding;
import com.vallezo.android.boox.transfer.push.action.DeletePushRecordAction;
import com.vallezo.android.boox.transfer.push.action.RePushProductAction;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public class PushListAdapter extends SelectableProviderMultiAdapter<PushProduct> implements LoadMoreModule {
    /**
     * Refers to the last sheet built by showBottomSheet, which replaces it on each call; it stays
     * null until the first sheet is shown.
     */
    private BottomSheetDialog bottomSheetDialog;

    public PushListAdapter() {
        // Registering the more icon as a child click view sends its taps to onItemChildClick,
        // which opens the bottom sheet, rather than to the item click listener.
        addChildClickViewIds(R.id.iv_action_more);
        setOnItemClickListener(this::onProductItemClick);
        setOnItemChildClickListener(this::onItemChildClick);
        setOnItemLongClickListener(this::onProductItemLongClick);
        // Both view types, 0 for the grid and 1 for the list, are registered here so that any row
        // the adapter creates has a provider.
        bindProviders();
    }

    @Override
    public Comparator<PushProduct> getComparator() {
        // Compares items by guid; StringUtils.compare orders a null guid before any non-null one.
        return (o1, o2) -> StringUtils.compare(o1.getGuid(), o2.getGuid());
    }

    @Override
    public SelectionModel<PushProduct> getEnsureSelectedModel(String sourceId) {
        // String.valueOf turns a null id into the text "null" before the base lookup, so every
        // null id maps to that same key.
        return super.getEnsureSelectedModel(String.valueOf(sourceId));
    }

    @Override
    public void bindSelectionView(@NotNull BaseViewHolder baseViewHolder, PushProduct productModel) {
        super.bindSelectionView(baseViewHolder, productModel);
        // The more icon is hidden while selection mode is on and shown otherwise, so the bottom
        // sheet cannot be opened from a row during a selection.
        ViewUtils.setViewVisibleOrGone(baseViewHolder.findView(R.id.iv_action_more), !isSelectionMode());
        baseViewHolder.setVisible(R.id.iv_action_more, !isSelectionMode());
    }

    public int getSourceType() {
        // Passed to the re-push action as the source of the request.
        return Constant.PUSH_FILES_SOURCE_TYPE;
    }

    public void onProductItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Hands the clicked view and the item at that position to the base onItemClick.
        onItemClick(view, getItem(position));
    }

    public boolean onProductItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        // Returning true tells the view that the long press was consumed, so no ordinary click
        // follows it.
        return Boolean.TRUE;
    }

    private void bindProviders() {
        // Grid rows only need the selection state bound before the layout binding runs.
        addItemProvider(new BindingItemProvider<PushProduct>(R.layout.view_push_grid_item) {
            @Override
            public int getItemViewType() {
                // grid item view type
                return 0;
            }

            @Override
            public void beforeExecuteBinding(BaseViewHolder baseViewHolder, PushProduct productModel) {
                PushListAdapter.this.bindSelectionView(baseViewHolder, productModel);
            }
        });

        // List rows also get their background and divider line through bindItemBackground.
        addItemProvider(new BindingItemProvider<PushProduct>(R.layout.view_push_list_item) {
            @Override
            public int getItemViewType() {
                // list item view type
                return 1;
            }

            @Override
            public void beforeExecuteBinding(BaseViewHolder baseViewHolder, PushProduct productModel) {
                PushListAdapter.this.bindSelectionView(baseViewHolder, productModel);
                applyItemBackground(PushListAdapter.this, baseViewHolder, baseViewHolder.findView(R.id.divider_line), productModel);
            }
        });

    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void showBottomSheet(View view, PushProduct model) {
        // Each call inflates a new layout and builds a new dialog, so the field always points at
        // the newest sheet.
        DialogBottomSheetMultipleSelectBinding binding = DialogBottomSheetMultipleSelectBinding.inflate(LayoutInflater.from(getContext()));
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.onyxDialog);

        // The action rows are set up for this model before the sheet is shown, so the choice
        // applies to the row that was tapped.
        setupActionList(binding, model);

        binding.dialogCancel.setOnClickListener(this::dismissDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.show();
    }

    /**
     * The result code is not read; the item's update time is set to now and its row is rebound at
     * its current position.
     */
    private void onPushCompleted(PushProduct pushProduct, ResultCode resultCode) throws Exception {
        pushProduct.setUpdatedAt(new Date());
        notifyItemChanged(getItemPosition(pushProduct));
    }

    private void onActionSelected(View view, ActionSelectModel actionSelectModel, PushProduct productModel) {
        // Any id other than the two options does nothing.
        switch (actionSelectModel.selectId) {
            case R.id.option_push:
                rePushProduct(view, productModel);
                break;
            case R.id.option_delete:
                deleteProduct(view, productModel);
                break;
        }
    }

    private void deleteProduct(View view, PushProduct productModel) {
        DeletePushRecordAction deletePushRecordAction = new DeletePushRecordAction(view.getContext(), productModel);
        // The delete action's Boolean result goes to onDeleteResult, which decides whether the row
        // is removed.
        deletePushRecordAction.build().subscribe(aBoolean -> onDeleteResult(productModel, aBoolean));
    }

    private void onDeleteResult(PushProduct productModel, Boolean result) throws Exception {
        // The row is removed from the adapter only on true; on false the list is left as it is.
        if (result) {
            remove(productModel);
        }
    }

    private void rePushProduct(View view, PushProduct productModel) {
        // Wraps this one product in a selection helper, because the re-push action takes a helper;
        // the override turns ids into strings in the same way as the adapter.
        SelectionHelper selectionHelper = new SelectionHelper<PushProduct>(productModel) {
            @Override
            @NonNull
            public SelectionModel<PushProduct> getEnsureSelectedModel(@Nullable String productModelId) {
                return super.getEnsureSelectedModel(String.valueOf(productModelId));
            }
        };

        RePushProductAction action = new RePushProductAction(view.getContext(), selectionHelper);

        // A successful push refreshes the row through onPushCompleted; an error is only printed.
        action.setSourceType(getSourceType())
                .build()
                .subscribe(resultCode -> onPushCompleted(productModel, resultCode), Throwable::printStackTrace);
    }

    /**
     * Static bridge that lets the anonymous list provider call the adapter's bindItemBackground
     * with the adapter passed in.
     */
    public static void applyItemBackground(PushListAdapter adapter, BaseViewHolder holder, View contentView, PushProduct item) {
        adapter.bindItemBackground(holder, contentView, item);
    }

    private List<ActionSelectModel> createActionModels() {
        List<ActionSelectModel> selectModels = new ArrayList<>();
        // The order here is the order of the rows in the sheet, and these ids are the values that
        // onActionSelected switches on.
        selectModels.add(new ActionSelectModel(ResManager.getString(R.string.push), R.id.option_push));
        selectModels.add(new ActionSelectModel(ResManager.getString(R.string.option_noteaction_delete), R.id.option_delete));

        return selectModels;
    }

    private void setupActionList(DialogBottomSheetMultipleSelectBinding binding, PushProduct pushProduct) {
        final ActionSelectAdapter actionSelectAdapter = new ActionSelectAdapter();
        actionSelectAdapter.setList(createActionModels());
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(actionSelectAdapter);
        // The lambda captures the product the sheet was opened for, so the chosen action applies
        // to that product.
        actionSelectAdapter.setOnItemClickListener((adapter, view, position) ->
                onActionItemClick(actionSelectAdapter, pushProduct, adapter, view, position)
        );
    }

    private void onActionItemClick(ActionSelectAdapter actionSelectAdapter, PushProduct productModel, BaseQuickAdapter adapter, View view, int position) {
        onActionSelected(view, actionSelectAdapter.getItem(position), productModel);
        // The sheet is dismissed only after the chosen action has been started.
        bottomSheetDialog.dismiss();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        showBottomSheet(view, getItem(position));
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemClick(view, getItem(position));
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return Boolean.TRUE;
    }

    /**
     * Handler for the cancel button; the view it receives is not used.
     */
    private void dismissDialog(View view) {
        bottomSheetDialog.dismiss();
    }
}
