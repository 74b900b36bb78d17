/*
 * Shows the files in the Wi-Fi transfer folder, newest first, and uploads chosen ones to a device
 * whose address comes from a scanned code. onCreateView sets up the view model, the list and the
 * FAB, then registers on the global event bus and a Wi-Fi state receiver; onViewCreated loads the
 * list. The FAB asks for permission, then opens a scanner when no device is bound or a file picker
 * when one is. Scan results and lists of file paths arrive as bus events. A long press opens a
 * bottom toast whose buttons delete or upload the selection, and upload subscriptions live in a
 * composite that onDestroy disposes.
 */
package com.vallezo.android.boox.transfer.wifi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.hjq.xtoast.XToast;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.Constant;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.base.SimpleAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentWifiTransferBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.boox.main.view.MainRecyclerSpaceItemDecoration;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.wifi.action.DeleteTransferFilesAction;
import com.vallezo.android.boox.transfer.wifi.action.UploadTransferFilesAction;
import com.vallezo.android.boox.transfer.wifi.event.ScanResultEvent;
import com.vallezo.android.boox.transfer.wifi.event.TransferFileEvent;
import com.vallezo.android.boox.transfer.wifi.request.LoadTransferFileRecordRequest;
import com.vallezo.android.boox.transfer.wifi.view.WifiTransferListAdapter;
import com.vallezo.android.boox.transfer.wifi.viewmodel.WifiTransferViewModel;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.base.utils.RxUtils;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.cloud.common.CloudException;
import com.vallezo.android.sdk.data.RefValue;
import com.vallezo.android.sdk.data.model.FileModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.CompatibilityUtil;
import com.vallezo.android.sdk.utils.DeviceReceiver;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiTransferFragment extends BaseRootFragment {

    private FragmentWifiTransferBinding binding;
    private WifiTransferViewModel viewModel;
    private DeviceReceiver deviceReceiver;
    /**
     * Holds only upload subscriptions; each removes itself when it ends, so the composite does not
     * keep finished uploads.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private WifiTransferListAdapter listAdapter;
    private XToast selectionToast;

    private void onFabClick(View view) {
        requestScanPermission();
    }

    /**
     * Driven by the view model's bound-connected LiveData: with a bound device the FAB offers
     * adding files, otherwise scanning.
     */
    private void updateFabIcon(Boolean connected) {
        this.binding.fab.setImageResource(connected ? R.drawable.ic_action_add : R.drawable.my_icon_scan);
    }

    private void updateFileList(List<FileModel> fileModels) throws Exception {
        this.viewModel.updateItemList(fileModels, false);
    }

    /**
     * A failed load hides the list and shows the empty tips, so stale rows are not left visible.
     */
    private void onLoadFailed(Throwable throwable) throws Exception {
        ToastUtils.show(R.string.brvah_load_failed);
        setListVisible(false);
    }

    /**
     * A denied permission does nothing. When granted, the bound state picks the step: with a
     * device, files are picked to send; without one, a code is scanned to get its address.
     */
    private void onPermissionResult(Boolean result) throws Exception {
        if (result) {
            if (isBoundConnected()) {
                openFilePicker();
            } else {
                startScan();
            }
        }
    }

    /**
     * Called from doFinally, so the subscription leaves the composite on success, error or
     * disposal alike.
     */
    private void removeDisposable(RefValue<Disposable> disposableRefValue) throws Exception {
        this.disposables.remove(disposableRefValue.getValue());
    }

    private void onUploadFailed(Throwable throwable) throws Exception {
        listAdapter.notifyUploadFail();
        // Timeouts get their own message; every other error shows the generic upload failure.
        ToastUtils.show(CloudException.isTimeoutException(throwable) ? R.string.transfer_file_timeout_tip : R.string.upload_fail);
    }

    private void requestScanPermission() {
        new RequestPermissionAction().execute(requireActivity(), this::onPermissionResult);
    }

    private void startScan() {
        ScanUtil.startScan(requireActivity(), Constant.REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().create());
    }

    /**
     * The list and the empty tips are always opposite, so exactly one of them is visible.
     */
    private void setListVisible(boolean visible) {
        ViewUtils.setViewVisibleOrInvisible(binding.recyclerview, visible);
        ViewUtils.setViewVisibleOrInvisible(binding.llEmptyTips, !visible);
    }

    @SuppressLint("CheckResult")
    private void uploadSelectedFiles(Context context, SelectionHelper<FileModel> helper) {
        // The lambda in doFinally needs the Disposable, which exists only after subscribe returns,
        // so it is read through this holder that is filled right after.
        final RefValue<Disposable> disposableRefValue = new RefValue<>();
        Disposable fn = new UploadTransferFilesAction(context, helper)
                        .setUploadUrl(binding.deviceIp.getText().toString())
                        .build()
                        .doFinally(() -> removeDisposable(disposableRefValue))
                        .subscribe(result->ToastUtils.show(R.string.upload_success), throwable -> onUploadFailed(throwable));
        disposableRefValue.setValue(fn);
        this.disposables.add(fn);
    }

    private void uploadFiles(List<FileModel> models) {
        SelectionHelper<FileModel> helper = new SelectionHelper<>();
        // Wraps the given models in a fresh selection so they go through the same upload path as a
        // manual selection, without touching the adapter's own selection.
        helper.getEnsureSelectedModel(null).setSelectedList(models);
        uploadSelectedFiles(null, helper);
    }

    @SuppressLint("NewApi")
    private void openFilePicker() {
        // Without Wi-Fi the picker is not opened, since the upload needs the device on the local
        // network.
        if(!NetworkUtil.isWIFIConnection(requireContext())) {
            ToastUtils.show(R.string.text_wifi_not_connected);
            return;
        }

        // Below API O only chooseFile is used. From O on, openDocument is tried first, and any
        // Throwable it throws falls back to chooseFile.
        if(!CompatibilityUtil.apiLevelCheck(Build.VERSION_CODES.O)) {
            ActivityUtil.chooseFile(requireActivity(), "*/*", true, Constant.REQUEST_CODE_WIFI_TRANSFER);
            return;
        }

        try {
            ActivityUtil.openDocument(requireActivity(), "*/*",null, 2);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
            ActivityUtil.chooseFile(requireActivity(), "*/*", true, Constant.REQUEST_CODE_WIFI_TRANSFER);
        }
    }

    @SuppressLint("CheckResult")
    private void uploadSelection() {
        // Checked again here because the selection toast can be used before any device is scanned.
        if (!viewModel.isBoundConnected()) {
            ToastUtils.show(R.string.wifi_transfer_device_unconnected);
            return;
        }
        // The helper for the upload is built from the adapter's helper before that selection is
        // cleared and selection mode is left below.
        uploadSelectedFiles(requireContext(), new SelectionHelper<>(listAdapter.getSelectionHelper()));
        listAdapter.getSelectionHelper().clearSelectedMap();
        quitSelectionMode();
    }

    private void enterMultipleSelection() {
        viewModel.setSelectionMode(true);
        // Cancels a toast left from an earlier long press so two action bars never stack.
        if (selectionToast != null) {
            selectionToast.cancel();
        }
        selectionToast = new XToast(requireActivity())
                .setView(R.layout.transfer_multi_selection_action)
                .setDuration(Integer.MAX_VALUE)
                .setOutsideTouchable(true)
                .setBackgroundDimAmount(0)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        selectionToast.setOnClickListener(R.id.option_cancel, (toast, view) -> quitSelectionMode());
        selectionToast.setOnClickListener(R.id.option_all, (toast, view) -> listAdapter.toggleAllSelection());
        selectionToast.setOnClickListener(R.id.option_delete, (toast, view) -> deleteSelectedFiles());
        selectionToast.setOnClickListener(R.id.option_upload, (toast, view) -> uploadSelection());
        selectionToast.show();
    }

    @SuppressLint("CheckResult")
    private void deleteSelectedFiles() {
        // On success the list is reloaded from disk, so deleted files drop out; on error only a
        // toast is shown.
        new DeleteTransferFilesAction(requireContext(), listAdapter.getSelectionHelper())
                .build()
                .subscribe(result -> {
                    viewModel.setSelectionMode(true);
                    loadData();
                }, throwable -> ToastUtils.show(R.string.delete_fail));
    }

    private void registerReceivers() {
        GlobalEventBus.getInstance().register(this);
        deviceReceiver = new DeviceReceiver();
        // Refreshes the shown network name on each Wi-Fi state change. The receiver is disabled
        // again in onDestroyView.
        deviceReceiver.setWiFiStateChangedListener(new DeviceReceiver.WiFiStateChangedListener() {
            @Override
            public void onWiFiStateChanged(Context context, @NonNull NetworkInfo networkInfo) {
                WifiTransferFragment.this.updateWifiName();
            }
        });
        deviceReceiver.enable(requireContext(), true);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(WifiTransferViewModel.class);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed even
        // if the fragment lives on.
        viewModel.getBoundConnected().observe(getViewLifecycleOwner(), this::updateFabIcon);
    }

    private void updateWifiName() {
        // Starts from the not-connected text and replaces it with the SSID only when Wi-Fi is up;
        // safelyGetStr guards against a null SSID.
        String name = getString(R.string.text_wifi_not_connected);
        if(NetworkUtil.isWIFIConnection(requireContext())) {
            name = com.vallezo.android.sdk.utils.NetworkUtil.getCurrentWifiSSID(requireContext());
        }
        binding.currentWifi.setText(StringUtils.safelyGetStr(name));
    }

    private void initListView() {
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerview.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerview.setHasFixedSize(true);
        binding.recyclerview.addItemDecoration(new MainRecyclerSpaceItemDecoration());
        listAdapter = new WifiTransferListAdapter();
        // Load-more is off because loadData always returns the whole directory at once.
        listAdapter.getLoadMoreModule().setEnableLoadMore(false);
        listAdapter.setOnItemClickListener(this::onItemClick);
        listAdapter.setOnItemLongClickListener(this::onItemLongClick);
        binding.recyclerview.setAdapter(listAdapter);
        viewModel.getItemListData().observe(getViewLifecycleOwner(), new Observer<List<FileModel>>() {
            @Override
            public void onChanged(List<FileModel> itemList) {
                // Each new list replaces the adapter's contents, and its emptiness decides between
                // the list and the empty tips.
                listAdapter.setList(itemList);
                setListVisible(CollectionUtils.isNonBlank(itemList));
            }
        });
        viewModel.getSelectionMode().observe(getViewLifecycleOwner(), this::applySelectionMode);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model must exist before initView, because the list observers are attached to
        // its LiveData there. The bus and receiver registrations are undone in onDestroyView.
        binding = FragmentWifiTransferBinding.inflate(inflater);
        initViewModel();
        initView();
        registerReceivers();
        return binding.getRoot();
    }

    private void initView() {
        updateWifiName();
        initListView();
        RxView.onClick(binding.fab, view -> this.onFabClick(view));
    }

    private boolean isBoundConnected() {
        return viewModel.isBoundConnected();
    }

    private void enableSelectionAndReload(Boolean result) throws Exception {
        // Sets selection mode on and reloads from disk.
        viewModel.setSelectionMode(true);
        loadData();
    }

    private void onCancelClick(XToast toast, View v) {
        quitSelectionMode();
    }

    private void onSelectAllClick(XToast toast, View v) {
        listAdapter.toggleAllSelection();
    }

    /**
     * Clears the toast field as well as cancelling it, so enterMultipleSelection and onDestroyView
     * do not cancel it twice.
     */
    private void quitSelectionMode() {
        if (selectionToast != null) {
            selectionToast.cancel();
            selectionToast = null;
        }
        viewModel.setSelectionMode(false);
    }

    private void onDeleteClick(XToast toast, View v) {
        deleteSelectedFiles();
    }

    private void onUploadClick(XToast toast, View v) {
        uploadSelection();
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Outside selection mode a tap does nothing here.
        if (listAdapter.isSelectionMode()) {
            listAdapter.toggleSelectItem(listAdapter.getItem(position));
        }
    }

    private boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        enterMultipleSelection();
        return true;
    }

    private void applySelectionMode(Boolean active) {
        listAdapter.setSelectionMode(active);
    }

    @SuppressLint("CheckResult")
    public void loadData() {
        new SimpleAction<>(new LoadTransferFileRecordRequest(), viewModel.getObserveOn())
                .build()
                .subscribe(result -> viewModel.updateItemList(result, false), this::onLoadFailed);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here, not in onDestroyView, lets uploads keep running while only the view is
        // torn down.
        this.disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalEventBus.getInstance().unregister(this);
        // requireContext is still valid here because the fragment stays attached until onDetach.
        deviceReceiver.enable(requireContext(), false);
        if (selectionToast != null) {
            selectionToast.cancel();
            selectionToast = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanResultEvent(ScanResultEvent result) {
        // The scanned code's raw value becomes the device address. An empty or null value clears
        // it, which sets the bound state to false.
        binding.deviceIp.setText(StringUtils.safelyGetStr(result.result.originalValue));
        viewModel.setBoundConnected(!TextUtils.isEmpty(binding.deviceIp.getText()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransferFileEvent(TransferFileEvent result) {
        // Changes the raw item list in place, keyed on absolute file paths from the event.
        CollectionUtils.safelyRemove(viewModel.getRawItemList(), item -> !result.filePathList.contains(item.getFile().getAbsolutePath()), false);
        // Each path becomes a FileModel inserted at index 0, in keeping with the newest-first
        // order. The new items are uploaded at once, with no context and no selection mode.
        List<FileModel> items = RxUtils.applyItemsSafety(result.filePathList, o -> FileModel.create(new File(o), null));
        viewModel.addItemList(items, 0);
        uploadFiles(items);
    }

    /**
     * Public entry with the same effect as onItemLongClick: it opens the selection toolbar and
     * consumes the long press.
     */
    public boolean onItemLongClickEntry(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        enterMultipleSelection();
        return true;
    }
}
