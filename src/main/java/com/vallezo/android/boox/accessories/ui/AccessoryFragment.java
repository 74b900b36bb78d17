/*
 * Shows one accessory type's intro page and lets the user find and connect to it over Bluetooth
 * LE. Arguments from newInstance set the title, background, indicator and optional menu texts. The
 * match button checks BLE, requests location permissions and then opens a bottom sheet. While the
 * sheet is shown, a scan filtered by service UUID adds devices to the view model's list, which the
 * sheet observes; dismissing the sheet disposes the scan. Clicking a connected device closes the
 * sheet and opens AccessoryDetailsFragment with the same view model, while clicking any other
 * device starts a connection.
 */
package com.vallezo.android.boox.accessories.ui;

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
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.action.ScanBleDeviceAction;
import com.vallezo.android.boox.accessories.utils.Constant;
import com.vallezo.android.boox.accessories.view.AccessoriesListAdapter;
import com.vallezo.android.boox.accessories.viewmodel.AccessoryViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentPageTunnerBinding;
import com.vallezo.android.boox.databinding.ViewAccessoriesListBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;

public class AccessoryFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and initViews.
     */
    public static String INDICATOR_BG_TAG = "indicator_bg";
    public static String UPDATE_MENU_TAG = "update_menu";
    public FragmentPageTunnerBinding binding;
    /**
     * Non-null only while a sheet is shown; dismissBottomSheet clears it.
     */
    public BottomSheetDialog bottomSheetDialog;
    public AccessoryViewModel viewModel;
    /**
     * Holds the running scan subscription.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void dismissBottomSheet() {
        if (bottomSheetDialog == null) {
            return;
        }
        bottomSheetDialog.dismiss();
        // Clearing the reference turns a later call, such as the one in onDestroy, into a no-op.
        bottomSheetDialog = null;
    }

    private void setupList(ViewAccessoriesListBinding listBinding) {
        AccessoriesListAdapter adapter = new AccessoriesListAdapter() {
            @Override
            public boolean isConnected(BluetoothDevice device) {
                // Connection state comes from this screen's view model, so list rows show this
                // fragment's connection.
                return viewModel.isConnected(device);
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(adapter, quickAdapter, view, position));
        listBinding.recyclerView.setHasFixedSize(true);
        listBinding.recyclerView.setAdapter(adapter);

        viewModel.getItemListData().observe(getViewLifecycleOwner(), itemList -> {
            // A non-empty list fills the adapter and shows the content; an empty list shows the
            // placeholder background, and the adapter keeps its previous items.
            if (itemList.size() > 0) {
                adapter.setList(itemList);

                listBinding.viewBg.setVisibility(View.GONE);
                listBinding.viewContent.setVisibility(View.VISIBLE);
            } else {
                listBinding.viewBg.setVisibility(View.VISIBLE);
                listBinding.viewContent.setVisibility(View.GONE);
            }
        });
    }

    private void onItemClick(AccessoriesListAdapter adapter, BaseQuickAdapter quickAdapter, View view, int position) {
        onDeviceClick(adapter.getItem(position));
    }

    private void onScanClick(View view) {
        requestScan();
    }

    private void initViews() {
        final Bundle bundle = getArguments();
        // Without arguments the title falls back to an empty string.
        final String name = bundle == null ? "" : bundle.getString("name");
        binding.accessoriesName.setText(name);
        RxView.onShortClick(binding.goToMatch, this::onScanClick);
        RxView.onShortClick(binding.goToHelp, this::onHelpClick);
        int background = bundle == null ? 0 : bundle.getInt("background");
        // 0 means no background resource was given, so solid black is used instead of a drawable.
        if (background == 0) {
            binding.subParent.setBackgroundColor(getResources().getColor(R.color.black, null));
        } else {
            binding.subParent.setBackground(getResources().getDrawable(background, null));
        }
        // Without arguments the left-notice indicator is used; otherwise the stored id is used as
        // it is.
        int indicatorId = bundle == null ? R.drawable.layerlist_accessory_select_notice_left : bundle.getInt(INDICATOR_BG_TAG);
        binding.viewIndicator.setBackgroundResource(indicatorId);

        // The alternative menu texts appear only when the flag was passed as true.
        boolean showUpdateMenu = bundle != null && bundle.getBoolean(UPDATE_MENU_TAG);
        if (showUpdateMenu) {
            showUpdateMenu();
        }
    }

    private void onHelpClick(View view) {
        requestHelp();
    }

    private void onPermissionResult(Boolean allGranted) throws Exception {
        // The sheet opens for either value of the permission result.
        showBottomSheet();
    }

    private void onRefreshClick(View view) {
        startScan();
    }

    /**
     * Example: newInstance("Pedal", "X", 0, indicatorId, true) gives a black background, the given
     * indicator and the update menu texts.
     */
    public static AccessoryFragment newInstance(String name, String deviceName, int background,
                                                int indicatorId, boolean showUpdateMenu) {
        final AccessoryFragment fragment = new AccessoryFragment();
        final Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("target", deviceName);
        args.putInt("background", background);
        args.putInt(INDICATOR_BG_TAG, indicatorId);
        args.putBoolean(UPDATE_MENU_TAG, showUpdateMenu);
        fragment.setArguments(args);
        return fragment;
    }

    public void onStopClick(View v) {
        viewModel.disconnect();
    }

    private void onDisconnectClick(View view) {
        viewModel.disconnect();
    }

    private void onSheetShow(final DialogInterface dialogInterface) {
        startScan();
    }

    //region private
    private void requestHelp() {
        Intent intent = new Intent(getActivity(), AccessoriesHelpActivity.class);
        getActivity().startActivity(intent);
    }

    private void requestScan() {
        // Scanning needs BLE support and Bluetooth turned on; otherwise the view model is asked to
        // enable it and nothing else happens until the next tap.
        if (viewModel.isSupportBle() && viewModel.isBleEnable()) {
            // Location permissions are requested first, and the result callback opens the device
            // sheet.
            new RequestPermissionAction().setPermissions(
                            Arrays.asList(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION))
                    .execute(requireActivity(), this::onPermissionResult);
        } else {
            viewModel.enableBle();
        }
    }

    private void onSheetDismiss(final DialogInterface dialogInterface) {
        stopScan();
    }

    private void onDeviceClick(BluetoothDevice item) {
        // A device that is already connected opens the details screen; any other device is
        // connected with the function service UUID and has to be tapped again afterwards.
        if (viewModel.isConnected(item)) {
            dismissBottomSheet();
            start(AccessoryDetailsFragment.newInstance(viewModel));
            return;
        }
        viewModel.connect(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID, item);
    }

    private void showBottomSheet() {
        // Each sheet inflates a fresh layout with its own adapter and LiveData observer.
        ViewAccessoriesListBinding listBinding = ViewAccessoriesListBinding.inflate(LayoutInflater.from(getContext()));
        RxView.onClick(listBinding.llRefresh, this::onRefreshClick);
        RxView.onClick(listBinding.llStop, this::onStopClick);
        setupList(listBinding);
        bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.dialog);
        // Outside touches don't close the sheet, so the scan ends only through a dismissal, which
        // runs onSheetDismiss.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(listBinding.getRoot());
        // The scan's lifetime follows the sheet: showing it starts the scan and dismissing it
        // stops the scan.
        bottomSheetDialog.setOnShowListener(this::onSheetShow);
        bottomSheetDialog.setOnDismissListener(this::onSheetDismiss);
        bottomSheetDialog.show();
    }

    @SuppressLint("CheckResult")
    private void startScan() {
        compositeDisposable
                .add(new ScanBleDeviceAction().addServiceUUID(Constant.REMOTE_CONTROL_SERVICE_UUID).build()
                        .subscribe(bluetoothDevice -> viewModel.addItemList(bluetoothDevice)));
    }

    private void stopScan() {
        compositeDisposable.dispose();
        // A fresh container is needed because a disposed CompositeDisposable immediately disposes
        // anything added to it later.
        compositeDisposable = new CompositeDisposable();
    }

    private void showUpdateMenu() {
        binding.textView5.setText(R.string.accessory_footpedal_menu_title);
        binding.ivMenuIcon.setImageResource(R.drawable.accessories_content_icon_flip_right_left);
        binding.tvMenuText.setText(R.string.accessory_menu_text_right_left_divide);
        binding.ivModeSwitchIcon.setImageResource(R.drawable.accessories_content_icon_mode_switch);
        binding.tvModeSwitchText.setText(R.string.accessory_menu_text_mode_switch);
        binding.ivAllModeIcon.setImageResource(R.drawable.accessories_content_icon_all_mode);
        binding.tvAllModeText.setText(R.string.accessory_menu_text_all_mode);
    }
    //endregion

    //region fragment lifecycle

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPageTunnerBinding.inflate(inflater);
        // The view model is scoped to this fragment, and the details screen receives this same
        // instance.
        viewModel = new ViewModelProvider(this).get(AccessoryViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the sheet and stopping the scan here also covers the fragment going away while
        // the sheet is open.
        dismissBottomSheet();
        stopScan();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    //endregion
}
