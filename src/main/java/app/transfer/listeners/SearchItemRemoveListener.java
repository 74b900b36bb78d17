/*
 * Connects the adapter's item-remove callback to the search fragment's view model by passing the
 * reported index straight to removeAt, so adapter positions must match the view model's list
 * order.
 */
package app.transfer.listeners;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;

public final class SearchItemRemoveListener implements SelectableProviderMultiAdapter.OnItemRemoveListener {
    public final BaseSearchFragment fragment;

    public SearchItemRemoveListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The adapter argument is ignored, and the view model is looked up again on each call.
     */
    @Override
    public final void onItemRemove(BaseQuickAdapter adapter, int index) {
        fragment.getViewModel().removeAt(index);
    }
}
