/*
 * Item-click listener for BaseQuickAdapter that forwards the clicked view and position to the
 * SelectableProviderMultiAdapter stored at construction.
 */
package app.view.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;

public final class SelectableItemClickListener implements OnItemClickListener {

    public final SelectableProviderMultiAdapter adapter;

    public SelectableItemClickListener(SelectableProviderMultiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.onItemClick(view, position);
    }

}
