/*
 * Hosts the four bottom tabs (main, note, library, person) as root fragments in one container and
 * switches between them when a bottom navigation item is clicked. onCreate binds the layout,
 * applies the stored night mode, finds or creates the tab fragments and then wires the navigation
 * listener; onPostCreate may then show the privacy dialog. It also takes activity results for QR
 * and login scans and hands each to its action. When an invalid-token event arrives, it clears the
 * feeds cache.
 */
package com.vallezo.android.boox.main.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.about.dialog.PrivacyPolicyTipDialog;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.base.SimpleAction;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.databinding.ActivityMainBinding;
import com.vallezo.android.boox.main.action.LoginScanProcessAction;
import com.vallezo.android.boox.main.action.QrCodeScanProcessAction;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.subscription.request.ClearFeedsCacheRequest;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 入口文件
 */
public class MainActivity extends BaseActivity {

    /**
     * These indices are also positions in tabFunctions and fragments, so their order must match
     * the array below.
     */
    private static final int TAB_MAIN_INDEX = 0;

    private static final int TAB_NOTE_INDEX = 1;

    private static final int TAB_LIBRARY_INDEX = 2;

    private static final int TAB_PERSON_INDEX = 3;

    /**
     * The main page fragment passes this same value to ScanUtil.startScan on this activity, so
     * that scan's result arrives here.
     */
    private static final int REQUEST_QR_CODE = 1;

    private static final int REQUEST_LOGIN_SCAN = 12;

    private ISupportFragment[] fragments;

    private final Function[] tabFunctions = new Function[]{
            Function.MAIN,
            Function.NOTE,
            Function.LIBRARY,
            Function.PERSON
    };

    private ActivityMainBinding binding;

    private void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(MMKVHelper.getNightMode());
    }

    private void initFragments() {
        // Looking up the first tab's fragment tells a fresh start from a restored one. On a fresh
        // start all four fragments are created and position 0, the main tab, is shown.
        if (findFragment(FragmentHelper.getFragmentClass(tabFunctions[0])) == null) {
            List<BaseFragment> fragmentList = FragmentHelper.getFragment(tabFunctions);
            fragments = fragmentList.toArray(new BaseFragment[0]);
            loadMultipleRootFragment(R.id.content_container, 0, fragments);
        } else {
            // 已有fragment时(如重建后),按功能重新查找已添加的fragment
            if (fragments == null || fragments.length <= 0) {
                // Gives each tab a slot when the array is missing or empty, as it is on a new
                // activity instance.
                fragments = new BaseFragment[tabFunctions.length];
            }
            for (Function function : tabFunctions) {
                // indexOf places each fragment at its tab's position; for example, LIBRARY lands
                // in slot 2, matching TAB_LIBRARY_INDEX.
                fragments[ArrayUtils.indexOf(tabFunctions, function)] = findFragment(FragmentHelper.getFragmentClass(function));
            }
        }
    }

    /**
     * 底部导航栏,设置
     */
    @SuppressLint("NonConstantResourceId")
    private void setupBottomNavigation() {
        binding.bottomNaviView.setOnNavigationItemSelectedListener(view -> onBottomNavItemSelected(view));
    }

    private void initComponents() {
        applyNightMode();
        initFragments();
        // The listener is set after initFragments because its handler indexes the fragments array.
        setupBottomNavigation();
    }

    @SuppressLint("NonConstantResourceId")
    private void onBottomNavItemSelected(View view) {
        // Unknown ids fall back to the main tab; for example, ll_bottom_reader selects index 2,
        // the library fragment.
        int tabIndex = TAB_MAIN_INDEX;
        switch (view.getId()) {
            case R.id.ll_bottom_reader:
                tabIndex = TAB_LIBRARY_INDEX;
                break;
            case R.id.ll_bottom_note:
                tabIndex = TAB_NOTE_INDEX;
                break;
            case R.id.ll_bottom_my:
                tabIndex = TAB_PERSON_INDEX;
                break;
            default:
                break;
        }
        showHideFragment(fragments[tabIndex]);
    }

    @SuppressLint("CheckResult")
    private void handleLoginScanResult(Intent data) {
        // Subscribes to the login action's boolean result and shows a success or failure toast for
        // it.
        new LoginScanProcessAction(data)
                .setActivityContext(this).build()
                .subscribe(res -> ToastUtils.show(res ? R.string.login_success : R.string.login_fail));

    }

    private void handleQrCodeScanResult(Intent data) {
        new QrCodeScanProcessAction(data, this).execute();
    }

    private void showPrivacyPolicy() {
        if (MMKVHelper.isShowPrivacyPolicy()) {
            // Cancelling runs the dialog's own cancel handling first and then closes this
            // activity.
            PrivacyPolicyTipDialog tipDialog = new PrivacyPolicyTipDialog(this) {
                @Override
                public void onCancelBtnClick() {
                    super.onCancelBtnClick();
                    MainActivity.this.finish();
                }
            };
            tipDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(AccountTokenInvalidEvent event) {
        // The cache-clearing request runs on the io scheduler rather than on the main thread the
        // event is delivered on.
        new SimpleAction<>(new ClearFeedsCacheRequest(),
                Schedulers.io()).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Failed or cancelled results and results with no Intent stop here, so both handlers
        // always get non-null data.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_QR_CODE:
                // 二维码扫描结果
                handleQrCodeScanResult(data);
                break;
            case REQUEST_LOGIN_SCAN:
                // 登录扫码结果
                handleLoginScanResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initComponents();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showPrivacyPolicy();
    }
}
