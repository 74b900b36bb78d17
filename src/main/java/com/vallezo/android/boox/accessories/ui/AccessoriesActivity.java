/*
 * Hosts the accessories screens by inflating a one-container layout and loading
 * AccessoryPageTurnerFragment into it as the root fragment.
 */
package com.vallezo.android.boox.accessories.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.page.AccessoryPageTurnerFragment;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.databinding.LayoutContainerBinding;

public class AccessoriesActivity extends BaseActivity {

    private LayoutContainerBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutContainerBinding.inflate(getLayoutInflater());
        // The content view must be set before loadRootFragment so that content_container exists to
        // receive the fragment.
        setContentView(binding.getRoot());
        loadRootFragment(R.id.content_container, new AccessoryPageTurnerFragment());
    }
}
