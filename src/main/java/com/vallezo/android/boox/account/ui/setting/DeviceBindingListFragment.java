/*
 * Lists the user's bound devices and lets them lock or unlock, unbind, or reset the password of
 * one through a bottom-sheet menu. Setup is split: onCreateView registers on the event bus and
 * inflates, then onViewCreated creates the BindingViewModel, observes its LiveData, builds the
 * adapter and starts loading. Row taps and confirmed menu actions both arrive in
 * onListViewClickEvent as ListClickEvent posts, told apart by the clicked view's id. The
 * view-model calls they trigger report back through onBindingStateChanged. The BindingVM in the
 * LiveData is the shared state: its device list, selected flags and last clicked position are
 * changed in place and pushed back with setData.
 */
package com.vallezo.android.boox.account.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.data.BindingVM;
import com.vallezo.android.boox.account.event.ListClickEvent;
import com.vallezo.android.boox.account.ui.view.BindingDeviceListAdapter;
import com.vallezo.android.boox.account.viewmodel.BindingViewModel;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentBindingListBinding;
import com.vallezo.android.boox.databinding.ViewDeviceBindingBottomSheetBinding;
import com.vallezo.android.sdk.base.data.Device;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceBindingListFragment extends BaseFragment {
    /**
     * Created in initViews; every method that reads it runs after onViewCreated.
     */
    private BindingViewModel viewModel;
    private FragmentBindingListBinding listBinding;
    private BindingDeviceListAdapter deviceAdapter;
    /**
     * Holds the latest menu so a finished lock or remove can close it; each showDeviceMenu call
     * replaces it.
     */
    private BottomSheetDialog bottomSheetDialog;

    private void onUnlockItemClick(int position, View view) {
        // A device whose lock change is still in progress only gets a toast; otherwise the unlock
        // confirmation opens.
        if (isDeviceInLocking(position)) {
            ToastUtils.show(getString(R.string.device_is_bounding));
        } else {
            confirmBindUnlock(view, position);
        }
    }

    /**
     * Static accessor that the anonymous timer observer in onBindingStateChanged uses to reach the
     * view model.
     */
    public static BindingViewModel getViewModel(DeviceBindingListFragment deviceBindingListFragment) {
        return deviceBindingListFragment.viewModel;
    }

    private OnyxAlertDialog createConfirmDialog(String title, String message,
                                                DialogInterface.OnClickListener onClickListener) {
        return new OnyxAlertDialog(getActivity())
                .setDialogTitle(title).setMessage(message).setPositiveBtClickListener(onClickListener);
    }

    private void initDeviceList() {
        listBinding.deviceBindingList.setLayoutManager(new LinearLayoutManager(getContext()));
        listBinding.deviceBindingList.setItemAnimator(new DefaultItemAnimator());
        listBinding.deviceBindingList.setHasFixedSize(true);
        // Requires the LiveData to already hold a BindingVM; the adapter starts on that list and
        // is later updated through refreshDeviceList.
        List<DeviceExtra> devices = (viewModel.getData().getValue()).getDevices();
        deviceAdapter = new BindingDeviceListAdapter(devices);
        listBinding.deviceBindingList.setAdapter(deviceAdapter);
    }

    private void onLockMenuClick(int lock, int position, ViewDeviceBindingBottomSheetBinding bottomSheetBinding,
                                 View view) {

        // the device is unlocked, ask to lock it.
        if (lock == DeviceExtra.STATUS_UNLOCK) {
            // The lock value was captured when the menu was built, so it matches the label shown;
            // llLockUp is passed on so the posted event carries the ll_lock_up id. Any other
            // status, such as STATUS_LOCKING, does nothing here.
            onLockItemClick(position, bottomSheetBinding.llLockUp);
            return;
        }
        // the device is locked, ask to unlock it.
        if (lock == DeviceExtra.STATUS_LOCK) {
            onUnlockItemClick(position, bottomSheetBinding.llLockUp);
            return;
        }
    }

    private void onUnbindMenuClick(ViewDeviceBindingBottomSheetBinding bottomSheetBinding,
                                   int position,
                                   View view) {
        // Passes the menu's llUnbind view, whose ll_unbind id selects the remove branch in
        // onListViewClickEvent once confirmed.
        confirmRemoveDevice(bottomSheetBinding.llUnbind, position);
    }

    private void initViews() {
        setFakeStatusHeightAndColor(listBinding.fakeStatusBar);
        setStatusMode();
        setActionBar(listBinding.toolbar);
        listBinding.toolBarTitle.setText(getResources().getString(R.string.title_binding_device));
        // The view model is scoped to this fragment, and its observer is tied to the view
        // lifecycle, which is why this setup runs from onViewCreated.
        viewModel = new ViewModelProvider(this).get(BindingViewModel.class);
        observeBindingData(viewModel.getData());
        initDeviceList();
        // The progress dialog is closed by the next LiveData emission, in onBindingStateChanged.
        createProgressDialog().show();
        viewModel.loadBoundDevices();
    }

    private void onResetPwMenuClick(ViewDeviceBindingBottomSheetBinding bottomSheetBinding, int position, View view) {
        confirmResetPassword(bottomSheetBinding.llResetPw, position);
    }

    private void onBottomSheetDismissed(final DialogInterface dialog) {
        BindingVM bindingVM = viewModel.getData().getValue();
        // Clears the highlight of the row the menu was opened for; the status is reset to OK so
        // the re-emitted state does not show an old error toast again.
        DeviceExtra target = bindingVM.getDevices().get(bindingVM.getLastClickPos());
        target.selected = false;
        bindingVM.setStatus(BaseVM.STATUS_OK);
        viewModel.setData(bindingVM);
    }

    private void onBindingStateChanged(BindingVM dataState) {
        // Each emission closes the progress dialog first, including error and null states.
        dismissProgressDialog();
        if (dataState == null) {
            return;
        }
        if (dataState.getStatus() == BaseVM.STATUS_ERROR) {
            ToastUtils.show(dataState.getMsg());
            return;
        }
        if (dataState.getAction() == BindingVM.ACTION_LOAD_BOUND_DEVICE) {
            deviceAdapter.refreshDeviceList(dataState.getDevices());
        }
        // Reload the device list after a short delay.
        if (dataState.getAction() == BindingVM.ACTION_LOCK_DEVICE || dataState.getAction() == BindingVM.ACTION_REMOVE_DEVICE) {
            RxTimerUtil.timer(1000, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {
                @Override
                public void onNext(@NonNull Long time) {
                    getViewModel(DeviceBindingListFragment.this).loadBoundDevices();
                }
            });
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        }
    }

    private void onLockItemClick(int position, View view) {
        if (isDeviceInLocking(position)) {
            ToastUtils.show(getString(R.string.device_is_bounding));
        } else {
            confirmBindLock(view, position);
        }
    }

    private boolean isDeviceInLocking(int position) {
        List<DeviceExtra> devices = viewModel.getData().getValue().getDevices();
        // STATUS_LOCKING marks a lock change still in progress; position must be a valid index
        // into the current list.
        return devices.get(position).lock == DeviceExtra.STATUS_LOCKING;
    }

    private void showDeviceMenu(int devicePosition) {
        bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
        ViewDeviceBindingBottomSheetBinding bottomSheetBinding =
                ViewDeviceBindingBottomSheetBinding.inflate(LayoutInflater.from(getContext()));
        bottomSheetDialog.setContentView(bottomSheetBinding.getRoot());
        // Read once when the menu is built; only the locked and unlocked states relabel the item,
        // and other states keep the layout's own icon and text.
        int lock = viewModel.getData().getValue().getDevices().get(devicePosition).lock;
        if (lock == DeviceExtra.STATUS_LOCK) {
            // the device is locked, offer to unlock it.
            bottomSheetBinding.ivLockIcon.setImageResource(R.drawable.layerlist_device_binding_menu_unlock);
            bottomSheetBinding.tvLockText.setText(getString(R.string.device_unlock));
        } else if (lock == DeviceExtra.STATUS_UNLOCK) {
            // the device is unlocked, offer to lock it.
            bottomSheetBinding.ivLockIcon.setImageResource(R.drawable.layerlist_device_binding_menu_lock);
            bottomSheetBinding.tvLockText.setText(getString(R.string.device_lock));
        }
        bottomSheetBinding.llLockUp.setOnClickListener(view -> onLockMenuClick(lock, devicePosition, bottomSheetBinding, view));
        bottomSheetBinding.llUnbind.setOnClickListener(view -> onUnbindMenuClick(bottomSheetBinding, devicePosition, view));
        bottomSheetBinding.llResetPw.setOnClickListener(view -> onResetPwMenuClick(bottomSheetBinding, devicePosition, view));
        bottomSheetDialog.setOnDismissListener(dialog -> onBottomSheetDismissed(dialog));
        bottomSheetDialog.show();
    }

    private void confirmBindLock(View view, int position) {
        // All four confirm methods work alike: OK posts a ListClickEvent with the menu item view
        // and the position, which re-enters onListViewClickEvent, then dismisses the dialog.
        createConfirmDialog(getString(R.string.dialog_title_bind_lock_confirm),
                getString(R.string.dialog_content_bind_lock_confirm),
                (dialogInterface, i) -> {
                    AccountBundle.getInstance().getEventBusHolder().post(new ListClickEvent(view, position));
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void confirmRemoveDevice(View view, int position) {
        createConfirmDialog(getString(R.string.dialog_title_remove_device),
                getString(R.string.dialog_content_remove_device),
                (dialogInterface, i) -> {
                    AccountBundle.getInstance().getEventBusHolder().post(new ListClickEvent(view, position));
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void confirmResetPassword(View view, int position) {
        createConfirmDialog(getString(R.string.dialog_title_resetpw),
                getString(R.string.dialog_content_resetpw),
                (dialogInterface, i) -> {
                    AccountBundle.getInstance().getEventBusHolder().post(new ListClickEvent(view, position));
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void confirmBindUnlock(View view, int position) {
        createConfirmDialog(getString(R.string.dialog_title_bind_unlock_confirm),
                getString(R.string.dialog_content_bind_unlock_confirm),
                (dialogInterface, i) -> {
                    AccountBundle.getInstance().getEventBusHolder().post(new ListClickEvent(view, position));
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void observeBindingData(MutableLiveData<BindingVM> data) {
        // Bound to the view lifecycle owner, so updates stop when the view is destroyed.
        data.observe(getViewLifecycleOwner(), bindingVM -> {
            onBindingStateChanged(bindingVM);
        });
    }

    @Override
    public void onActionBarHomeClick() {
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView, so the subscriber receives no events while
        // there is no view.
        register();
        listBinding = FragmentBindingListBinding.inflate(inflater);
        return listBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregister();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListViewClickEvent(ListClickEvent event) {
        // Row tap: moves the selected flag from the last clicked device to this one, records the
        // new position and publishes the state so the list redraws, then opens the menu for that
        // device.
        if (event.getItemVIew().getId() == R.id.rl_device_binding_item) {
            BindingVM dataState = viewModel.getData().getValue();
            List<DeviceExtra> devices = dataState.getDevices();
            DeviceExtra lastTarget = devices.get(dataState.getLastClickPos());
            lastTarget.selected = false;
            DeviceExtra target = devices.get(event.getPosition());
            target.selected = true;
            dataState.setStatus(BaseVM.STATUS_OK);
            dataState.setLastClickPos(event.getPosition());
            viewModel.setData(dataState);
            showDeviceMenu(event.getPosition());
        } else if (event.getItemVIew().getId() == R.id.ll_lock_up) {
            String id = String.valueOf(viewModel.getDevice(event.getPosition()).id);
            // Toggles the device's current state: a locked device is sent false and an unlocked
            // one true, with an empty second argument; other states send nothing.
            int lock = viewModel.getData().getValue().getDevices().get(event.getPosition()).lock;
            // the device is locked, unlock it.
            if (lock == DeviceExtra.STATUS_LOCK) {
                viewModel.lockDevice(id, "", false);
            }
            // the device is unlocked, lock it.
            else if (lock == DeviceExtra.STATUS_UNLOCK) {
                viewModel.lockDevice(id, "", true);
            }
        } else if (event.getItemVIew().getId() == R.id.ll_unbind) {
            String id = String.valueOf(viewModel.getDevice(event.getPosition()).id);
            viewModel.removeDevice(id);
        } else if (event.getItemVIew().getId() == R.id.ll_reset_pw) {
            // Reset password identifies the device by MAC address and unique id rather than by the
            // numeric id used for lock and remove.
            Device device = viewModel.getDevice(event.getPosition());
            String mac = device.macAddress;
            String uniqueId = device.deviceUniqueId;
            viewModel.resetPwd(mac, uniqueId);
        }
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
