/*
 * Bridges the adapter's item-remove callback to the fragment's view model by passing the reported
 * index straight to removeAt, so adapter positions must match the view model's list order.
 */
package app.transfer.listeners;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallezo.android.boox.common.view.SelectableProviderMultiAdapter;
import com.vallezo.android.boox.transfer.common.view.BasePushFragment;

public final class PushItemRemoveListener implements SelectableProviderMultiAdapter.OnItemRemoveListener {
    public final BasePushFragment fragment;

    public PushItemRemoveListener(BasePushFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The adapter argument is unused, and the view model is fetched again on each removal.
     */
    @Override
    public final void onItemRemove(BaseQuickAdapter adapter, int index) {
        fragment.getViewModel().removeAt(index);
    }
}
