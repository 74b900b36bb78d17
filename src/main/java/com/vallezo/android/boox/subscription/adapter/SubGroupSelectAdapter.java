/*
 * Lists folders for one Feed and marks each folder that already holds that feed. The feed is fixed
 * at construction. Each bind calls FolderTreeEntry.sourcePositionOfSubOnFolder to set the row's
 * activated state and its label.
 */
package com.vallezo.android.boox.subscription.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.subscription.data.FolderTreeEntry;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.base.utils.ViewUtils;

import java.util.List;

public class SubGroupSelectAdapter extends BaseProviderMultiAdapter<FolderTreeEntry> {

    private final Feed feed;

    public SubGroupSelectAdapter(Feed feed) {
        super();
        this.feed = feed;
        // View type 2 must match the constant returned by getItemType below.
        addItemProvider(createBodyProvider(R.layout.view_sub_select_group_body_item, 2));
    }

    private BindingItemProvider<FolderTreeEntry> createBodyProvider(int layoutId, int viewType) {
        return new BindingItemProvider<FolderTreeEntry>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, FolderTreeEntry item) {
                helper.setText(R.id.tv_title, item.getTitle());
                // Any index other than -1 means a direct child of this folder is the feed or was
                // subscribed from it.
                boolean selected = FolderTreeEntry.sourcePositionOfSubOnFolder(item, feed) != -1;
                ViewUtils.setActivated(helper.findView(R.id.tv_sub_status), selected);
                // Selected folders show the negative dialog label; all others show the
                // add-subscription label.
                helper.setText(R.id.tv_sub_status, selected ? R.string.dialog_btn_text_negative : R.string.add_subscription);
            }

            @Override
            public int getItemViewType() {
                return viewType;
            }
        };
    }

    @Override
    public int getItemType(@NonNull List<? extends FolderTreeEntry> data, int position) {
        return 2;
    }
}
