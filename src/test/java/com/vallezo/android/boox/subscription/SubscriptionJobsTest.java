/*
 * Drives the subscription hub end to end under Robolectric against a stub server, tapping views as
 * a user would. Each test signs in a fresh user, starts MainActivity, accepts the privacy tip and
 * opens PushReadActivity from the main page's card. From there it works through tabs, popups,
 * dialogs and nested fragments. Loads run beside the main thread, so helpers poll with waitUntil,
 * and settles checks again after a pause so that a late load which undoes the state is caught.
 * clickRowUntil and more repeat taps that are lost when a list rebinds, and close destroys the hub
 * before the main activity.
 */
package com.vallezo.android.boox.subscription;

import static com.vallezo.android.boox.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.android.boox.account.login.action.LoginByOnyxAccountAction;
import com.vallezo.android.boox.common.data.TitleSwitchItemBean;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.subscription.adapter.PublicRecommendAdapter;
import com.vallezo.android.boox.subscription.data.ParentNode;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.ui.AddSubscriptionFragment;
import com.vallezo.android.boox.subscription.ui.BaseGroupsFragment;
import com.vallezo.android.boox.subscription.ui.BaseRecommendFragment;
import com.vallezo.android.boox.subscription.ui.FavFeedsFragment;
import com.vallezo.android.boox.subscription.ui.NewSubscriptionGroupFragment;
import com.vallezo.android.boox.subscription.ui.OnyxFeedsFragment;
import com.vallezo.android.boox.subscription.ui.OpdsFeedsFragment;
import com.vallezo.android.boox.subscription.ui.OpdsGroupsFragment;
import com.vallezo.android.boox.subscription.ui.OpdsPublicRecommendFragment;
import com.vallezo.android.boox.subscription.ui.PushReadActivity;
import com.vallezo.android.boox.subscription.ui.PublicSubSourceSearchFragment;
import com.vallezo.android.boox.subscription.ui.PushReadFragment;
import com.vallezo.android.boox.subscription.ui.RecommendDetailFragment;
import com.vallezo.android.boox.subscription.ui.RssFeedsFragment;
import com.vallezo.android.boox.subscription.ui.RssGroupsFragment;
import com.vallezo.android.boox.subscription.ui.RssPublicRecommendFragment;
import com.vallezo.android.boox.subscription.ui.SubSelectGroupFragment;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.endpoints.SubscriptionEndpoints;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The subscription jobs, each from the screen the program opens. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionJobsTest {
    /**
     * Set by open, or in each round of the share test. Cleared after each round there so close
     * does not destroy it twice.
     */
    private ActivityController<PushReadActivity> controller;

    /**
     * Set by start; null in tests that never start the main page.
     */
    private ActivityController<MainActivity> program;

    @After
    public void close() {
        // The hub is torn down before the main activity that launched it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (program != null) {
            program.pause().stop().destroy();
        }
    }

    /** Signs in as a new user through the account part's login action, on Wi-Fi. */
    private static void signIn() {
        // Starts the stub server before every sign-in.
        StubServer.start();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the connectivity service a connected Wi-Fi network.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // "1390" followed by seven zero-padded digits of nanoTime modulo 10^7. A nanoTime ending
        // in 0042137 gives "13900042137", so each call signs in as a new user.
        String phone = "1390" + String.format("%07d", (int) (System.nanoTime() % 10000000));
        // The code is fetched from the stub's Accounts for this phone. blockingFirst waits until
        // the login has finished.
        new LoginByOnyxAccountAction(phone).setAreaCode("86").setCode(Accounts.sendCode(phone)).create().blockingFirst();
    }

    /** The program's start: the main page with the privacy tip accepted. */
    private void start() {
        program = Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the first dialog that shows after start-up to be the privacy tip and taps its
        // confirm.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /** The hub, from the program's start: the privacy tip accepted, the main page's PUSH_READ card. */
    private PushReadActivity open() {
        start();
        // Taps the main list's PUSH_READ row, up to three times, until an activity start has been
        // recorded.
        clickRowUntil(program.get().findViewById(R.id.main_recyclerview), program.get().getString(R.string.push_read), 0,
                () -> shadowOf(program.get()).peekNextStartedActivity() != null);
        // peek in the condition leaves the intent in place; this call takes it off.
        Intent started = shadowOf(program.get()).getNextStartedActivity();
        assertEquals(PushReadActivity.class.getName(), started.getComponent().getClassName());
        // The hub is built from the recorded intent, so it gets the extras the main page sent.
        controller = Robolectric.buildActivity(PushReadActivity.class, started).setup();
        PushReadActivity activity = controller.get();
        // The hub's root fragment is added after setup, so it has to be waited for.
        waitUntil(() -> activity.findFragment(PushReadFragment.class) != null);
        return activity;
    }


    @Test
    public void theHubShowsThePushedPagesTabFirst() {
        signIn();
        PushReadActivity activity = open();
        PushReadFragment hub = activity.findFragment(PushReadFragment.class);
        OnyxFeedsFragment pages = hub.findChildFragment(OnyxFeedsFragment.class);
        assertNotNull(pages);
        // The pushed pages fragment exists from the start; the test waits for it to become the
        // visible tab.
        waitUntil(pages::isSupportVisible);
    }

    /** Links in the pushed pages list of the hub's first tab. */
    private static List<String> pushedLinks(PushReadActivity activity) {
        OnyxFeedsFragment pages = activity.findFragment(PushReadFragment.class).findChildFragment(OnyxFeedsFragment.class);
        List<String> links = new ArrayList<>();
        // Reads the adapter's data rather than views, so rows not laid out still count. A folder
        // row gives a null link, as the move test relies on.
        for (Feed feed : pages.getAdapter().getData()) {
            links.add(feed.link);
        }
        return links;
    }

    /**
     * The hub, its pushed pages loaded, then a share from another app (the hub takes it in
     * onNewIntent); the success dialog is closed once the page is listed.
     */
    private PushReadActivity share(Intent share, String page) {
        PushReadActivity activity = open();
        OnyxFeedsFragment pages = activity.findFragment(PushReadFragment.class).findChildFragment(OnyxFeedsFragment.class);
        // Waits for the first load to finish before sharing, so the share's reload does not race
        // it.
        waitUntil(() -> loaded(pages));
        // Delivers the share to the running hub through onNewIntent instead of building a new one.
        controller.newIntent(share);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> pushedLinks(activity).contains(page));
        // Closed only once the page is listed, so later taps reach the list.
        ShadowDialog.getLatestDialog().dismiss();
        return activity;
    }

    /** The list has its first page: the view is up and its refresh spinner stopped. */
    private static boolean loaded(Fragment list) {
        // A fragment with no view yet counts as not loaded.
        return list.getView() != null && !((SwipeRefreshLayout) list.getView().findViewById(R.id.swipeLayout)).isRefreshing();
    }

    @Test
    public void aUrlSharedFromAnotherAppIsPushedAndListed() {
        signIn();
        start();
        String page = "http://content.boox.test/subscription/page.html";
        // The URL is wrapped in other words; the checks below expect the bare URL as a listed
        // link.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Worth reading: " + page);
        for (int i = 0; i < 10; i++) { // the share sheet opens the hub afresh: its first load and the reload after the push run side by side
            // Each round builds a new hub with the share as its launch intent, rather than
            // delivering it through newIntent.
            controller = Robolectric.buildActivity(PushReadActivity.class, share).setup();
            PushReadActivity activity = controller.get();
            settles(() -> ShadowDialog.getLatestDialog().isShowing() && activity.findFragment(PushReadFragment.class) != null
                    && pushedLinks(activity).contains(page));
            ShadowDialog.getLatestDialog().dismiss();
            // Torn down within the round and cleared, so close does not destroy it again.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** The condition holds, and still holds once the loads running beside have delivered. */
    private static void settles(BooleanSupplier condition) {
        waitUntil(condition);
        // A load running beside that delivers after the first match would turn the recheck false.
        pause(500);
        assertTrue(condition.getAsBoolean());
    }

    /** The shown view with this id in the list once the loads running beside have delivered (each load sets a new empty view). */
    private static View settled(View list, int id) {
        // A one-slot array lets the lambda keep the view it found for the return.
        View[] view = new View[1];
        // Each load sets a new empty view, so the view is looked up again on every poll and only
        // the last one found is returned.
        settles(() -> (view[0] = list.findViewById(id)) != null && view[0].isShown());
        return view[0];
    }

    /** Lets a moment pass (a click throttle's window, or loads running beside). */
    private static void pause(long millis) {
        // The deadline is fixed once, and waitUntil polls until the wall clock passes it.
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static void click(View view) {
        // Fails with the view in the message if it is missing or not shown, instead of tapping
        // nothing.
        assertTrue("not shown: " + view, view != null && view.isShown());
        Screens.tap(view);
        // Idles the main looper for 400 ms of scheduled time, so work the click posted runs before
        // the next step.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** A click on a view clicked before, once its click throttle's window has passed. */
    private static void clickAgain(View view) {
        // Waits the throttle's short duration plus 50 ms, so this click is not swallowed as a
        // repeat of the earlier one.
        pause(RxView.DEFAULT_SHORT_DURATION + 50);
        click(view);
    }

    /** Titles of the groups shown on a groups tab. */
    private static List<String> groupTitles(BaseGroupsFragment groups) {
        List<String> titles = new ArrayList<>();
        // The adapter holds parent and child nodes, and only parent nodes are groups; each
        // parent's entity is the Feed that holds its title.
        for (Object node : ((BaseNodeAdapter) groups.binding.recyclerview.getAdapter()).getData()) {
            if (node instanceof ParentNode) {
                titles.add(((Feed) ((ParentNode) node).getEntity()).title);
            }
        }
        return titles;
    }

    /** Switches the hub to a tab with a tap on its row in the title's popup and waits for it. */
    private static <T extends SupportFragment> T tab(PushReadActivity activity, Function function, Class<T> type) {
        // Uses clickAgain because the title may have been tapped to switch tabs shortly before.
        clickAgain(activity.findFragment(PushReadFragment.class).getView().findViewById(R.id.context_menu_tv));
        // Waits until the latest popup is showing and its content holds a RecyclerView of tab
        // rows.
        waitUntil(() -> menuShown() && Screens.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), RecyclerView.class) != null);
        RecyclerView rows = Screens.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), RecyclerView.class);
        List<?> items = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        int position = 0;
        // A linear search by Function; a function not in the menu ends the test with an index
        // error.
        while (((TitleSwitchItemBean) items.get(position)).getFunction() != function) {
            position++;
        }
        // Scrolls first, because a row off screen has no view holder until it is laid out.
        rows.scrollToPosition(position);
        // A final copy of position for use inside the lambda.
        int at = position;
        waitUntil(() -> rows.findViewHolderForAdapterPosition(at) != null);
        click(rows.findViewHolderForAdapterPosition(at).itemView);
        // The fragment can be found before it is shown, so the return waits until it is the
        // visible tab.
        T fragment = activity.findFragment(PushReadFragment.class).findChildFragment(type);
        waitUntil(fragment::isSupportVisible);
        return fragment;
    }

    @Test
    public void aGroupIsCreatedRenamedAndDeleted() {
        signIn();
        PushReadActivity activity = open();
        RssGroupsFragment groups = tab(activity, Function.RSS_GROUP, RssGroupsFragment.class);
        // The submit button sits in the list's empty view, which each load replaces, so the
        // settled one is clicked.
        click(settled(groups.binding.recyclerview, R.id.tv_submit));
        View screen = shown(activity, NewSubscriptionGroupFragment.class).getView();
        ((TextView) screen.findViewById(R.id.edit_name)).setText("Tech news");
        click(screen.findViewById(R.id.tv_submit));
        waitUntil(() -> groupTitles(groups).contains("Tech news"));

        // Opens the group row's more menu and picks rename, which reopens the name screen.
        more(groups.binding.recyclerview, "Tech news", R.id.iv_more, RuntimeEnvironment.getApplication().getString(R.string.group_rename));
        screen = shown(activity, NewSubscriptionGroupFragment.class).getView();
        ((TextView) screen.findViewById(R.id.edit_name)).setText("Science");
        click(screen.findViewById(R.id.tv_submit));
        // Exactly one group, now "Science": the rename replaced the title rather than adding a
        // group.
        waitUntil(() -> groupTitles(groups).equals(java.util.Collections.singletonList("Science")));

        more(groups.binding.recyclerview, "Science", R.id.iv_more, RuntimeEnvironment.getApplication().getString(R.string.del_group));
        // Deleting asks for confirmation in a dialog whose OK button is tv_ok.
        waitUntil(() -> inDialog(R.id.tv_ok) != null);
        click(inDialog(R.id.tv_ok));
        waitUntil(() -> groupTitles(groups).isEmpty());
    }

    /** The shown fragment of this type anywhere in the activity (nested screens included). */
    private static <T extends Fragment> T shown(PushReadActivity activity, Class<T> type) {
        // The first wait finds the fragment; the second waits until it is visible with its view
        // shown.
        waitUntil(() -> find(activity.getSupportFragmentManager(), type) != null);
        T fragment = find(activity.getSupportFragmentManager(), type);
        waitUntil(() -> fragment.isVisible() && fragment.getView() != null && fragment.getView().isShown());
        return fragment;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment fragment : fm.getFragments()) {
            // Only a visible fragment of the type is returned. A hidden instance is skipped, but
            // its added children are still searched.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            // Child managers are searched only for added fragments, depth first in the order each
            // manager lists them.
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Clicks the row (or the view with childId in it) of the list that shows the text. */
    private static void clickRow(RecyclerView list, String text, int childId) {
        View[] row = new View[1];
        waitUntil(() -> {
            // Scans every position until a row showing the text is found. waitUntil repeats the
            // whole scan while the adapter is missing or the row is not bound yet.
            for (int i = 0; row[0] == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i); // rows beyond the screen are laid out as the list scrolls to them
                // A 20 ms idle lets the scroll lay out the row before its holder is read.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && shows(holder.itemView, text)) {
                    row[0] = holder.itemView;
                }
            }
            return row[0] != null;
        });
        // A childId of 0 means the row itself is clicked.
        click(childId == 0 ? row[0] : row[0].findViewById(childId));
    }

    /** Taps the row (or its child) until done holds, at most 3 times: a tap on a row that its list rebinds meanwhile is lost, as on a phone, and the user taps again. */
    private static void clickRowUntil(RecyclerView list, String text, int childId, BooleanSupplier done) {
        // done is checked before every tap, and tapping stops after three. The caller must check
        // done again if it needs it.
        for (int i = 0; i < 3 && !done.getAsBoolean(); i++) {
            clickRow(list, text, childId);
        }
    }

    private static boolean shows(View view, String text) {
        // Matches by substring, depth first through the view tree, so a row matches if any
        // TextView in it contains the text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a tab of the Add tab's catalogue once the tabs are laid out. */
    private static void tapTab(AddSubscriptionFragment add, int index) {
        View tab = ((TabLayout) add.getView().findViewById(R.id.tab_layout)).getTabAt(index).view;
        // click needs a laid-out view, so the test waits until the tab asks for no more layout.
        waitUntil(() -> !tab.isLayoutRequested());
        click(tab);
    }

    /** Subscribes to a public RSS source from the Add tab's catalogue, into a group made on the way. */
    private static void subscribeFromCatalogue(PushReadActivity activity, boolean opds, String category, String source, String group) {
        AddSubscriptionFragment add = tab(activity, Function.ADD_SUBSCRIPTION, AddSubscriptionFragment.class);
        if (opds) {
            // Tab 1 holds the OPDS catalogue; otherwise the tab shown when the Add tab opens is
            // used.
            tapTab(add, 1);
        }
        Class<? extends BaseRecommendFragment> catalogue = opds ? OpdsPublicRecommendFragment.class : RssPublicRecommendFragment.class;
        clickRow(shown(activity, catalogue).binding.recyclerView, category, 0);
        // Taps the source row's subscribe button, which opens the group picker.
        clickRow(shown(activity, RecommendDetailFragment.class).binding.recyclerViewChild, source, R.id.tv_subscription);
        RecyclerView groups = shown(activity, SubSelectGroupFragment.class).getView().findViewById(R.id.recycler_view);
        // The new-group entry sits in the picker list's empty view, which loads replace, hence
        // settled.
        click(settled(groups, R.id.fl_new_group));
        View screen = shown(activity, NewSubscriptionGroupFragment.class).getView();
        ((TextView) screen.findViewById(R.id.edit_name)).setText(group);
        click(screen.findViewById(R.id.tv_submit));
        // Once created, the new group is listed in the picker, and tapping it completes the
        // subscription.
        clickRow(shown(activity, SubSelectGroupFragment.class).getView().findViewById(R.id.recycler_view), group, 0);
    }

    @Test
    public void aPublicSourceIsSubscribedIntoAGroup() {
        signIn();
        // A nanoTime suffix keeps the category unique among those the stub server already holds.
        String category = "Science " + System.nanoTime();
        // The stub serves the RSS text at a URL and returns it, and that URL becomes the source's
        // link.
        String link = SubscriptionEndpoints.serveFeed("daily.xml", "application/rss+xml", SubscriptionRulesTest.rss("Daily", "first"));
        SubscriptionEndpoints.publishSource(SubscriptionEndpoints.publishCategory(category, 0).getString("_id"), "Daily", link, 0);
        PushReadActivity activity = open();
        subscribeFromCatalogue(activity, false, category, "Daily", "Reading");
        // the catalogue's source now reads "unsubscribe"
        activity.onBackPressed();
        RecyclerView sources = shown(activity, RecommendDetailFragment.class).binding.recyclerViewChild;
        // The category holds only this source, so the first entry's subState is the one that
        // changed.
        waitUntil(() -> ((PublicRecommendAdapter) sources.getAdapter()).getData().get(0).subState == 1);
    }

    @Test
    public void theItemsOfASubscribedFeedAreFetchedOnTheDeviceAndOpenInTheBrowser() {
        signIn();
        String category = "World " + System.nanoTime();
        String link = SubscriptionEndpoints.serveFeed("world.xml", "application/rss+xml", SubscriptionRulesTest.rss("World", "first", "second"));
        SubscriptionEndpoints.publishSource(SubscriptionEndpoints.publishCategory(category, 0).getString("_id"), "World", link, 0);
        PushReadActivity activity = open();
        subscribeFromCatalogue(activity, false, category, "World", "Daily");
        activity.onBackPressed();
        RssGroupsFragment groups = tab(activity, Function.RSS_GROUP, RssGroupsFragment.class);
        clickRow(groups.binding.recyclerview, "World", 0);
        RssFeedsFragment items = shown(activity, RssFeedsFragment.class);
        // Taps the "second" item, at most three times, until a browser activity has been recorded.
        clickRowUntil(items.getView().findViewById(R.id.recyclerview), "second", 0, () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.invalid/second", browser.getDataString());
    }

    @Test
    public void aPushedPageIsAddedToAndRemovedFromTheFavourites() {
        signIn();
        String page = "http://content.boox.test/subscription/fav.html";
        // Shared as ACTION_VIEW with the page as its URI, rather than as SEND text.
        PushReadActivity activity = share(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), page);
        OnyxFeedsFragment pages = activity.findFragment(PushReadFragment.class).findChildFragment(OnyxFeedsFragment.class);
        clickRow(pages.getView().findViewById(R.id.recyclerview), page, R.id.fl_fav_icon);
        // Reads row 0, so the shared page must be the only or newest row.
        waitUntil(() -> pages.getAdapter().getData().get(0).isFav);
        pages.reloadData(); // the pull-down refresh: the star comes from the cloud's list
        waitUntil(() -> loaded(pages));
        assertTrue(pages.getAdapter().getData().get(0).isFav);
        FavFeedsFragment favourites = tab(activity, Function.FAV_SUBSCRIPTION, FavFeedsFragment.class);
        long settled = System.currentTimeMillis() + 500; // the tab's first load has started
        // Besides the 500 ms wait, it needs the tab loaded with exactly one row, the page,
        // starred.
        waitUntil(() -> System.currentTimeMillis() > settled && loaded(favourites) && favourites.getAdapter().getData().size() == 1 && page.equals(favourites.getAdapter().getData().get(0).link)
                && favourites.getAdapter().getData().get(0).isFav);
        clickRow(favourites.getView().findViewById(R.id.recyclerview), page, R.id.fl_fav_icon);
        // Waits up to three seconds for the row to go, then moves on either way, since the reload
        // below decides.
        long removed = System.currentTimeMillis() + 3000;
        waitUntil(() -> favourites.getAdapter().getData().isEmpty() || System.currentTimeMillis() > removed);
        favourites.reloadData(); // a load begun before the removal may have put the row back; the cloud's list has it no more
        waitUntil(() -> favourites.getAdapter().getData().isEmpty());
        // Back to the pushed pages tab, reloaded to check that the star cleared there as well.
        tab(activity, Function.ONYX_SUBSCRIPTION, OnyxFeedsFragment.class).reloadData();
        waitUntil(() -> loaded(pages));
        assertTrue(!pages.getAdapter().getData().get(0).isFav);
    }

    /** Picks the item with this title from the hub's more menu. */
    private static void menu(PushReadActivity activity, String title) {
        ViewGroup hub = (ViewGroup) activity.findFragment(PushReadFragment.class).getView();
        for (int i = 0; i < hub.getChildCount(); i++) {
            // Only direct children of the hub's root with iv_more are tapped, so rows' more
            // buttons, deeper in the tree, are left alone.
            if (hub.getChildAt(i).getId() == R.id.iv_more) {
                clickAgain(hub.getChildAt(i)); // the hub's own, not a list row's
            }
        }
        PopupWindow[] popup = new PopupWindow[1];
        // The popup is kept in a one-slot array so it can be used after the wait.
        waitUntil(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && Screens.find(popup[0].getContentView(), ListView.class) != null);
        ListView items = Screens.find(popup[0].getContentView(), ListView.class);
        // The ListView has no children until it is laid out.
        waitUntil(() -> items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (shows(items.getChildAt(i), title)) {
                click(items.getChildAt(i));
                return;
            }
        }
        // Fails the test if no item shows the title.
        throw new AssertionError("no menu item " + title);
    }


    @Test
    public void anOpmlFileIsImportedAndTheSubscriptionsExported() throws Exception {
        signIn();
        // The OPML has one outline group "Weekly" holding one RSS outline, "Tides", with its feed
        // URL.
        File opml = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.opml");
        Files.write(opml.toPath(), ("<?xml version=\"1.0\"?><opml version=\"2.0\"><head><title>t</title></head><body>"
                + "<outline text=\"Weekly\" title=\"Weekly\"><outline text=\"Tides\" type=\"rss\" xmlUrl=\"http://content.boox.test/subscription/tides.xml\"/></outline>"
                + "</body></opml>").getBytes(StandardCharsets.UTF_8));
        PushReadActivity activity = open();
        RssGroupsFragment groups = tab(activity, Function.RSS_GROUP, RssGroupsFragment.class);
        // The import item starts a picker activity. The next line answers that recorded intent
        // with RESULT_OK and the file's URI.
        menu(activity, "Import opml");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(opml)));
        // The imported group takes its title from the outer outline.
        waitUntil(() -> groupTitles(groups).contains("Weekly"));

        // FileProvider keeps the roots of the first test that used it (a static cache); this test's
        // files are in another temporary directory.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The private static field is opened by reflection so its map can be cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        menu(activity, "Export opml");
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The exported file is looked up in the external cache directory under the name the
        // chooser carries as its title.
        File exported = new File(activity.getExternalCacheDir(), chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
        // The file text becomes the failure message, so a failing export can be read.
        assertTrue(text, text.contains("xmlUrl=\"http://content.boox.test/subscription/tides.xml\"") && text.contains("Weekly"));
    }

    /** The view with this id in the dialog shown last that has it. */
    private static View inDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back and skips any that is not showing, so an older
        // dialog's view is found only if no newer one has it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Opens a row's more menu and picks the option with this title. A tap that a reload of the list took (the
     * row was rebound before its click ran, and the adapter drops a click of a row without a position) is made again.
     */
    private static void more(RecyclerView list, String row, int moreId, String option) {
        // Repeats the tap on the row's more button until a popup is showing.
        clickRowUntil(list, row, moreId, SubscriptionJobsTest::menuShown);
        assertTrue("no more menu", menuShown());
        // The options list of the latest popup; the option is found by its text.
        RecyclerView options = Screens.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), RecyclerView.class);
        clickRow(options, option, 0);
    }


    private static boolean menuShown() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    @Test
    public void aPushedPageIsRenamedAndDeleted() {
        signIn();
        String page = "http://content.boox.test/subscription/rename.html";
        PushReadActivity activity = share(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), page);
        RecyclerView list = activity.findFragment(PushReadFragment.class).findChildFragment(OnyxFeedsFragment.class).getView().findViewById(R.id.recyclerview);
        // Rename opens an input dialog, which is filled and confirmed below.
        more(list, page, R.id.fl_more_icon, RuntimeEnvironment.getApplication().getString(R.string.option_noteaction_rename));
        waitUntil(() -> inDialog(R.id.input) != null);
        ((TextView) inDialog(R.id.input)).setText("Later");
        click(inDialog(R.id.confirm_button));
        // The row is now found by its new name, "Later", which its TextView shows instead of the
        // URL.
        more(list, "Later", R.id.fl_more_icon, RuntimeEnvironment.getApplication().getString(R.string.option_noteaction_delete));
        waitUntil(() -> inDialog(R.id.tv_ok) != null);
        click(inDialog(R.id.tv_ok));
        // This user has only the one page, so an empty list means it was deleted.
        waitUntil(() -> pushedLinks(activity).isEmpty());
    }

    @Test
    public void aPushedPageIsMovedIntoANewFolder() {
        signIn();
        String page = "http://content.boox.test/subscription/move.html";
        PushReadActivity activity = share(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), page);
        View pages = activity.findFragment(PushReadFragment.class).findChildFragment(OnyxFeedsFragment.class).getView();
        RecyclerView list = pages.findViewById(R.id.recyclerview);
        // The folder is created first, so it is offered as a move target.
        newFolder(pages, "Clips");
        more(list, page, R.id.fl_more_icon, RuntimeEnvironment.getApplication().getString(R.string.option_noteaction_move));
        waitUntil(() -> inDialog(R.id.content_view) != null);
        // content_view is the move dialog's list of folders.
        clickRow((RecyclerView) inDialog(R.id.content_view), "Clips", 0);
        click(inDialog(R.id.confirm_button));
        // The page has left the root list.
        waitUntil(() -> !pushedLinks(activity).contains(page));
        for (int i = 0; i < 5; i++) { // opened and left: the root's load-more, begun as its rows show, runs beside the folder's load
            // At the root, only the folder row is listed, and its link is null.
            settles(() -> pushedLinks(activity).equals(Collections.singletonList((String) null))); // the folder alone
            clickRow(list, "Clips", 0);
            // Inside the folder, only the moved page is listed.
            settles(() -> pushedLinks(activity).equals(Collections.singletonList(page)));
            // Back to the root for the next round.
            activity.onBackPressed();
        }
    }

    @Test
    public void anOpdsCatalogueIsSubscribedReadAndUnsubscribed() {
        signIn();
        String category = "Books " + System.nanoTime();
        // An Atom catalogue with a single entry whose acquisition link points to an epub.
        String link = SubscriptionEndpoints.serveFeed("books.xml", "application/atom+xml", "<?xml version=\"1.0\"?>"
                + "<feed xmlns=\"http://www.w3.org/2005/Atom\"><id>urn:books</id><title>Books</title><updated>2024-01-01T10:00:00Z</updated>"
                + "<entry><id>urn:b1</id><title>Moby Dick</title><updated>2024-01-01T10:00:00Z</updated>"
                + "<link rel=\"http://opds-spec.org/acquisition\" type=\"application/epub+zip\" href=\"http://content.boox.test/subscription/moby.epub\"/></entry></feed>");
        SubscriptionEndpoints.publishSource(SubscriptionEndpoints.publishCategory(category, 2).getString("_id"), "Books", link, 2);
        PushReadActivity activity = open();
        subscribeFromCatalogue(activity, true, category, "Books", "Shelf");
        activity.onBackPressed();
        OpdsGroupsFragment groups = tab(activity, Function.OPDS_GROUP, OpdsGroupsFragment.class);
        clickRow(groups.binding.recyclerview, "Books", 0);
        clickRow(shown(activity, OpdsFeedsFragment.class).getView().findViewById(R.id.recyclerview), "Moby Dick", 0);
        // Tapping the entry starts an activity whose data is the acquisition link.
        assertEquals("http://content.boox.test/subscription/moby.epub", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        // Waits for the groups list to show again before opening its row menu.
        waitUntil(() -> groups.getView().isShown());
        more(groups.binding.recyclerview, "Books", R.id.iv_more, RuntimeEnvironment.getApplication().getString(R.string.unsubscribe));
        waitUntil(() -> inDialog(R.id.tv_ok) != null);
        click(inDialog(R.id.tv_ok));
        // The row is gone once no view in the list shows the title.
        waitUntil(() -> !shows(groups.binding.recyclerview, "Books"));
    }

    /** Creates a folder in the shown folder of the pushed pages tab with its add button. */
    private static void newFolder(View pages, String name) {
        // clickAgain because two folders can be made in a row, and the second tap on the button
        // would otherwise fall in the throttle window.
        clickAgain(pages.findViewById(R.id.fab));
        waitUntil(() -> inDialog(R.id.library) != null);
        click(inDialog(R.id.library));
        waitUntil(() -> inDialog(R.id.input) != null);
        ((TextView) inDialog(R.id.input)).setText(name);
        click(inDialog(R.id.confirm_button));
    }

    @Test
    public void aFolderIsNotOfferedAsTheTargetOfItsOwnMove() {
        signIn();
        PushReadActivity activity = open();
        View pages = activity.findFragment(PushReadFragment.class).findChildFragment(OnyxFeedsFragment.class).getView();
        RecyclerView list = pages.findViewById(R.id.recyclerview);
        newFolder(pages, "Other");
        // A second folder, so the move dialog for "Outer" has another target.
        newFolder(pages, "Outer");
        more(list, "Outer", R.id.fl_more_icon, RuntimeEnvironment.getApplication().getString(R.string.option_noteaction_move));
        waitUntil(() -> inDialog(R.id.content_view) != null);
        RecyclerView targets = (RecyclerView) inDialog(R.id.content_view);
        // Clicking "Other" only works once the dialog's list is filled, which makes the absence
        // check that follows meaningful.
        clickRow(targets, "Other", 0);
        // The folder being moved is not offered as its own target.
        assertTrue(!shows(targets, "Outer"));
    }

    @Test
    public void publicSourcesAreFoundBySearch() {
        signIn();
        // A unique word that only the first source's title contains; "Weekly winds" lacks it.
        String word = "Tides" + System.nanoTime();
        String category = SubscriptionEndpoints.publishCategory("Sea " + word, 0).getString("_id");
        SubscriptionEndpoints.publishSource(category, "Daily " + word, "http://content.boox.test/subscription/a.xml", 0);
        SubscriptionEndpoints.publishSource(category, "Weekly winds", "http://content.boox.test/subscription/b.xml", 0);
        PushReadActivity activity = open();
        AddSubscriptionFragment add = tab(activity, Function.ADD_SUBSCRIPTION, AddSubscriptionFragment.class);
        tapTab(add, 0);
        ViewGroup hub = (ViewGroup) activity.findFragment(PushReadFragment.class).getView();
        click(hub.findViewById(R.id.iv_search));
        View search = shown(activity, PublicSubSourceSearchFragment.class).getView();
        ((TextView) search.findViewById(R.id.edit_search)).setText(word);
        ((TextView) search.findViewById(R.id.edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // Taps the subscribe button of the matching result, which also waits for the results to
        // arrive.
        clickRow(results, "Daily " + word, R.id.tv_subscription);
        // The source in the same category whose title lacks the word is not among the results.
        assertTrue(!shows(results, "Weekly winds"));
        // Subscribing from a search result opens the group picker, as from the catalogue.
        shown(activity, SubSelectGroupFragment.class);
    }
}
