/*
 * Provides the foot pedal page of the pager. Its view is a container holding an item fragment
 * built with the foot pedal flag set, together with the matching picture, name and right-side
 * indicator.
 */
package com.vallezo.android.boox.accessories.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.databinding.LayoutContainerBinding;

public class FootPedalFragment extends BaseAccessoryPageTurnerItemFragment {

    /**
     * The host sets this drawable as the whole screen's background when this page is selected.
     */
    @Override
    public int getAccessoryPicture() {
        return R.drawable.accessory_page_flip;
    }

    @Override
    public String getAccessoryName(){
        // Uses getString, so it needs the fragment attached when the host reads it.
        return getString(R.string.bluetooth_feet_page_turner_remote);
    }

    @Override
    public int getIndicatorResId() {
        return R.drawable.layerlist_accessory_select_notice_right;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutContainerBinding binding = LayoutContainerBinding.inflate(inflater, container, false);
        // Passing true switches the item fragment to the foot pedal menu. It is loaded as the root
        // fragment of this page's container.
        AccessoryPageTurnerItemFragment fragment = AccessoryPageTurnerItemFragment.newInstance(true);
        loadRootFragment(binding.contentContainer.getId(), fragment);
        return binding.getRoot();
    }
}
