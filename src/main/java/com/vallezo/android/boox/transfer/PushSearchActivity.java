/*
 * Shows a single fragment chosen by a Function passed by name in the "args" extra, under a toolbar
 * whose navigation icon acts as back. start writes the extra. loadFragment reads it back, falls
 * back to PUSH when it is missing or empty, and loads the fragment only if none of its class is
 * already present. Loading is triggered from initToolbar, after the content view is set.
 */
package com.vallezo.android.boox.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.databinding.ActivityPushSearchBinding;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 自定义搜索Activity
 */
public class PushSearchActivity extends BaseActivity {
    private ActivityPushSearchBinding binding;

    /**
     * 打开搜索
     *
     * @param context 上下文
     * @param function Function
     */
    public static void start(Context context, Function function) {
        // The enum name is stored so that Function.valueOf can restore it. The function must not
        // be null, because name() is called on it.
        ActivityUtil.startActivitySafely(context, new Intent(context, PushSearchActivity.class)
                .putExtra("args", function.name()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPushSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
    }

    /**
     * 回退处理
     *
     * @param view 点击控件
     */
    public void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void loadFragment() {
        String extraString = getIntent().getStringExtra("args");
        // With no extra the value becomes "PUSH", giving Function.PUSH. A string that is not a
        // Function constant makes valueOf throw IllegalArgumentException.
        Function function = Function.valueOf(
                StringUtils.isNullOrEmpty(extraString) ? Function.PUSH.name() : extraString);
        ISupportFragment targetFragment = findFragment(FragmentHelper.getFragmentClass(function));
        if (targetFragment != null) {
            // 已加载则忽略掉
            return;
        }
        loadRootFragment(R.id.content_container, FragmentHelper.getFragment(function));
    }

    private void initToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.return_icon);
        binding.toolbar.setNavigationOnClickListener(this::onBackButtonClick);
        // Called from onCreate through initToolbar, so the fragment loads once the binding and its
        // container exist.
        loadFragment();
    }

    private void onToolbarBack(View view) {
        onBackPressed();
    }
}
