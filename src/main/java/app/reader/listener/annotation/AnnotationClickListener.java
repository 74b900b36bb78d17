/*
 * Turns an annotation list item click into a call on the annotation adapter with the clicked view
 * and the item at that position.
 */
package app.reader.listener.annotation;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.reader.ui.book.view.AnnotationListAdapter;

public final class AnnotationClickListener implements OnItemClickListener {
    public final AnnotationListAdapter adapter;

    public AnnotationClickListener(AnnotationListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The item comes from the stored adapter by position i; the callback's own adapter
        // argument is not read.
        adapter.onItemClick(view, adapter.getItem(i));
    }
}
