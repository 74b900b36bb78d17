/*
 * Renders the content of one pager page, with scan and help buttons. A boolean argument switches
 * its menu texts and icons to the foot pedal variant. The buttons post RequestScanEvent or
 * RequestHelpEvent on the default EventBus instead of calling a parent directly, and the pager
 * host handles these events while it is started.
 */
package com.vallezo.android.boox.accessories.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.event.RequestHelpEvent;
import com.vallezo.android.boox.accessories.event.RequestScanEvent;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.databinding.FragmentAccessoryPageTurnerItemBinding;
import com.vallezo.android.sdk.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

public class AccessoryPageTurnerItemFragment extends BaseFragment {

    /**
     * The Bundle key for the foot-pedal flag. newInstance writes it and initView reads it.
     */
    public static String UPDATE_MENU_TAG = "update_menu";

    public FragmentAccessoryPageTurnerItemBinding binding;

    /**
     * Pass true for the foot pedal menu and false to keep the layout's default remote control
     * menu.
     */
    public static AccessoryPageTurnerItemFragment newInstance(boolean isFootPage) {
        AccessoryPageTurnerItemFragment fragment = new AccessoryPageTurnerItemFragment();
        Bundle args = new Bundle();
        args.putBoolean(UPDATE_MENU_TAG, isFootPage);
        fragment.setArguments(args);
        return fragment;
    }

    public void onScanClicked(View view) {
        requestScan();
    }

    public void onHelpClicked(View view) {
        requestHelp();
    }

    public void initView() {
        Bundle args = getArguments();
        RxView.onShortClick(binding.goToMatch, this::onScanClicked);
        RxView.onShortClick(binding.goToHelp, this::onHelpClicked);
        // Missing arguments fall back to the default menu.
        boolean isFoot = false;
        if (args != null) {
            isFoot = args.getBoolean(UPDATE_MENU_TAG);
        }
        if (isFoot) {
            // Only the foot pedal variant overwrites the layout texts and icons. The other variant
            // keeps whatever the layout defines.
            bindMenuItems();
        }
    }

    private void bindMenuItems() {
        binding.textView5.setText(R.string.accessory_footpedal_menu_title);
        binding.ivMenuIcon.setImageResource(R.drawable.accessories_content_icon_flip_right_left);
        binding.tvMenuText.setText(R.string.accessory_menu_text_right_left_divide);
        binding.ivModeSwitchIcon.setImageResource(R.drawable.accessories_content_icon_mode_switch);
        binding.tvModeSwitchText.setText(R.string.accessory_menu_text_mode_switch);
        binding.ivAllModeIcon.setImageResource(R.drawable.accessories_content_icon_all_mode);
        binding.tvAllModeText.setText(R.string.accessory_menu_text_all_mode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAccessoryPageTurnerItemBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void requestHelp() {
        // The host turns this event into an activity launch for the help screen.
        EventBusUtils.safelyPostEvent(EventBus.getDefault(), new RequestHelpEvent());
    }

    public void requestScan() {
        // The host turns this event into the BLE, permission and scan flow.
        EventBusUtils.safelyPostEvent(EventBus.getDefault(), new RequestScanEvent());
    }

}
