/*
 * Lists the devices bound to the account and offers, for each device, lock/unlock, unbind and
 * password reset. Data flows from BindingViewModel's LiveData into onBindingChanged, which
 * refreshes the list or, after a lock or remove, schedules a reload. A row click selects the
 * device in the VM and opens a bottom-sheet menu. Each menu item opens a confirmation dialog whose
 * positive button calls the matching VM operation. Closing the sheet clears the VM selection.
 */
package com.vallezo.android.boox.account.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.setting.view.BindingDeviceListAdapter;
import com.vallezo.android.boox.account.setting.viewmodel.BindingVM;
import com.vallezo.android.boox.account.setting.viewmodel.BindingViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentBindingListBinding;
import com.vallezo.android.boox.databinding.ViewDeviceBindingBottomSheetBinding;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public class DeviceBindingListFragment extends BaseFragment {

    private FragmentBindingListBinding binding;
    private BindingDeviceListAdapter deviceListAdapter;
    private BindingViewModel bindingViewModel;

    /**
     * Only the most recently opened sheet is kept here; it is null when no sheet is showing.
     */
    private BottomSheetDialog bottomSheet;

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only inflates here; wiring waits for onViewCreated so getViewLifecycleOwner is valid
        // when the observer is registered.
        binding = FragmentBindingListBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first, because loadData uses bindingViewModel, which initViews
        // creates.
        initViews();
        loadData();
    }

    private void loadData() {
        // The loading dialog stays up until the next LiveData emission, which onBindingChanged
        // handles by dismissing it.
        createLoadingDialog().show();
        bindingViewModel.loadBoundDevices();
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        bindingViewModel = new ViewModelProvider(this).get(BindingViewModel.class);
        observeBindingData(bindingViewModel.getData());
        setupRecyclerView();
    }

    private void observeBindingData(final MutableLiveData<BindingVM> data) {
        data.observe(getViewLifecycleOwner(), this::onBindingChanged);
    }

    private void setupRecyclerView() {
        binding.deviceBindingList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.deviceBindingList.setHasFixedSize(true);
        // The adapter is given the VM's device list at setup; updates reach the screen only
        // through notifyDataSetChanged.
        deviceListAdapter = new BindingDeviceListAdapter(bindingViewModel.getBindingVM().getDevices()) {
            @Override
            public void onItemClick(View v, int position) {
                onDeviceItemClick(DeviceBindingListFragment.this, position);
            }
        };
        binding.deviceBindingList.setAdapter(deviceListAdapter);
    }

    private void onBindingChanged(BindingVM vm) {
        // Dismissed before the checks, so a null or error emission still hides the loading dialog.
        dismissProgressDialog();
        if (vm == null || vm.isErrorStatus()) {
            return;
        }
        switch (vm.getAction()) {
            case BindingVM.ACTION_LOAD_BOUND_DEVICE:
                deviceListAdapter.notifyDataSetChanged();
                break;
            case BindingVM.ACTION_LOCK_DEVICE:
            case BindingVM.ACTION_REMOVE_DEVICE:
                // After a successful lock or remove, the list is reloaded after a one-second timer
                // and the menu sheet is closed at once. Any other action, such as a password
                // reset, matches no case, so nothing is reloaded and the sheet stays open.
                RxTimerUtil.timer(1, TimeUnit.SECONDS, new RxTimerUtil.TimerObserver() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        bindingViewModel.loadBoundDevices();
                    }
                });
                dismissBottomSheet();
                break;
        }
    }

    private void dismissBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any open sheet and progress dialog together with the view, so neither outlives
        // it.
        dismissBottomSheet();
        dismissProgressDialog();
    }

    private static void onDeviceItemClick(final DeviceBindingListFragment fragment, int position) {
        fragment.selectAndShowMenu(position);
    }

    private void selectAndShowMenu(int position) {
        // The device is selected before the sheet opens; onMenuDismissed undoes the selection when
        // the sheet closes.
        bindingViewModel.selectDevice(position);
        showBottomSheet(position);
    }

    private void showBottomSheet(int position) {
        ViewDeviceBindingBottomSheetBinding bottomBinding = ViewDeviceBindingBottomSheetBinding.inflate(getLayoutInflater());
        // Each click builds a new sheet and overwrites the field; a previous sheet is not
        // dismissed here.
        bottomSheet = new BottomSheetDialog(requireContext(), R.style.dialog);
        bottomSheet.setContentView(bottomBinding.getRoot());
        final DeviceExtra device = bindingViewModel.getDevice(position);
        // A device that is neither locked nor unlocked keeps the menu's default lock icon and
        // text.
        if (device.isLockStatus()) {
            updateLockMenu(bottomBinding, true);
        } else if (device.isUnLockStatus()) {
            updateLockMenu(bottomBinding, false);
        }
        RxView.onShortClick(bottomBinding.llLockUp, v -> {
            confirmLockToggle(position);
        });

        RxView.onShortClick(bottomBinding.llUnbind, v -> confirmRemove(position));

        RxView.onShortClick(bottomBinding.llResetPw, v -> confirmResetPassword(position));

        bottomSheet.setOnDismissListener(dialog -> onMenuDismissed(dialog));
        bottomSheet.show();
    }

    private void updateLockMenu(ViewDeviceBindingBottomSheetBinding bottomBinding, boolean lock) {
        // lock means the device is currently locked, so the menu offers the opposite: for true it
        // shows the unlock icon and text.
        bottomBinding.ivLockIcon.setImageResource(
                lock ? R.drawable.layerlist_device_binding_menu_unlock : R.drawable.layerlist_device_binding_menu_lock);
        bottomBinding.tvLockText.setText(getString(lock ? R.string.device_unlock : R.string.device_lock));
    }

    private void confirmLockToggle(int position) {
        final DeviceExtra device = bindingViewModel.getDevice(position);
        // While a lock change is still in progress, only a toast is shown and no confirmation
        // dialog opens.
        if (device.isLockingStatus()) {
            ToastUtils.show(getString(R.string.device_is_bounding));
            return;
        }
        // The device object is captured at click time, and lockDevice later acts on that same
        // object.
        showConfirmDialog(device.isLockStatus() ?
                        R.string.dialog_title_bind_unlock_confirm : R.string.dialog_title_bind_lock_confirm,
                device.isLockStatus() ?
                        R.string.dialog_content_bind_unlock_confirm : R.string.dialog_content_bind_lock_confirm,
                (dialog, which) -> lockDevice(device, dialog, which));
    }

    private void confirmResetPassword(int position) {
        showConfirmDialog(R.string.dialog_title_resetpw, R.string.dialog_content_resetpw,
                (dialog, which) -> resetPassword(position, dialog, which));
    }

    private void confirmRemove(int position) {
        showConfirmDialog(R.string.dialog_title_remove_device, R.string.dialog_content_remove_device,
                (dialog, which) -> removeDevice(position, dialog, which));
    }

    /**
     * The caller's positive listener runs first, then the dialog is dismissed.
     */
    private void showConfirmDialog(int title, int content, DialogInterface.OnClickListener positiveClickListener) {
        new OnyxAlertDialog(requireContext()).setDialogTitle(getString(title))
                .setMessage(getString(content)).setPositiveBtClickListener((dialog, which) -> {
            positiveClickListener.onClick(dialog, which);
            dialog.dismiss();
        }).show();
    }

    private void lockDevice(final DeviceExtra device, DialogInterface dialog, int which) {
        // Requests the opposite of the current state: a locked device gets false (unlock), an
        // unlocked one gets true.
        bindingViewModel.lockDevice(String.valueOf(device.id), "", !device.isLockStatus());
    }

    private void removeDevice(int position, DialogInterface dialog, int which) {
        // The device is looked up by position again at confirm time, not when the menu was opened.
        bindingViewModel.removeDevice(String.valueOf(bindingViewModel.getDevice(position).id));
    }

    private void resetPassword(int position, DialogInterface dialog, int which) {
        bindingViewModel.resetPwd(bindingViewModel.getDevice(position).macAddress, bindingViewModel.getDevice(position).deviceUniqueId);
    }

    /**
     * Runs on every dismissal, whether after an action or when the sheet is simply closed.
     */
    private void onMenuDismissed(DialogInterface dialog) {
        bindingViewModel.resetLastSelectedDevice();
    }

    @Override
    public void onActionBarHomeClick() {
        requireActivity().finish();
    }
}
