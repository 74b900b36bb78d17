/*
 * Builds the foot pedal accessory screen by inflating a plain container layout and loading an
 * AccessoryFragment into it as the root child. That child is given the pedal title, the
 * FootPedalViewModel class name, the page flip image and the right-side notice drawable.
 */
package com.vallezo.android.boox.accessories.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.viewmodel.FootPedalViewModel;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.databinding.LayoutContainerBinding;

public class FootPedalFragment extends BaseRootFragment {

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned view to
        // container itself.
        final LayoutContainerBinding binding = LayoutContainerBinding.inflate(inflater, container, false);
        // The view model is passed as a class name string. The last argument is true here, while
        // RemoteControlFragment passes false together with the left-side notice.
        loadRootFragment(binding.contentContainer.getId(),
                AccessoryFragment.newInstance(getString(R.string.bluetooth_feet_page_turner_remote),
                        FootPedalViewModel.class.getName(), R.drawable.accessory_page_flip,
                        R.drawable.layerlist_accessory_select_notice_right, true));
        return binding.getRoot();
    }
}
