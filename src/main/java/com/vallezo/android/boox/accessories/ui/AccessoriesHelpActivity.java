/*
 * Shows the accessories help layout under a toolbar whose return icon acts as the back button.
 */
package com.vallezo.android.boox.accessories.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.databinding.ActivityAccessoriesHelpBinding;

public class AccessoriesHelpActivity extends BaseActivity {

    private ActivityAccessoriesHelpBinding binding;

    private void initToolbar() {
        // The return icon is wired to onBackClick, which just calls onBackPressed.
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Public handler used as the toolbar navigation listener; it has the same effect as the system
     * back key.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccessoriesHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initToolbar reads the binding, so it must run after the binding is inflated above.
        initToolbar();
    }
}
