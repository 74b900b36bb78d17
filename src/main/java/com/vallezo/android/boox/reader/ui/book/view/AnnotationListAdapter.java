/*
 * Lists a book's annotations in a selectable adapter, with edit, copy, share and export buttons on
 * each row. The constructor registers those child view ids, the click and long-click listeners and
 * a single binding provider for the row layout. Child clicks reach handleChildClick, which
 * dispatches on the view id. The metadata passed in is used for share, export and getParent. Rows
 * are ordered by unique id through getComparator.
 */
package com.vallezo.android.boox.reader.ui.book.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.reader.ReaderBundle;
import com.vallezo.android.boox.reader.event.ShareAnnotationEvent;
import com.vallezo.android.boox.reader.library.action.ExportAnnotationAction;
import com.vallezo.android.boox.reader.library.action.ShowAnnotationEditDialogAction;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.utils.ClipboardUtils;

import app.reader.listener.annotation.AnnotationClickListener;
import app.reader.listener.annotation.AnnotationLongClickListener;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

@SuppressLint("CheckResult")
public class AnnotationListAdapter extends SelectableProviderMultiAdapter<SyncAnnotationModel> implements LoadMoreModule {
    /**
     * The book these annotations belong to; getParent reports its id for every item.
     */
    private final SyncMetadataModel metadata;

    public AnnotationListAdapter(SyncMetadataModel metadataModel) {
        // Only these four ids produce child-click callbacks, so a new row button must be added
        // both here and in handleChildClick.
        addChildClickViewIds(R.id.edit, R.id.copy, R.id.share, R.id.export);
        setOnItemClickListener(new AnnotationClickListener(this));
        setOnItemChildClickListener((adapter, view, position) -> handleChildClick(view, getItem(position)));
        setOnItemLongClickListener(new AnnotationLongClickListener(this));
        addItemProvider(new BindingItemProvider<SyncAnnotationModel>(R.layout.view_annotation_list_item) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder holder, SyncAnnotationModel item) {
                // Routes binding through the overridden bindSelectionView, which also hides the
                // function row in selection mode.
                AnnotationListAdapter.this.bindSelectionView(holder, item);
            }
        });
        metadata = metadataModel;
    }

    public static void copyContent(Context context, SyncAnnotationModel model) {
        // Copies the note, or falls back to the quote when the note is null or empty; for example,
        // a note of "" and a quote of "text" copies "text". The toast reports whether the copy
        // succeeded.
        String note = model.note;
        ToastUtils.show(ClipboardUtils.copyToClipboard(context, TextUtils.isEmpty(note) ? model.quote : note) ? R.string.copy_success : R.string.process_fail);
    }

    public static void export(Context context, SyncMetadataModel metadataModel, SelectionHelper<SyncAnnotationModel> selectionHelper) {
        // The export works on a SelectionHelper, so both a single row (see handleChildClick) and a
        // multi-selection go through the same action.
        ExportAnnotationAction action = new ExportAnnotationAction(metadataModel, selectionHelper);
        action.setActivityContext(context);
        action.execute();
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        SyncAnnotationModel item = getItem(position);
        onItemClick(view, item);
    }

    private void showEditDialog(Context context, SyncAnnotationModel model) {
        // When the edit dialog emits, the row is refreshed at the model's current position, which
        // is looked up again at that moment.
        new ShowAnnotationEditDialogAction(context, model).build()
                .doOnNext(aBoolean -> notifyItemChanged(getItemPosition(model)))
                .subscribe();
    }

    private void onEditFinished(SyncAnnotationModel model, String text) throws Exception {
        notifyItemChanged(getItemPosition(model));
    }

    private void onChildClickAt(BaseQuickAdapter adapter, View view, int position) {
        SyncAnnotationModel item = getItem(position);
        handleChildClick(view, item);
    }

    private boolean onLongClickAt(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    public static void share(Context context, SyncMetadataModel metadataModel, SyncAnnotationModel annotationModel) {
        // Sharing does not open a screen here. It posts a ShareAnnotationEvent on the global sync
        // event bus for whatever subscribes to it.
        ReaderBundle.getInstance().getSyncGlobalEventBus().post(new ShareAnnotationEvent(metadataModel,annotationModel));
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void handleChildClick(View view, SyncAnnotationModel model) {
        // Ids that are not handled in the switch fall through and do nothing.
        switch (view.getId()) {
            case R.id.edit:
                showEditDialog(view.getContext(), model);
                break;
            case R.id.copy:
                copyContent(view.getContext(), model);
                break;
            case R.id.share:
                share(view.getContext(),metadata,model);
                break;
            case R.id.export:
                // Wraps the single annotation so the shared export path can be reused.
                export(view.getContext(), metadata, new SelectionHelper<>(model));
                break;
        }
    }

    @Override
    public Comparator<SyncAnnotationModel> getComparator() {
        // StringUtils.compare places a null id before any non-null id; for example, ids null, "b",
        // "a" sort as null, "a", "b".
        return (o1, o2) -> StringUtils.compare(o1.getUniqueId(), o2.getUniqueId());
    }

    public void onItemClickAt(BaseQuickAdapter adapter, View view, int position) {
        SyncAnnotationModel item = getItem(position);
        onItemClick(view, item);
    }

    public boolean onItemLongClickAt(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    @Override
    public void bindSelectionView(@NotNull BaseViewHolder holder, SyncAnnotationModel item) {
        super.bindSelectionView(holder, item);
        // The function row (edit, copy, share, export) is visible only outside selection mode.
        holder.setVisible(R.id.func_layout, !isSelectionMode());
    }

    @Override
    public String getParent(SyncAnnotationModel item) {
        return metadata.getUniqueId();
    }
}
