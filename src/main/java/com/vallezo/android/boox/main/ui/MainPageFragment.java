/*
 * Main tab page: a two-column grid fed by MainPageViewModel, where clicking a body card opens the
 * screen for its Function. Once the view is created, it registers for events, sets up the list,
 * loads the account and checks for an app update. Loading the account drives the header pager.
 * With a non-blank unique id, the bound devices are fetched into it and, when asked, messaging
 * starts; otherwise the pager is emptied. Events for login, invalid token, network changes and
 * header beans reload the account, resume messaging or open the login screen.
 */
package com.vallezo.android.boox.main.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.ui.AccessoriesActivity;
import com.vallezo.android.boox.account.common.action.LoadAccountAction;
import com.vallezo.android.boox.account.common.action.LoadBoundDevicesAction;
import com.vallezo.android.boox.account.common.event.OnyxAccountLoginEvent;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.event.NetworkChangeEvent;
import com.vallezo.android.boox.common.utils.StatusBarUtils;
import com.vallezo.android.boox.databinding.FragmentMainBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.boox.main.action.UpdateAppAction;
import com.vallezo.android.boox.main.data.BaseListItemBean;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.main.data.ListBodyItemBean;
import com.vallezo.android.boox.main.data.ListHeaderItemBean;
import com.vallezo.android.boox.main.view.MainRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.main.view.adapter.MainPageListAdapter;
import com.vallezo.android.boox.main.viewmodel.MainPageViewModel;
import com.vallezo.android.boox.message.MessageBundle;
import com.vallezo.android.boox.message.action.ResumeMessageReplicatorAction;
import com.vallezo.android.boox.subscription.ui.PushReadActivity;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.boox.transfer.PushMainActivity;
import com.vallezo.android.boox.transfer.TransferMainActivity;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版面布局
 *
 */
public class MainPageFragment extends BaseRootFragment {

    /**
     * This matches the code MainActivity checks in onActivityResult; the scan is started on the
     * activity, so its result is handled there.
     */
    private static final int REQUEST_QR_CODE = 1;

    private FragmentMainBinding binding;

    private MainPageViewModel viewModel;

    private void checkAppUpdate() {
        new UpdateAppAction(requireActivity()).execute();
    }

    @SuppressLint("CheckResult")
    private void reloadAccount() {
        // With no callback, only onAccountLoaded runs, which refreshes or empties the header
        // pager.
        loadAccount(null);
    }

    @SuppressLint("CheckResult")
    private void loadAccount(@Nullable Consumer<OnyxAccountModel> onNext) {
        // onAccountLoaded sees every model, including one with a blank id; the filter then lets
        // only models with a non-blank unique id reach onNext.
        new LoadAccountAction().build()
                .doOnNext(this::onAccountLoaded)
                .filter(model -> StringUtils.isNotBlank(model.getUniqueId()))
                .doOnNext(model -> RxUtils.acceptItemSafety(onNext, model))
                .subscribe();
    }

    private void loadAccountAndStartMessages() {
        // Messaging starts only for an account with a non-blank unique id, because loadAccount
        // filters out the rest first.
        loadAccount((model) -> {
            MessageBundle.getInstance().start();
        });
    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // Position 0, the header pager, spans both columns and every other item takes one. With
        // five items, the header fills the first row and the four cards form two rows of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 2;
                if (position == 0) {
                    spanSize = 2;
                } else {
                    spanSize = 1;
                }
                return spanSize;
            }
        });
        binding.mainRecyclerview.setLayoutManager(gridLayoutManager);
        binding.mainRecyclerview.setItemAnimator(new DefaultItemAnimator());
        //项目大小不会改变RecyclerView的大小,可以启用此优化
        binding.mainRecyclerview.setHasFixedSize(true);
        binding.mainRecyclerview.addItemDecoration(new MainRecyclerSpaceItemDecoration());
        MainPageListAdapter adapter = new MainPageListAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            BaseListItemBean item = adapter.getItem(position);
            handleListItemClick(item);
        });
        binding.mainRecyclerview.setAdapter(adapter);
        // Each value the ViewModel emits is passed to addData, which appends it to the adapter's
        // current items.
        viewModel.getItemListData().observe(getViewLifecycleOwner(), adapter::addData);
    }

    private void initViews() {
        setupRecyclerView();
        loadAccountAndStartMessages();
        checkAppUpdate();
    }

    private void onMainListItemClick(MainPageListAdapter adapter, BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        BaseListItemBean item = adapter.getItem(position);
        handleListItemClick(item);
    }

    private void updateHeaderPager(List entities) throws Exception {
        viewModel.updateHeaderPagerBean(entities);
    }

    //qr的扫描功能
    private void startQrScan(Boolean result) throws Exception {
        // A null result is treated like false, so no scan starts.
        if (!Boolean.TRUE.equals(result)) {
            return;
        }
        // 调用默认UI
        ScanUtil.startScan(requireActivity(), REQUEST_QR_CODE, new HmsScanAnalyzerOptions.Creator().create());
    }

    /**
     * 从服务器找到绑定的Device信息,显示在pager组件里
     */
    @SuppressLint("CheckResult")
    private void loadBoundDevices() {
        LoadBoundDevicesAction action = new LoadBoundDevicesAction();
        action.build()
                .doOnNext(entities -> viewModel.updateHeaderPagerBean(entities))
                .subscribe();
    }

    private void handleBodyItemClick(ListBodyItemBean item) {
        Function function = item.getFunction();
        // Items without a Function ignore clicks, and every item does nothing when checkLogin
        // fails.
        if (function == null) {
            return;
        }
        if (!checkLogin()) {
            return;
        }
        // Only SCAN, PUSH, WIFI_TRANSFER, OFFICE and PUSH_READ act; any other Function, such as
        // MAIN, falls through with no effect.
        switch (item.getFunction()) {
            case SCAN://扫码
                requestScanPermission(); //权限检测
                break;
            case PUSH://推送
                ActivityUtil.startActivitySafely(requireContext(), PushMainActivity.class);
                break;
            case WIFI_TRANSFER://传书
                ActivityUtil.startActivitySafely(requireContext(), TransferMainActivity.class);
                break;
            case OFFICE://办公配件
                ActivityUtil.startActivitySafely(requireContext(), AccessoriesActivity.class);
                break;
            case PUSH_READ://已推阅读
                ActivityUtil.startActivitySafely(requireContext(), PushReadActivity.class);
                break;
        }
    }

    private void handleListItemClick(BaseListItemBean item) {
        int itemType = item.getBeanType();
        // Only body cards react; header and footer beans (types 1 and 3) are ignored. The cast
        // assumes that any body-type bean is a ListBodyItemBean.
        switch (itemType) {
            case BaseListItemBean.BEAN_TYPE_BODY://被点击的大卡片
                handleBodyItemClick((ListBodyItemBean) item);
                break;
        }
    }

    private void requestScanPermission() {
        // startQrScan runs as the permission callback and starts the scan only when it is granted.
        new RequestPermissionAction().execute(requireActivity(), this::startQrScan);
    }

    @SuppressLint("CheckResult")
    private void onAccountLoaded(OnyxAccountModel model) {
        // Skips the update when the view binding has not been inflated.
        if (binding == null) {
            return;
        }
        // A blank unique id empties the pager; any other id fetches the bound devices into it.
        if (!StringUtils.isNotBlank(model.getUniqueId())) {
            viewModel.updateHeaderPagerBean(Collections.emptyList());
        } else {
            loadBoundDevices();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(AccountTokenInvalidEvent event) {
        // Stops sync, then reloads the account with no callback, so messaging is not started
        // again.
        KSyncBundle.getInstance().closeSync();
        reloadAccount();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater);
        // The ViewModel is scoped to this fragment, and updateBodyBean runs on each view creation,
        // before the list starts observing it.
        viewModel = new ViewModelProvider(this).get(MainPageViewModel.class);
        viewModel.updateBodyBean();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register() in onViewCreated, so the subscriptions last only while the view
        // exists.
        unregister();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after being hidden, as on a tab switch, and
        // refreshes the bound devices each time.
        if (!hidden) {//图层呈现
            //刷新绑定的设备
            loadBoundDevices();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListHeaderItemBean(ListHeaderItemBean eventBean) {
        // A header bean received while not logged in opens the login screen; when logged in,
        // nothing happens here.
        if (!isLogined()) {
            ActivityUtil.startActivitySafely(requireActivity(), LoginActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        // Only a connect resumes message replication; disconnects are ignored.
        if (event.connected) {
            new ResumeMessageReplicatorAction().execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnyxAccountLoginEvent(OnyxAccountLoginEvent event) {
        loadAccountAndStartMessages();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The status bar takes the bottom navigation colour while this page is hidden and bg_color
        // while it is visible.
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.navi_bottom_view_bg);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.bg_color);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // register() comes before initViews, so the subscribers are in place when the account
        // starts loading.
        register();
        initViews();

    }
}
