/*
 * Binds Feed rows for a recommendation list with a multi-type adapter. The constructor registers
 * one collapse provider and four expand-child providers. The four expand-child providers share one
 * child layout and differ only in background and in whether the top divider shows. getItemType
 * returns COLLAPSE for every position. Every provider loads the cover through loadCover. Child
 * rows fill their text through bindSubscriptionText, and collapsed rows use bindCollapsedText. A
 * tap on the subscription text reaches handleSubscriptionClick, which calls subscribe or
 * unsubscribe depending on the feed's state.
 */
package com.vallezo.android.boox.subscription.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.glide.GlideUtils;
import com.vallezo.android.boox.common.view.provider.BindingItemProvider;
import com.vallezo.android.boox.subscription.data.PublicRecommendViewType;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.utils.SubscriptionDataBindingUtils;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PublicRecommendAdapter extends BaseProviderMultiAdapter<Feed> {
    public PublicRecommendAdapter() {
        super();
        // Registering the id here is what makes the child-click listener below fire for the
        // subscription text; views not listed never reach handleSubscriptionClick.
        addChildClickViewIds(R.id.tv_subscription);
        // Each provider is looked up by the value its getItemViewType returns, an ordinal of
        // PublicRecommendViewType, not by registration order.
        addItemProvider(createCollapseProvider(R.layout.view_subscription_category_collapse_item));
        addItemProvider(createExpandSingleProvider(R.layout.view_subscription_category_expand_child_item));
        addItemProvider(createExpandHeadProvider(R.layout.view_subscription_category_expand_child_item));
        addItemProvider(createExpandCenterProvider(R.layout.view_subscription_category_expand_child_item));
        addItemProvider(createExpandTailProvider(R.layout.view_subscription_category_expand_child_item));

        // The Feed is resolved from the adapter position at click time, so the listener sees the
        // data as it is when tapped.
        setOnItemChildClickListener((adapter1, view, position) -> handleSubscriptionClick(view, getItem(position)));
    }

    @Override
    public int getItemType(@NonNull List<? extends Feed> data, int position) {
        // Every position maps to COLLAPSE, so rows bind through the collapse provider. Any value
        // returned here must match a registered provider's getItemViewType.
        return PublicRecommendViewType.COLLAPSE.ordinal();
    }

    /**
     * Tail row: bottom-rounded background drawable with the top divider shown.
     */
    private BindingItemProvider<Feed> createExpandTailProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, Feed feed) {
                loadCover(helper, feed);
                bindSubscriptionText(helper, feed);
                // Cover and text are bound before this check, so a holder without a binding still
                // shows content; only the background and divider steps are skipped.
                if (helper.getBinding() == null) {
                    return;
                }
                helper.getBinding().getRoot().setBackgroundResource(R.drawable.shape_r10_rectangle_bottom);
                // setGone with false keeps the divider visible; the head and single rows pass true
                // to hide it.
                helper.setGone(R.id.divider_line_top, false);
            }

            @Override
            public int getItemViewType() {
                return PublicRecommendViewType.EXPAND_CHILD_TAIL.ordinal();
            }
        };
    }

    /**
     * Center row: flat color background and a visible top divider.
     */
    private BindingItemProvider<Feed> createExpandCenterProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, Feed feed) {
                loadCover(helper, feed);
                bindSubscriptionText(helper, feed);
                if (helper.getBinding() == null) {
                    return;
                }
                helper.getBinding().getRoot().setBackgroundResource(R.color.navi_bottom_view_bg);
                helper.setGone(R.id.divider_line_top, false);
            }

            @Override
            public int getItemViewType() {
                return PublicRecommendViewType.EXPAND_CHILD_CENTER.ordinal();
            }
        };
    }

    /**
     * Head row: top-rounded background with the top divider hidden.
     */
    private BindingItemProvider<Feed> createExpandHeadProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, Feed feed) {
                loadCover(helper, feed);
                bindSubscriptionText(helper, feed);
                if (helper.getBinding() == null) {
                    return;
                }
                helper.getBinding().getRoot().setBackgroundResource(R.drawable.shape_r10_rectangle_top);
                helper.setGone(R.id.divider_line_top, true);
            }

            @Override
            public int getItemViewType() {
                return PublicRecommendViewType.EXPAND_CHILD_HEAD.ordinal();
            }
        };
    }

    /**
     * Single row: fully rounded background and no top divider.
     */
    private BindingItemProvider<Feed> createExpandSingleProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, Feed feed) {
                loadCover(helper, feed);
                bindSubscriptionText(helper, feed);
                if (helper.getBinding() == null) {
                    return;
                }
                helper.getBinding().getRoot().setBackgroundResource(R.drawable.shape_r10_rectangle);
                helper.setGone(R.id.divider_line_top, true);
            }

            @Override
            public int getItemViewType() {
                return PublicRecommendViewType.EXPAND_CHILD_SINGLE.ordinal();
            }
        };
    }

    /**
     * Collapsed row: cover, prefixed title and plain description, with no subscription text and no
     * background change.
     */
    private BindingItemProvider<Feed> createCollapseProvider(int layoutId) {
        return new BindingItemProvider<Feed>(layoutId) {
            @Override
            public void beforeExecuteBinding(BaseViewHolder helper, Feed feed) {
                loadCover(helper, feed);
                bindCollapsedText(helper, feed);
            }

            @Override
            public int getItemViewType() {
                return PublicRecommendViewType.COLLAPSE.ordinal();
            }
        };
    }

    private void bindCollapsedText(BaseViewHolder helper, Feed feed) {
        // The title goes through the category_prefix_format string, with the feed title as its
        // argument.
        helper.setText(R.id.tv_title, ResManager.getString(R.string.category_prefix_format, feed.title));
        // Plain text here, while child rows render the same field as HTML.
        helper.setText(R.id.tv_description, feed.description);
    }

    private void bindSubscriptionText(BaseViewHolder helper, Feed feed) {
        helper.setText(R.id.tv_title, feed.title);
        // A subscribed feed shows the unsubscribe label and any other state shows subscribe, so
        // the button names the action a tap will take.
        helper.setText(R.id.tv_subscription, feed.subState == Feed.SUBSCRIBED ? R.string.unsubscribe : R.string.subscribe);
        helper.setText(R.id.tv_subNum, ResManager.getString(R.string.subscriber_sum_format, feed.subNum));
        // Activated state follows the same subscribed check, so the view can style both states
        // differently.
        ViewUtils.setActivated(helper.findView(R.id.tv_subscription), feed.subState == Feed.SUBSCRIBED);
        TextView tvDescription = (TextView) helper.findView(R.id.tv_description);
        // Layouts without a description view skip only the HTML step; the other fields are already
        // set.
        if (tvDescription == null) {
            return;
        }
        SubscriptionDataBindingUtils.setHtmlText(tvDescription, feed.description);
    }

    private void loadCover(@NotNull BaseViewHolder viewHolder, Feed feed) {
        ImageView ivCover = (ImageView) viewHolder.findView(R.id.iv_cover);
        // A null view or an empty cover URL returns before Glide is called, so the placeholder is
        // applied only when a URL is present.
        if (ivCover == null || StringUtils.isNullOrEmpty(feed.cover)) {
            return;
        }
        // Loads with source_default_cover as the placeholder and corners rounded by the
        // feed_cover_radius dimension.
        GlideUtils.load(ivCover, feed.cover, R.drawable.source_default_cover, ResManager.getDimens(R.dimen.feed_cover_radius));
    }

    private void handleSubscriptionClick(View view, Feed feed) {
        // Only the subscription text toggles the subscription; other child views return here.
        if (view.getId() != R.id.tv_subscription) {
            return;
        }
        // The action is chosen with isSubscribed(), while the label above reads subState.
        if (feed.isSubscribed()) {
            unsubscribe(feed);
        } else {
            subscribe(feed);
        }
    }

    public void subscribe(Feed feed) {

    }

    public void unsubscribe(Feed feed) {

    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleSubscriptionClick(view, getItem(position));
    }
}
