/*
 * Container that hosts OpdsPublicRecommendFragment in content_container once its view has been
 * created.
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

public class OpdsPublicRecommendContainerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return FragmentPublicRecommendContainerBinding.inflate(inflater).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRecommendFragment();
    }

    private void loadRecommendFragment() {
        // The existing child is kept when the view is rebuilt, for example after a configuration
        // change, so a second recommendation fragment is never stacked on the first.
        if (findChildFragment(OpdsPublicRecommendFragment.class) != null) {
            return;
        }
        loadRootFragment(R.id.content_container, new OpdsPublicRecommendFragment());
    }
}
