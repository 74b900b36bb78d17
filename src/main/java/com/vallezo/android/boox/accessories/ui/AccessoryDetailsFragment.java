/*
 * Shows the details of a connected Bluetooth accessory and drives its firmware update. When the
 * view is created, it reads the device info through the shared AccessoryViewModel's service
 * manager, fills the labels, and asks the server for newer firmware. Either the device reading or
 * a newer server release is stored as the tag on the version label. That tag decides whether the
 * update button re-checks, does nothing or downloads. A download yields a DfuServiceController,
 * which gates the progress display and is aborted on destroy. DFU progress listening and a
 * visibility event both follow onStart and onStop.
 */
package com.vallezo.android.boox.accessories.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.action.DownFirmwareAction;
import com.vallezo.android.boox.accessories.action.FetchHistoryVersionAction;
import com.vallezo.android.boox.accessories.action.FetchNewVersionAction;
import com.vallezo.android.boox.accessories.action.ReadPeripheralInfoAction;
import com.vallezo.android.boox.accessories.event.ShowAccessoryDetailsEvent;
import com.vallezo.android.boox.accessories.model.PeripheralModel;
import com.vallezo.android.boox.accessories.viewmodel.AccessoryViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentAccessoryDetailsBinding;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.cloud.common.CloudException;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuServiceController;

import org.greenrobot.eventbus.EventBus;

public class AccessoryDetailsFragment extends BaseFragment {
    private FragmentAccessoryDetailsBinding binding;
    private AccessoryViewModel viewModel;
    /**
     * Set only after a firmware download succeeds; when it is non-null, progress is drawn and the
     * update is aborted on destroy.
     */
    private DfuServiceController dfuController;

    private void showChangelog(List<PeripheralModel> changelog) {
        // A null or empty history list shows a not-found toast and no dialog.
        if (CollectionUtils.isNullOrEmpty(changelog)) {
            ToastUtils.show(R.string.search_no_found);
            return;
        }
        ArrayList<String> logs = new ArrayList<>();
        for (PeripheralModel peripheralModel : changelog) {
            // Each release is flattened to one string, which becomes one page of the changelog
            // dialog.
            logs.add(peripheralModel.flatChangeList());
        }
        ChangelogDialogFragment.newInstance(logs).show(requireActivity().getSupportFragmentManager(), getClass().getSimpleName());
    }

    private PeripheralModel bindPeripheral(PeripheralModel peripheralModel) {
        // Called from the Rx chain, which may run after the view is gone; without a binding the
        // model passes through unchanged so the chain still reaches the version check.
        if (binding == null) {
            return peripheralModel;
        }
        binding.deviceName.setText(peripheralModel.deviceName);
        binding.mac.setText(peripheralModel.mac);
        binding.version.setText(peripheralModel.version);
        binding.model.setText(peripheralModel.model);
        binding.manufacturer.setText(peripheralModel.manufacturer);
        // The tag records which firmware the label refers to; startDownload and isSameVersion read
        // it back.
        binding.version.setTag(peripheralModel);
        return peripheralModel;
    }

    private void showUpdatedVersion() {
        // Marks the tagged version as current and switches the button to the updated label; with
        // no tag nothing changes.
        PeripheralModel model = (PeripheralModel) binding.version.getTag();
        if (model == null) {
            return;
        }
        binding.version.setText(model.version);
        binding.checkUpdate.setText(R.string.updated_version);
    }

    private void showNewVersion(PeripheralModel model) {
        // A release without a download URL counts as no update, so the labels keep the values read
        // from the device.
        if (StringUtils.isNullOrEmpty(model.url)) {
            return;
        }
        // The server release replaces the tag, and the label gains the new-version prefix, so the
        // label text no longer equals the tag's version and the next update click downloads.
        binding.version.setTag(model);
        binding.version.setText(getString(R.string.detect_new_version) + "\r\n" + model.version);
        binding.checkUpdate.setText(R.string.start_update);
    }

    //region accessors

    public static AccessoryViewModel getViewModel(AccessoryDetailsFragment fragment) {
        return fragment.viewModel;
    }

    /**
     * Static entry point that lets the anonymous action in checkNewVersion bind a peripheral
     * through a fragment reference.
     */
    public static PeripheralModel bindFragmentPeripheral(AccessoryDetailsFragment fragment, PeripheralModel peripheralModel) {
        return fragment.bindPeripheral(peripheralModel);
    }
    //endregion

    //region ui actions
    @SuppressLint("CheckResult")
    private void startDownload() {
        // No tag means the device was never read and bound, so the button repeats the
        // read-and-check flow instead of downloading.
        if (binding.version.getTag() == null) {
            checkNewVersion();
            return;
        }
        // Example: after binding a device at version "1.2", the tag version "1.2" equals the label
        // text "1.2", so a click does nothing; after showNewVersion the label holds the prefix
        // plus a line break, so the texts differ and the download proceeds.
        if (isSameVersion()) {
            return;
        }
        // Downloads the tagged release and keeps the controller it emits; a failure only shows a
        // toast.
        new DownFirmwareAction((PeripheralModel) binding.version.getTag())
                .build()
                .subscribe(this::setDfuController, throwable -> ToastUtils.show(R.string.download_fail));
    }

    @SuppressLint("CheckResult")
    private void fetchHistory() {
        // Needs the model label that bindPeripheral fills; before that there is nothing to query
        // history for.
        if (TextUtils.isEmpty(binding.model.getText())) {
            return;
        }
        new FetchHistoryVersionAction(binding.model.getText().toString())
                .setActivityContext(requireContext())
                .build()
                .subscribe(this::showChangelog, throwable -> {

                });
    }
    //endregion

    private boolean isSameVersion() {
        if (binding.version.getTag() == null) {
            return false;
        }
        // Compares against the label's full text, not just a version substring.
        return StringUtils.safelyEquals(((PeripheralModel) binding.version.getTag()).version,
                binding.version.getText().toString());
    }

    private void initView() {
        setActionBar(binding.toolbar);
        RxView.onClick(binding.history, this::onHistoryClick);
        RxView.onClick(binding.checkUpdate, this::onUpdateClick);

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.getDfuProgressing().observe(getViewLifecycleOwner(), this::onDfuProgress);
        viewModel.getDfuDeviceConnected().observe(getViewLifecycleOwner(), this::onDfuConnected);
    }

    private void onHistoryClick(View view) {
        fetchHistory();
    }

    private void onUpdateClick(View view) {
        startDownload();
    }

    public static AccessoryDetailsFragment newInstance(AccessoryViewModel viewModel) {
        AccessoryDetailsFragment fragment = new AccessoryDetailsFragment();
        fragment.viewModel = viewModel;
        return fragment;
    }

    private void onDfuProgress(Integer progress) {
        Debug.d(getClass(), "progress = " + progress + " controller = " + dfuController);
        // Progress events that arrive before a download has produced a controller leave the bar
        // untouched.
        if (dfuController != null) {
            binding.healthBar.setProgressBackColor(R.color.white);
            binding.healthBar.setCurrentValues(progress);
        }
    }

    private void onDfuConnected(Boolean complete) {
        // The boolean payload is ignored; completion is read from the view model instead.
        if (viewModel.isDfuComplete()) {
            showUpdatedVersion();
        }
    }

    private void onFetchError(Throwable throwable) throws Exception {
        // A cloud not-found reply means there is no newer firmware, so the current version is
        // shown as up to date; any other error is only logged.
        if (CloudException.isCloudNotFound(throwable)) {
            showUpdatedVersion();
            return;
        }
        Debug.w(throwable);
    }

    //region private actions
    @SuppressLint("CheckResult")
    private void checkNewVersion() {
        // One progress dialog covers both the device read and the server check, and doFinally
        // dismisses it on success, error or disposal.
        final Dialog dialog = DialogUtils.showProgressDialog(requireContext(), null,
                getString(R.string.brvah_loading));

        new RxBaseAction<PeripheralModel>() {
            @Override
            public Observable<PeripheralModel> create() {
                // Chain: take the current BLE service manager from the view model, read the
                // peripheral info over it, switch to the main thread to bind the labels, then ask
                // the server for an update to that peripheral.
                return Observable.just(getViewModel(AccessoryDetailsFragment.this).getServiceManager().getValue())
                        .flatMap(bleServiceManager -> new ReadPeripheralInfoAction(bleServiceManager).create())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(peripheralModel -> bindFragmentPeripheral(AccessoryDetailsFragment.this, peripheralModel))
                        .flatMap(peripheralModel -> new FetchNewVersionAction(peripheralModel).create());
            }
        }.build()
                .doFinally(() -> {
                    DialogUtils.dismiss(dialog);
                })
                .subscribe(this::showNewVersion, this::onFetchError);
    }
    //endregion

    private void setDfuController(DfuServiceController controller) {
        this.dfuController = controller;
    }

    private void postDetailsVisibility(boolean visible) {
        EventBusUtils.safelyPostEvent(EventBus.getDefault(), new ShowAccessoryDetailsEvent(visible));
    }

    //region fragment lifecycle

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccessoryDetailsBinding.inflate(inflater, container, false);
        // newInstance passes the view model in, but the field is empty when the fragment is
        // recreated through its no-argument constructor; the instance is then taken from the store
        // of the fragment returned by getPreFragment.
        if (viewModel == null) {
            final AccessoryViewModel parentViewModel = new ViewModelProvider((ViewModelStoreOwner) getPreFragment()).get(AccessoryViewModel.class);
            viewModel = parentViewModel;
        }
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dfuController != null) {
            // Stops a firmware update still in progress when the fragment goes away.
            dfuController.abort();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // DFU progress is listened to only while the fragment is started; onStop unregisters it.
        viewModel.registerDFUProgress();
        // Posts that the details page is showing; onStop posts false.
        postDetailsVisibility(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.unregisterDFUProgress();
        postDetailsVisibility(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check starts as soon as the view exists, so the version tag is normally set before
        // the user can press update.
        checkNewVersion();
    }
    //endregion
}
