/*
 * Shows a swipeable pager of two accessory pages and, on request, a bottom sheet for scanning and
 * connecting to BLE page turners. Selecting a page updates the shared name, background and
 * indicator from that page. The child pages post scan and help events on EventBus, and this
 * fragment handles them while it is started. A scan request first checks BLE and location
 * permissions, then opens the sheet. Showing the sheet starts a scan, and dismissing it disposes
 * of the scan. Tapping a listed device connects to it, or opens its details if it is already
 * connected.
 */
package com.vallezo.android.boox.accessories.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.action.ScanBleDeviceAction;
import com.vallezo.android.boox.accessories.event.RequestHelpEvent;
import com.vallezo.android.boox.accessories.event.RequestScanEvent;
import com.vallezo.android.boox.accessories.event.ShowAccessoryDetailsEvent;
import com.vallezo.android.boox.accessories.ui.AccessoriesHelpActivity;
import com.vallezo.android.boox.accessories.ui.AccessoryDetailsFragment;
import com.vallezo.android.boox.accessories.utils.Constant;
import com.vallezo.android.boox.accessories.view.AccessoriesListAdapter;
import com.vallezo.android.boox.accessories.view.DepthPageTransformer;
import com.vallezo.android.boox.accessories.viewmodel.AccessoryViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.FragmentStateAdapter;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.StatusBarUtils;
import com.vallezo.android.boox.databinding.FragmentAccessoryPageTurnerBinding;
import com.vallezo.android.boox.databinding.ViewAccessoriesListBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.EventBusUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccessoryPageTurnerFragment extends BaseFragment {

    private FragmentAccessoryPageTurnerBinding binding;

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so resetDisposables
     * replaces it instead of reusing it, letting the next scan run.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The list order sets the pager positions: 0 is the remote control page and 1 is the foot
     * pedal page. onPageSelected casts each entry to BaseAccessoryPageTurnerItemFragment.
     */
    private final List<Fragment> pages = new ArrayList<>();

    private AccessoryViewModel viewModel;

    private BottomSheetDialog bottomSheetDialog;


    private void addPages() {
        pages.add(new RemoteControlFragment());
        pages.add(new FootPedalFragment());
    }

    private void resetDisposables() {
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    private void dismissBottomSheet() {
        // Clearing the field makes later calls do nothing until another sheet is shown.
        if (bottomSheetDialog == null) {
            return;
        }
        bottomSheetDialog.dismiss();
        bottomSheetDialog = null;
    }

    private void setupAccessoriesList(ViewAccessoriesListBinding listViewBinding) {
        // Connection state for each row comes from the view model, so the list shows which devices
        // are already connected.
        AccessoriesListAdapter listAdapter = new AccessoriesListAdapter() {
            @Override
            public boolean isConnected(BluetoothDevice device) {
                return viewModel.isConnected(device);
            }
        };
        listAdapter.setOnItemClickListener((adapter, view, position) -> onAccessoryItemClick(listAdapter, adapter, view, position));
        listViewBinding.recyclerView.setHasFixedSize(true);
        listViewBinding.recyclerView.setAdapter(listAdapter);

        // The observer is bound to the view lifecycle. An empty list shows the placeholder and
        // hides the list content, and a non-empty list replaces the adapter data.
        viewModel.getItemListData().observe(getViewLifecycleOwner(), itemList -> {
            if (itemList.size() > 0) {
                listAdapter.setList(itemList);
                listViewBinding.viewBg.setVisibility(View.GONE);
                listViewBinding.viewContent.setVisibility(View.VISIBLE);
            } else {
                listViewBinding.viewBg.setVisibility(View.VISIBLE);
                listViewBinding.viewContent.setVisibility(View.GONE);
            }
        });
    }

    private void onAccessoryItemClick(AccessoriesListAdapter accessoriesListAdapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        BluetoothDevice item = accessoriesListAdapter.getItem(position);
        onDeviceSelected(item);
    }

    private void onRefreshClick(View view) {
        startScan();
    }

    private void onStopClick(View view) {
        viewModel.disconnect();
    }


    private void initView() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.turnPager.setAdapter(new FragmentStateAdapter(requireActivity(), pages));
        binding.turnPager.setPageTransformer(new DepthPageTransformer());
        binding.turnPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The overlay label is visible only while the pager is idle, not while it is
                // dragged or settling.
                ViewUtils.setViewVisibleOrInvisible(binding.fakePageTv, state == ViewPager2.SCROLL_STATE_IDLE);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position indexes pages directly, so the picture, name and indicator always
                // come from the page now shown.
                int accessoryPicture = ((BaseAccessoryPageTurnerItemFragment)pages.get(position)).getAccessoryPicture();
                String accessoryName = ((BaseAccessoryPageTurnerItemFragment) pages.get(position)).getAccessoryName();
                int indicatorResId = ((BaseAccessoryPageTurnerItemFragment) pages.get(position)).getIndicatorResId();
                binding.accessoriesName.setText(accessoryName);
                binding.getRoot().setBackgroundResource(accessoryPicture);
                binding.viewIndicator.setBackgroundResource(indicatorResId);
            }
        });
    }

    private void onToolbarBack(View v) {
        requireActivity().onBackPressed();
    }

    private void onPermissionResult(Boolean isAllGranted) throws Exception {
        showBottomSheet();
    }

    private void requestHelp() {
        Intent intent = new Intent(getActivity(), AccessoriesHelpActivity.class);
        getActivity().startActivity(intent);
    }

    private void requestScan() {
        // If BLE is unsupported or off, this only asks to enable it and returns, so the user must
        // request the scan again.
        if (!viewModel.isSupportBle() || !viewModel.isBleEnable()) {
            viewModel.enableBle();
            return;
        }
        List<String> permissionList = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The callback ignores its grant result, so the sheet opens whatever the user answers.
        new RequestPermissionAction().setPermissions(permissionList).execute(requireActivity(), b -> showBottomSheet());
    }


    private void onSheetShow(DialogInterface dialogInterface) {
        startScan();
    }

    private void onSheetDismiss(DialogInterface dialogInterface) {
        resetDisposables();
    }

    private void onDeviceSelected(BluetoothDevice bluetoothDevice) {
        // A connected device closes the sheet and opens its details. Any other device is connected
        // using the function service UUID, which differs from the UUID used to filter the scan.
        if (viewModel.isConnected(bluetoothDevice)) {
            dismissBottomSheet();
            start(AccessoryDetailsFragment.newInstance(viewModel));
        } else {
            viewModel.connect(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID, bluetoothDevice);
        }
    }


    private void showBottomSheet() {
        // Each showing builds a new list view, adapter and observer.
        ViewAccessoriesListBinding listViewBinding = ViewAccessoriesListBinding.inflate(LayoutInflater.from(getContext()));
        RxView.onClick(listViewBinding.llRefresh, v -> startScan());
        RxView.onClick(listViewBinding.llStop, this::onStopClick);
        setupAccessoriesList(listViewBinding);
        bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.dialog);
        // A tap outside does not close the sheet, so the scan keeps running until the sheet is
        // dismissed.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(listViewBinding.getRoot());
        // Showing the sheet starts a scan, and dismissing it disposes of every scan started since.
        bottomSheetDialog.setOnShowListener(this::onSheetShow);
        bottomSheetDialog.setOnDismissListener(this::onSheetDismiss);
        bottomSheetDialog.show();
    }

    @SuppressLint("CheckResult")
    private void startScan() {
        // The scan is filtered by the remote control service UUID. Each result goes to the view
        // model's list, which the sheet observes.
        Disposable disposable = new ScanBleDeviceAction()
                .addServiceUUID(Constant.REMOTE_CONTROL_SERVICE_UUID)
                .build().subscribe(viewModel::addItemList);
        disposables.add(disposable);
    }

    public void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccessoryPageTurnerBinding.inflate(inflater);
        // The view model is scoped to this fragment and is passed on to the details screen.
        viewModel = new ViewModelProvider(this).get(AccessoryViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addPages();
        initView();
    }

    @Override
    public void onDestroy() {
        // Closes the sheet and stops scans in case the fragment is destroyed while the sheet is
        // still open.
        dismissBottomSheet();
        resetDisposables();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestHelpEvent(RequestHelpEvent event) {
        requestHelp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestScanEvent(RequestScanEvent event) {
        requestScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAccessoryDetailsEvent(ShowAccessoryDetailsEvent event) {
        // Swiping between pages is turned off while accessory details are shown, and turned back
        // on when they are hidden.
        binding.turnPager.setUserInputEnabled(!event.isShow());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart to onStop, so events posted by the child pages are handled only
        // while this fragment is started.
        EventBusUtils.ensureRegister(EventBus.getDefault(), this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.ensureUnregister(EventBus.getDefault(), this);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Restores the navigation color when the screen is hidden, and onSupportVisible sets it
        // back to black when shown.
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.navi_bottom_view_bg);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.black);
    }


}
