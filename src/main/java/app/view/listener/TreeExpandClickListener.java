/*
 * Child-click listener that calls expandOrCollapse on the stored TreeEntryAdapter with the clicked
 * position.
 */
package app.view.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.vallezo.android.boox.common.view.TreeEntryAdapter;

public final class TreeExpandClickListener implements OnItemChildClickListener {

    public final TreeEntryAdapter treeAdapter;

    public TreeExpandClickListener(TreeEntryAdapter treeAdapter) {
        this.treeAdapter = treeAdapter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter,
                                       View view, int position) {
        this.treeAdapter.expandOrCollapse(position);
    }

}
