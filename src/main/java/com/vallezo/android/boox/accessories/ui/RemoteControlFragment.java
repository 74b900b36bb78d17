/*
 * Builds the page turner remote screen the same way as the foot pedal screen: a container layout
 * whose root child is an AccessoryFragment, given RemoteControlViewModel and the left-side notice.
 * It also paints the container background with the same click image that it hands to the child.
 */
package com.vallezo.android.boox.accessories.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.viewmodel.RemoteControlViewModel;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.databinding.LayoutContainerBinding;

public class RemoteControlFragment extends BaseRootFragment {

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final LayoutContainerBinding binding = LayoutContainerBinding.inflate(inflater, container, false);
        // getActivity() is dereferenced without a check, which holds because onCreateView only
        // runs while the fragment is attached.
        binding.getRoot().setBackground(getActivity().getDrawable(R.drawable.accessory_page_click));
        // Passes false as the final flag, where FootPedalFragment passes true.
        loadRootFragment(binding.contentContainer.getId(),
                AccessoryFragment.newInstance(getString(R.string.bluetooth_page_turner_remote),
                        RemoteControlViewModel.class.getName(), R.drawable.accessory_page_click,
                        R.drawable.layerlist_accessory_select_notice_left, false));
        return binding.getRoot();
    }
}
