/*
 * Opens the detail view for a recommended category when a list item is clicked. The fragment
 * receives the object id of the item at the clicked position.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.vallezo.android.boox.subscription.adapter.PublicRecommendAdapter;
import com.vallezo.android.boox.subscription.ui.BaseRecommendFragment;

public final class PublicRecommendClickListener implements OnItemClickListener {
    /**
     * Fragment that opens the category detail view.
     */
    public final BaseRecommendFragment fragment;
    /**
     * Adapter whose items supply the object id. Because only the reference is held, each click
     * sees the adapter's data as it is at that moment.
     */
    public final PublicRecommendAdapter adapter;

    public PublicRecommendClickListener(BaseRecommendFragment baseRecommendFragment, PublicRecommendAdapter publicRecommendAdapter) {
        this.fragment = baseRecommendFragment;
        this.adapter = publicRecommendAdapter;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Reads from the adapter given at construction.
        this.fragment.startCategoryDetailView(this.adapter.getItem(i).getObjectId());
    }
}
