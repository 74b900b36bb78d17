/*
 * Inflates a container layout and places RssPublicRecommendFragment as the root child in
 * content_container once the view is created.
 */
package com.vallezo.android.boox.subscription.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.databinding.FragmentPublicRecommendContainerBinding;

public class RssPublicRecommendContainerFragment extends BaseFragment {

    /**
     * Skips loading when a child of that class already exists, so a recreated view does not add a
     * second instance.
     */
    private void loadRecommendFragment() {
        if (findChildFragment(RssPublicRecommendFragment.class) != null) {
            return;
        }
        loadRootFragment(R.id.content_container, new RssPublicRecommendFragment());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentPublicRecommendContainerBinding binding = FragmentPublicRecommendContainerBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRecommendFragment();
    }
}
