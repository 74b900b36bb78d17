/*
 * Lists a feed's links in a single row layout, labelling each row with a file-style name and
 * hiding the divider under the final row. `buildTitle` derives the label from the link's title,
 * href and MIME type. The one provider built by `createItemProvider` sets that label and compares
 * the row's position with `getDefItemCount`. `getItemType` returns 0, which is the view type that
 * provider reports.
 */
package com.vallezo.android.boox.subscription.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class FeedLinkAdapter extends BaseProviderMultiAdapter<FeedLink> {
    public FeedLinkAdapter(@Nullable List<FeedLink> data) {
        super(data);
        addItemProvider(createItemProvider(R.layout.view_feed_link_item, 0));
    }

    private BindingItemProvider<FeedLink> createItemProvider(int layoutId, int viewType) {
        return new BindingItemProvider<FeedLink>(layoutId) {
            @Override
            public void beforeExecuteBinding(@NonNull BaseViewHolder baseViewHolder, FeedLink feedLink) {
                baseViewHolder.setText(R.id.tv_title, buildTitle(feedLink));
                // The row's position is taken from the item itself, so the divider check works
                // from the data list. For example, with three links the row at position 2 equals 3
                // - 1 and loses its divider, and with a single link that row is always the last
                // one.
                int pos = FeedLinkAdapter.this.getItemPosition(feedLink);
                if (FeedLinkAdapter.this.getDefItemCount() == 1
                        || pos == FeedLinkAdapter.this.getDefItemCount() - 1) {
                    //hide when last item.
                    ViewUtils.setViewVisibleOrInvisible(baseViewHolder.findView(R.id.divider_line), false);
                }
            }

            @Override
            public int getItemViewType() {
                return viewType;
            }
        };
    }

    /**
     * Example: with an empty title and an href ending in `/report.pdf`, the title becomes
     * "report.pdf" and the type "pdf". Since the title already ends with ".pdf", it is returned as
     * is.
     */
    private String buildTitle(FeedLink feedLink) {
        String title = feedLink.getTitle();
        if (StringUtils.isNullOrEmpty(title)) {
            title = FilenameUtils.getName(feedLink.getHref());
        }
        // The extension always comes from the href, even when the feed gave a title. The MIME type
        // is consulted only when the href has no extension.
        String type = FilenameUtils.getExtension(feedLink.getHref());
        if (StringUtils.isNullOrEmpty(type)) {
            type = MimeTypeUtils.getExtensionFromMimeType(feedLink.getType());
        }
        String fullTitle = title;
        // This check avoids attaching the type a second time when the name already ends with it.
        if (!fullTitle.endsWith("." + type)) {
            fullTitle = FileUtils.combine(title, type);
        }
        // The raw href is the last fallback when the combined name is empty.
        if (StringUtils.isNullOrEmpty(fullTitle)) {
            fullTitle = feedLink.getHref();
        }
        return fullTitle;
    }

    @Override
    public int getItemType(@NonNull List<? extends FeedLink> data, int position) {
        return 0;
    }
}
