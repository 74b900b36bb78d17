/*
 * Hosts the five subscription read screens as child fragments under one toolbar and keeps the
 * visible child in step with PushReadViewModel's active type. A pick in the title popup, or a
 * FunctionEvent from GlobalEventBus, calls switchActiveType. The observed item list then drives
 * onItemListChanged, which sets the toolbar title and shows the matching child. The fragment also
 * answers bus events for multi-select, group create and rename, and source screens, and posts
 * filter toggles that it persists through MMKVHelper. Bus registration starts in onCreateView and
 * ends in onDestroyView, so handlers only run while the view exists.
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
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.adapter.ExpandSelectionAdapter;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.TitleSwitchItemBean;
import com.vallezo.android.boox.common.event.FunctionEvent;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.ExpandPopupWindow;
import com.vallezo.android.boox.common.view.NormalExpandItemDecoration;
import com.vallezo.android.boox.databinding.FragmentPushReadBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.subscription.action.ExportOpmlAction;
import com.vallezo.android.boox.subscription.event.ActiveChildFunctionEvent;
import com.vallezo.android.boox.subscription.event.CreateNewGroupEvent;
import com.vallezo.android.boox.subscription.event.MultiSelectCountEvent;
import com.vallezo.android.boox.subscription.event.MultiSelectEvent;
import com.vallezo.android.boox.subscription.event.RenameGroupEvent;
import com.vallezo.android.boox.subscription.event.SelectAllEvent;
import com.vallezo.android.boox.subscription.event.ShowOnlyTodayEvent;
import com.vallezo.android.boox.subscription.event.ShowOnlyUnreadEvent;
import com.vallezo.android.boox.subscription.event.StartGroupSelectEvent;
import com.vallezo.android.boox.subscription.event.StartSourceContentEvent;
import com.vallezo.android.boox.subscription.event.ViewTypeChangeEvent;
import com.vallezo.android.boox.subscription.viewmodel.PushReadViewModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.ViewUtils;
import com.rometools.opml.feed.opml.Opml;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushReadFragment extends BaseFragment {
    /**
     * Order matters: index 0 is the child shown first and the one checked to decide whether
     * children are already loaded. The array is also the whitelist that FunctionEvent handling and
     * showFunctionPopup's callers are filtered against.
     */
    private final Function[] readFunctions = {
            Function.ONYX_SUBSCRIPTION,
            Function.RSS_GROUP,
            Function.OPDS_GROUP,
            Function.FAV_SUBSCRIPTION,
            Function.ADD_SUBSCRIPTION};

    private FragmentPushReadBinding binding;
    private PushReadViewModel viewModel;
    /**
     * Rebuilt on every open; the field is kept so a second tap on the title dismisses the open
     * window instead of stacking another.
     */
    private ExpandPopupWindow<TitleSwitchItemBean> functionPopup;

    /**
     * Click callback for ContextPopupMenu; returning true reports the item as consumed.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        onMenuItemClick(item);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveChildFunctionEvent(ActiveChildFunctionEvent event) {
        // The active child function picks which search screen openSearch opens while
        // ADD_SUBSCRIPTION is active.
        viewModel.getActiveChildFunction().setValue(event.function);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateNewGroupEvent(CreateNewGroupEvent event) {
        // A hidden instance ignores the request, so only the fragment on screen pushes the
        // new-group page.
        if (!isSupportVisible()) {
            return;
        }
        start(NewSubscriptionGroupFragment.createGroupInstance(event.sourceType));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPushReadBinding.inflate(inflater);
        // The ViewModel must exist before initView, because the observer and the click handlers
        // read it.
        viewModel = new ViewModelProvider(this).get(PushReadViewModel.class);
        initView();
        register();
        GlobalEventBus.getInstance().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations from onCreateView before the view goes away, so bus events no
        // longer reach a destroyed binding.
        unregister();
        GlobalEventBus.getInstance().unregister(this);
        super.onDestroyView();
    }

    private void onSelectAllClick(View view) {
        postSelectAllEvent();
    }

    /**
     * Runs as the menu builder consumer before the popup shows, trimming items by the active type;
     * see getHiddenMenuIds.
     */
    private void removeHiddenMenuItems(MenuBuilder menuBuilder) throws Exception {
        for (Integer id : getHiddenMenuIds()) {
            menuBuilder.removeItem(id);
        }
    }

    private boolean handleMenuItem(MenuItem menuItem) {
        onMenuItemClick(menuItem);
        return true;
    }

    /**
     * Same effect as the listener set inline in showFunctionPopup: switch the type, then close the
     * popup.
     */
    private void onExpandItemClick(ExpandSelectionAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        viewModel.switchActiveType(adapter.getItem(position).getFunction());
        functionPopup.dismiss();
    }

    private void postSelectAllEvent() {
        // The event carries the active type's function, matching how MultiSelectCountEvent is
        // filtered by function below.
        GlobalEventBus.getInstance().post(new SelectAllEvent(viewModel.getActiveType().getFunction()));
    }

    private void showMoreMenu(View view) {
        // The three ids from getCheckIdList show a check icon, and their starting state is read
        // from MMKV on each open, so the menu reflects the stored filters.
        ContextPopupMenu contextPopupMenu = new ContextPopupMenu(view, R.menu.menu_push_read)
                .setCheckedIconResId(R.drawable.ic_multi_selected)
                .setUncheckedIconResId(R.drawable.shape_transparent_rectangle_12x12)
                .setCheckedIconDpDimId(R.dimen.width_20)
                .setCheckIdList(getCheckIdList())
                .addInitIdCheckStatus(R.id.option_show_only_today, MMKVHelper.showOnlyToday())
                .addInitIdCheckStatus(R.id.option_show_only_un_read, MMKVHelper.showOnlyUnread())
                .addInitIdCheckStatus(R.id.option_preview_mode, MMKVHelper.previewModeOn());
        contextPopupMenu.setMenuBuilderConsumer(builder -> removeHiddenMenuItems(builder))
                .setOnMenuItemClickListener(this::onMenuItemSelected);
        contextPopupMenu.show();
    }

    // Source type passed to the search screens: 0 for RSS, 2 for OPDS.
    private void openSearch() {
        // FAV_SUBSCRIPTION and ONYX_SUBSCRIPTION share the feed search and pass their own
        // function. ADD_SUBSCRIPTION depends on which child page is active.
        switch (viewModel.getActiveType().getFunction()) {
            case FAV_SUBSCRIPTION:
            case ONYX_SUBSCRIPTION:
                start(FeedsSearchContainerFragment.newInstance(null, viewModel.getActiveType().getFunction()));
                break;
            case RSS_GROUP:
                start(SubSourceSearchFragment.newInstance(0));
                break;
            case OPDS_GROUP:
                start(SubSourceSearchFragment.newInstance(2));
                break;
            case ADD_SUBSCRIPTION:
                // Null when no child page has reported itself yet, or after showFunctionFragment
                // cleared it, so search does nothing. A child function other than the two
                // recommend pages also opens nothing.
                Function function = viewModel.getActiveChildFunction().getValue();
                if (function == null) {
                    return;
                }
                if (function == Function.RSS_RECOMMEND) {
                    start(PublicSubSourceSearchFragment.newInstance(0));
                } else if (function == Function.OPDS_RECOMMEND) {
                    start(PublicSubSourceSearchFragment.newInstance(2));
                }
                break;
            default:
                break;
        }
    }

    private void onTitleItemSelected(TitleSwitchItemBean itemBean) {
        showFunctionFragment(new FunctionEvent(itemBean.getFunction()));
    }

    private void showFunctionFragment(FunctionEvent event) {
        // Same filtering as onFunctionEvent: a null function, or one outside readFunctions, leaves
        // the current child unchanged.
        if (event.function == null) {
            return;
        }
        if (!ArrayUtils.contains(readFunctions, event.function)) {
            return;
        }
        // Resolves the child by the class FragmentHelper maps to the function. If that child was
        // never loaded, the switch is skipped, including the more-button update.
        ISupportFragment fragment = findChildFragment(FragmentHelper.getFragmentClass(event.function));
        if (fragment == null) {
            return;
        }
        updateMoreVisibility(event.function);
        // Moving to a child that is not already on screen clears the remembered child function, so
        // a value from the previous tab cannot steer openSearch.
        if (!fragment.isSupportVisible()) {
            viewModel.getActiveChildFunction().setValue(null);
        }
        showHideFragment(fragment);
    }

    private void showFunctionPopup() {
        // Acts as a toggle: tapping the title while the popup is open only closes it.
        if (functionPopup != null && functionPopup.isShowing()) {
            functionPopup.dismiss();
            return;
        }
        ExpandSelectionAdapter adapter = new ExpandSelectionAdapter();
        functionPopup = new ExpandPopupWindow<>(requireContext(), new NormalExpandItemDecoration(), adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            viewModel.switchActiveType(adapter.getItem(position).getFunction());
            functionPopup.dismiss();
        });
        // The popup lists the ViewModel's raw items. Choosing one switches the active type, and
        // the title and child then follow through the item-list observer.
        functionPopup.setBeans(viewModel.getRawItemList());
        functionPopup.showPopWindow(binding.toolbar);
    }

    @SuppressLint("NewApi")
    private void chooseOpmlFile() {
        // Import needs Wi-Fi; without it a toast is shown and no picker opens. The picker accepts
        // octet-stream or XML files and is started with request code 13.
        if (!NetworkUtil.isWiFiConnected(requireContext())) {
            ToastUtils.show(R.string.text_wifi_not_connected);
            return;
        }
        String[] mimeTypes = new String[]{"application/octet-stream", "text/xml"};
        ActivityUtil.chooseFile(requireActivity(), mimeTypes, false, 13);
    }

    private void postMultiSelectExit() {
        GlobalEventBus.getInstance().post(new MultiSelectEvent(viewModel.getActiveType().getFunction(), false));
    }

    @SuppressLint("CheckResult")
    private void exportOpml() {
        if (!NetworkUtil.isWiFiConnected(requireContext())) {
            ToastUtils.show(R.string.text_wifi_not_connected);
            return;
        }
        // The File is created before the action so the same path is written by ExportOpmlAction
        // and then shared in onExportSuccess. The name comes from a string resource plus the .opml
        // extension, inside the external cache directory.
        File opmlFile = new File(requireContext().getExternalCacheDir(), getString(R.string.onyx_opml) + ".opml");
        new ExportOpmlAction(opmlFile)
                .setActivityContext(requireActivity())
                .build()
                .subscribe(opml -> onExportSuccess(opmlFile, opml), throwable -> {
                    // On failure the stack trace is printed and an export-failed toast is shown;
                    // nothing is shared.
                    throwable.printStackTrace();
                    ToastUtils.show(ResManager.getString(R.string.export_fail));
                });
    }

    private List<Integer> getCheckIdList() {
        // Only these ids are drawn as checkable; the import and export items are plain actions.
        return Arrays.asList(R.id.option_show_only_today, R.id.option_show_only_un_read, R.id.option_preview_mode);
    }

    private List<Function> getMoreHiddenFunctions() {
        return Arrays.asList(Function.ADD_SUBSCRIPTION, Function.OPDS_GROUP);
    }

    /**
     * Example: with RSS_GROUP active, the three filter toggles are removed and only import and
     * export remain. Any other type keeps the toggles and loses import and export.
     */
    private List<Integer> getHiddenMenuIds() {
        if (viewModel.getActiveType().getFunction() == Function.RSS_GROUP) {
            return Arrays.asList(R.id.option_show_only_today, R.id.option_show_only_un_read, R.id.option_preview_mode);
        } else {
            return Arrays.asList(R.id.option_import_opml, R.id.option_export_opml);
        }
    }

    private void updateMoreVisibility(Function function) {
        // Example: switching to OPDS_GROUP or ADD_SUBSCRIPTION hides the more button; the other
        // three types show it.
        ViewUtils.setViewVisibleOrGone(binding.ivMore, !getMoreHiddenFunctions().contains(function));
    }

    private void initObserve() {
        viewModel.getItemListData().observe(getViewLifecycleOwner(), this::onItemListChanged);
    }

    private void initView() {
        bindClickListeners();
        loadChildFragments();
        initObserve();
    }

    private void loadChildFragments() {
        // If the first child already exists, for instance when the view is recreated while the
        // children are still held, loading again would add duplicates, so it returns early.
        // Otherwise all five are added to the container, with index 0 visible.
        if (findChildFragment(FragmentHelper.getFragmentClass(readFunctions[0])) != null) {
            return;
        }
        loadMultipleRootFragment(R.id.content_container, 0, FragmentHelper.getFragment(readFunctions).toArray(new BaseFragment[0]));
    }

    private void bindClickListeners() {
        RxView.onShortClick(binding.toolbar, toolbar -> {
        });
        RxView.onShortClick(binding.ivBack, this::onBackClick);
        RxView.onShortClick(binding.contextMenuTv, this::onContextMenuClick);
        RxView.onShortClick(binding.ivSearch, this::onSearchClick);
        RxView.onShortClick(binding.ivMore, this::showMoreMenu);
        RxView.onShortClick(binding.ivQuitMultiSelect, this::onQuitMultiSelectClick);
        RxView.onShortClick(binding.tvSelectAll, this::onSelectAllClick);
    }

    private void onExportSuccess(File opmlFile, Opml opml) throws Exception {
        ToastUtils.show(ResManager.getString(R.string.export_success));
        // Shares the cached file by its absolute path as octet-stream. The parsed Opml result is
        // not needed here.
        ActivityUtil.shareFile(requireContext(), opmlFile.getAbsolutePath(), "application/octet-stream");
    }

    @SuppressLint("NonConstantResourceId")
    private void onMenuItemClick(MenuItem menuItem) {
        // Each toggle reads the stored flag, flips it, saves it, then posts the new value.
        // Example: showOnlyToday false becomes true, is stored, and ShowOnlyTodayEvent(true) is
        // posted. Ids not listed fall through and do nothing.
        switch (menuItem.getItemId()) {
            case R.id.option_import_opml:
                chooseOpmlFile();
                break;
            case R.id.option_export_opml:
                exportOpml();
                break;
            case R.id.option_show_only_today: {
                boolean show = !MMKVHelper.showOnlyToday();
                MMKVHelper.setShowOnlyToday(show);
                GlobalEventBus.getInstance().post(new ShowOnlyTodayEvent(show));
                break;
            }
            case R.id.option_show_only_un_read: {
                boolean show = !MMKVHelper.showOnlyUnread();
                MMKVHelper.setShowOnlyUnread(show);
                GlobalEventBus.getInstance().post(new ShowOnlyUnreadEvent(show));
                break;
            }
            case R.id.option_preview_mode: {
                boolean show = !MMKVHelper.previewModeOn();
                MMKVHelper.setPreviewMode(show);
                GlobalEventBus.getInstance().post(new ViewTypeChangeEvent(show));
                break;
            }
        }
    }

    private void onItemListChanged(List<TitleSwitchItemBean> itemBeans) {
        // The list passed in is not read; the title and the shown child come from the ViewModel's
        // active type after the change.
        binding.contextMenuTv.setText(viewModel.getActiveType().getTitle());
        onTitleItemSelected(viewModel.getActiveType());
    }

    /**
     * Both back handlers delegate to the activity's back handling; only onBackClick is bound to
     * the back icon.
     */
    public void onBackClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onBackPressedClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onContextMenuClick(View view) {
        showFunctionPopup();
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    private void onQuitMultiSelectClick(View view) {
        postMultiSelectExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionEvent(FunctionEvent event) {
        if (event.function == null) {
            return;
        }
        if (!ArrayUtils.contains(readFunctions, event.function)) {
            return;
        }
        // Only the five read functions switch the type; events for other functions are ignored
        // here.
        viewModel.switchActiveType(event.function);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiSelectCountEvent(MultiSelectCountEvent event) {
        // The counter updates only when this fragment is visible and the count belongs to the
        // active function. For example, a count of 3 is formatted into the multi-selection
        // placeholder.
        if (!isSupportVisible() || event.function != viewModel.getActiveType().getFunction()) {
            return;
        }
        binding.tvSelectionIndicator.setText(ResManager.getString(R.string.multi_selection_placeholder, event.count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMultiSelectEvent(MultiSelectEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        // Uses INVISIBLE rather than GONE, so the toolbar and the selection bar swap places
        // without changing the layout. Entering multi-select resets the counter text to 0 until
        // the first count event arrives.
        ViewUtils.setViewVisibleOrInvisible(binding.toolbar, !event.enter);
        ViewUtils.setViewVisibleOrInvisible(binding.multiSelectBar, event.enter);
        if (event.enter) {
            binding.tvSelectionIndicator.setText(
                    ResManager.getString(R.string.multi_selection_placeholder, 0));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenameGroupEvent(RenameGroupEvent event) {
        // Unlike onCreateNewGroupEvent, this and the two handlers below start their screens
        // without checking visibility.
        start(NewSubscriptionGroupFragment.renameGroupInstance(event.feedId, event.name, event.sourceType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartGroupSelectEvent(StartGroupSelectEvent event) {
        start(SubSelectGroupFragment.newInstance(event.feed, event.sourceType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSourceContentEvent(StartSourceContentEvent event) {
        start(RssOpdsContainerFragment.newInstance(event.source));
    }
}
