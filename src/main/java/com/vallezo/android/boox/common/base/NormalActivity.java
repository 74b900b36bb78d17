/*
 * Base activity that inflates the login layout binding as its content and then colors the status
 * bar through StatusBarUtil. After that it calls the empty initFragments hook, which subclasses
 * override to attach their own content.
 */
package com.vallezo.android.boox.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.databinding.ActivityLoginBinding;
import com.vallezo.android.boox.note.utils.StatusBarUtil;

public class NormalActivity extends BaseActivity {

    private ActivityLoginBinding binding;

    private void initStatusBar() {
        StatusBarUtil.setColor(this, getColor(R.color.status_bar_bg_color), 0);
        StatusBarUtil.setLightModeNotFullScreen(this);
        // Called after setContentView in onCreate, so an override can attach fragments to the
        // already inflated layout.
        initFragments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initStatusBar();
    }

    /**
     * Empty by default; subclasses fill this in.
     */
    public void initFragments() {

    }
}
