/*
 * Hosts one RSS or OPDS feed. On lazy init it parses the feed from its arguments, sets the title,
 * binds search and loads the matching feeds fragment as its child. The overflow menu toggles three
 * flags stored in MMKVHelper and posts an event with each new value. Event-bus registration
 * follows visibility, so an UpdateSearchParentEvent can replace the feed passed to search only
 * while this screen is visible. OPDS feeds are recorded as the current reading OPDS, and that
 * record is cleared on destroy.
 */
package com.vallezo.android.boox.subscription.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.databinding.FragmentContentContainerBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.event.ShowOnlyTodayEvent;
import com.vallezo.android.boox.subscription.event.ShowOnlyUnreadEvent;
import com.vallezo.android.boox.subscription.event.UpdateSearchParentEvent;
import com.vallezo.android.boox.subscription.event.ViewTypeChangeEvent;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RssOpdsContainerFragment extends BaseFragment {
    private FragmentContentContainerBinding binding;
    /**
     * Starts as the argument feed and can be replaced by UpdateSearchParentEvent; getFeed passes
     * it to search.
     */
    private Feed feed;

    /**
     * Passed to the popup as the checkable entries.
     */
    private List<Integer> getCheckableOptionIds() {
        return Arrays.asList(R.id.option_show_only_today, R.id.option_show_only_un_read, R.id.option_preview_mode);
    }

    /**
     * These entries are stripped from the popup before it is shown.
     */
    private List<Integer> getImportExportOptionIds() {
        return Arrays.asList(R.id.option_import_opml, R.id.option_export_opml);
    }

    private Feed getFeed() {
        return feed;
    }

    private void goBack(View view) {
        requireActivity().onBackPressed();
    }

    private void initView() {
        // The search click is bound to onSearch here, then bound again in onLazyInitView.
        RxView.onShortClick(binding.ivBack, view -> onBackClicked(view));
        RxView.onShortClick(binding.ivSearch, view -> onSearch());
        RxView.onShortClick(binding.ivMore, this::showMoreMenu);
    }

    private void onSearch() {
        // Search is bound in onLazyInitView once the feed is known
    }

    private void onSearchClick(View view) {
        onSearch();
    }

    /**
     * The function comes from the given feed: RSS gives Function.RSS, anything else OPDS. The feed
     * passed on is getFeed(), which an event may have replaced.
     */
    private void startSearch(Feed feed, View view) {
        Function function = Function.OPDS;
        if (feed.sourceType == Feed.SOURCE_TYPE_RSS) {
            function = Function.RSS;
        }
        start(FeedsSearchContainerFragment.newInstance(getFeed(), function));
    }

    private void removeImportExportItems(MenuBuilder menuBuilder) throws Exception {
        for (Integer integer : getImportExportOptionIds()) {
            menuBuilder.removeItem(integer);
        }
    }

    public static RssOpdsContainerFragment newInstance(@NonNull Feed feed) {
        RssOpdsContainerFragment fragment = new RssOpdsContainerFragment();
        Bundle args = new Bundle();
        args.putString("model", JSONUtils.toJson(feed));
        fragment.setArguments(args);
        return fragment;
    }

    public void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Each toggle reads the stored flag, inverts it, stores it and posts the new value. For
     * example, showOnlyToday false becomes true and posts ShowOnlyTodayEvent(true). Any other id
     * is ignored.
     */
    @SuppressLint("NonConstantResourceId")
    private void onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.option_show_only_today:
                boolean showOnlyToday = !MMKVHelper.showOnlyToday();
                MMKVHelper.setShowOnlyToday(showOnlyToday);
                GlobalEventBus.getInstance().post(new ShowOnlyTodayEvent(showOnlyToday));
                break;
            case R.id.option_show_only_un_read:
                boolean showOnlyUnread = !MMKVHelper.showOnlyUnread();
                MMKVHelper.setShowOnlyUnread(showOnlyUnread);
                GlobalEventBus.getInstance().post(new ShowOnlyUnreadEvent(showOnlyUnread));
                break;
            case R.id.option_preview_mode:
                boolean preview = !MMKVHelper.previewModeOn();
                MMKVHelper.setPreviewMode(preview);
                GlobalEventBus.getInstance().post(new ViewTypeChangeEvent(preview));
                break;
            default:
                break;
        }
    }

    private boolean handleMenuItemSelected(MenuItem item) {
        onMenuItemClick(item);
        return true;
    }

    private void setFeed(Feed feed) {
        this.feed = feed;
    }

    /**
     * Initial check marks come from the stored flags, so the menu matches the current settings.
     */
    private void showMoreMenu(View view) {
        ContextPopupMenu popupMenu = new ContextPopupMenu(view, R.menu.menu_push_read)
                .setCheckedIconResId(R.drawable.ic_multi_selected)
                .setUncheckedIconResId(R.drawable.shape_transparent_rectangle_12x12)
                .setCheckedIconDpDimId(R.dimen.width_20)
                .setCheckIdList(getCheckableOptionIds())
                .addInitIdCheckStatus(R.id.option_show_only_today, MMKVHelper.showOnlyToday())
                .addInitIdCheckStatus(R.id.option_show_only_un_read, MMKVHelper.showOnlyUnread())
                .addInitIdCheckStatus(R.id.option_preview_mode, MMKVHelper.previewModeOn());

        popupMenu.setMenuBuilderConsumer(this::removeImportExportItems)
                .setOnMenuItemClickListener(item -> onMenuItemSelected(item));
        popupMenu.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateSearchParentEvent(UpdateSearchParentEvent event) {
        setFeed(event.model);
    }

    @Override
    public void onDestroy() {
        // Pairs with setCurrentReadingOpds in onLazyInitView.
        MMKVHelper.removeCurrentReadingOpds();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentContentContainerBinding.inflate(inflater);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // The search lambda captures this local feed, so startSearch checks the argument feed's
        // source type even after setFeed changes the field.
        Feed feed = JSONUtils.parseObject(getArguments().getString("model"), Feed.class);
        setFeed(feed);
        RxView.onShortClick(binding.ivSearch, view -> startSearch(feed, view));
        binding.tvTitle.setText(feed.title);
        // Only RSS gets RssFeedsFragment; any other source type is treated as OPDS and recorded as
        // the current reading OPDS.
        if (feed.sourceType == Feed.SOURCE_TYPE_RSS) {
            loadRootFragment(R.id.content_container, RssFeedsFragment.newInstance(feed));
        } else {
            MMKVHelper.setCurrentReadingOpds(feed);
            loadRootFragment(R.id.content_container, OpdsFeedsFragment.newInstance(feed));
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Unregisters on hiding and registers on showing, so menu and search events reach only the
        // visible container.
        GlobalEventBus.getInstance().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        GlobalEventBus.getInstance().register(this);
    }

    /**
     * Returns true so the popup treats every click as handled.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        onMenuItemClick(item);
        return true;
    }
}
