/*
 * Lists a book's bookmarks in a selectable adapter, with edit and copy buttons on each row. The
 * constructor registers the two child ids, the click and long-click listeners and a binding
 * provider that runs selection binding before each row binds. Child clicks are dispatched by view
 * id in handleChildClick. An edit refreshes the affected row once the dialog emits, and rows are
 * ordered by unique id.
 */
package com.vallezo.android.boox.reader.ui.book.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.reader.library.action.ShowBookmarkEditDialogAction;
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;
import com.vallezo.android.sdk.utils.ClipboardUtils;

import app.reader.listener.annotation.BookmarkClickListener;
import app.reader.listener.annotation.BookmarkLongClickListener;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("CheckResult")
public class BookmarkListAdapter extends SelectableProviderMultiAdapter<SyncBookmarkModel> implements LoadMoreModule {

    public BookmarkListAdapter() {
        // Only these two ids produce child-click callbacks; handleChildClick handles exactly
        // these.
        addChildClickViewIds(R.id.edit, R.id.copy);
        setOnItemClickListener(new BookmarkClickListener(this));
        setOnItemChildClickListener((adapter,view,position)-> handleChildClick(view,getItem(position)));
        setOnItemLongClickListener(new BookmarkLongClickListener(this));
        addItemProvider(new BindingItemProvider<SyncBookmarkModel>(R.layout.view_bookmark_list_item) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder holder, SyncBookmarkModel item) {
                // Goes through the static helper, which casts the item back to SyncBookmarkModel.
                bindHolder(BookmarkListAdapter.this, holder, item);
            }
        });
    }

    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        SyncBookmarkModel item = getItem(position);
        onItemClick(view, item);
    }

    public static void bindHolder(BookmarkListAdapter adapter, BaseViewHolder holder, Object item) {
        // item must be a SyncBookmarkModel, or the cast throws.
        adapter.bindSelectionView(holder, (SyncBookmarkModel) item);
    }

    private void copyQuote(Context context, SyncBookmarkModel model) {
        // Copies only the bookmark's quote; the toast reports whether the clipboard write
        // succeeded.
        ToastUtils.show(ClipboardUtils.copyToClipboard(context, model.quote) ? R.string.copy_success : R.string.process_fail);
    }

    private void editBookmark(Context context,SyncBookmarkModel model){
        ShowBookmarkEditDialogAction action = new ShowBookmarkEditDialogAction(context, model);
        // After the edit dialog emits, the row is refreshed at the model's current position, which
        // is looked up again rather than taken from the click.
        action.build().doOnNext(aBoolean -> notifyItemChanged(getItemPosition(model))).subscribe();
    }

    private void onEditFinished(SyncBookmarkModel model, String text) throws Exception {
        notifyItemChanged(getItemPosition(model));
    }

    private void onChildClickAt(BaseQuickAdapter adapter, View view, int position) {
        SyncBookmarkModel item = getItem(position);
        handleChildClick(view, item);
    }

    private boolean onLongClickAt(BaseQuickAdapter adapter, View view, int position) {
        onItemLongClickImpl(view);
        return true;
    }

    @SuppressLint({"RestrictedApi", "NonConstantResourceId"})
    private void handleChildClick(View view, SyncBookmarkModel model) {
        // Ids other than edit and copy fall through and do nothing.
        switch (view.getId()) {
            case R.id.edit:
                editBookmark(view.getContext(),model);
                break;
            case R.id.copy:
                copyQuote(view.getContext(),model);
                break;
        }
    }

    @Override
    public Comparator<SyncBookmarkModel> getComparator() {
        // Same ordering as the annotation list: by unique id, with a null id placed before any
        // non-null id.
        return (o1, o2) -> StringUtils.compare(o1.getUniqueId(), o2.getUniqueId());
    }

    public void onItemClickAt(BaseQuickAdapter adapter, View view, int position) {
        SyncBookmarkModel item = getItem(position);
        onItemClick(view, item);
    }

    public boolean onItemLongClickAt(BaseQuickAdapter adapter, View view, int position) {
        // Returns true so the long click counts as consumed.
        onItemLongClickImpl(view);
        return true;
    }
}
