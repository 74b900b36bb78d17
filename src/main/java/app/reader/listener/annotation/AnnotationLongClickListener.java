/*
 * Forwards a long press on an annotation list item to the annotation adapter, which receives only
 * the pressed view.
 */
package app.reader.listener.annotation;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.vallezo.android.boox.reader.ui.book.view.AnnotationListAdapter;

public final class AnnotationLongClickListener implements OnItemLongClickListener {
    public final AnnotationListAdapter adapter;

    public AnnotationLongClickListener(AnnotationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        adapter.onItemLongClickImpl(view);
        // Always returns true, so the long press counts as consumed and the list does no further
        // handling of it.
        return true;
    }
}
