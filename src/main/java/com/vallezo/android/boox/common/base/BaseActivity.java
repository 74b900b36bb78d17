/*
 * Base activity that applies the stored app language to its context, joins the account event bus
 * for its lifetime, and rebuilds itself when a language switch event arrives. onCreate does its
 * own setup before the framework's onCreate runs, and onDestroy leaves the bus only after the
 * framework teardown.
 */
package com.vallezo.android.boox.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.SwitchLanguageEvent;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.utils.StatusBarUtils;
import com.vallezo.android.sdk.utils.ResManager;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends SupportActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context with the language read from MMKVHelper, so resources resolve
        // in that language from the start.
        super.attachBaseContext(ConfigUtils.attachBaseContext(newBase, MMKVHelper.getAppLanguage()));
    }

    public void hideSoftInput() {
        SupportHelper.hideSoftInput(getWindow().getDecorView());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ResManager.installUiContext(this);
        // Paired with the unregister in onDestroy, so each instance stays subscribed for its whole
        // life.
        AccountBundle.getInstance().getEventBusHolder().register(this);
        ConfigUtils.setLanguage(this,MMKVHelper.getAppLanguage());
        StatusBarUtils.setStatusBarColor(this, R.color.navi_bottom_view_bg);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        ResManager.uninstallUiContext();
        super.onDestroy();
        AccountBundle.getInstance().getEventBusHolder().unregister(this);
    }

    public void showSoftInput(View view) {
        SupportHelper.showSoftInput(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchLanguageEvent(SwitchLanguageEvent event) {
        // Recreating runs attachBaseContext and onCreate again, which read the language from
        // MMKVHelper afresh.
        recreate();
    }
}
