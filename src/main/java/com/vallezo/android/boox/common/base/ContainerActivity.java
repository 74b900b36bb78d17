/*
 * Activity that shows the shared container layout and then lets subclasses add their fragments
 * through initFragments.
 */
package com.vallezo.android.boox.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.databinding.ContentContainerBinding;

public class ContainerActivity extends BaseActivity {

    public ContentContainerBinding binding;

    private void initContent() {
        initFragments();
    }

    public void initFragments() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity setup runs first, and binding is set before initFragments, so subclasses
        // can use it there.
        super.onCreate(savedInstanceState);
        binding = ContentContainerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initContent();
    }
}
