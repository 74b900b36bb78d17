/*
 * Hosts one account-setting screen, chosen by an integer page extra in the launching intent: a
 * bound-device list, a phone or email login fragment, or a WeChat page. The static startActivity
 * helpers build that intent. initFragments reads the extras and loads the matching fragment as the
 * root of the container. For the phone and email pages, an action extra tells the fragment whether
 * to bind or unbind.
 */
package com.vallezo.android.boox.account.setting;

import android.content.Context;
import android.content.Intent;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.EmailLoginFragment;
import com.vallezo.android.boox.account.login.PhoneLoginFragment;
import com.vallezo.android.boox.common.base.ContainerActivity;

public class AccountSettingActivity extends ContainerActivity {

    /**
     * Values for the PAGE_KEY extra; initFragments compares against these four, and any other
     * value loads no fragment.
     */
    public static final int PAGE_DEVICE = 0;
    public static final int PAGE_PHONE = 1;
    public static final int PAGE_EMAIL = 2;
    public static final int PAGE_WECHAT = 3;

    public static String PAGE_KEY = "page_key";

    //actions
    public static String ACTION_KEY = "action_key";
    /**
     * Values for the ACTION_KEY extra, passed unchanged into the phone and email login fragments.
     */
    public static final int ACTION_BIND = 0;
    public static final int ACTION_UNBIND = 1;

    @Override
    public void initFragments() {
        // A missing page extra falls back to the device list, and a missing action falls back to
        // binding; e.g. startActivity(ctx, PAGE_PHONE) adds no action extra, so the phone page
        // opens with ACTION_BIND.
        final int fragmentId = getIntent().getIntExtra(PAGE_KEY, PAGE_DEVICE);
        final int action = getIntent().getIntExtra(ACTION_KEY, ACTION_BIND);
        if (fragmentId == PAGE_DEVICE) {
            showDeviceBindingPage();
        } else if (fragmentId == PAGE_PHONE) {
            showPhoneLoginPage(action);
        } else if (fragmentId == PAGE_EMAIL) {
            showEmailLoginPage(action);
        } else if (fragmentId == PAGE_WECHAT) {
            showWechatPage();
        }
    }

    private void showWechatPage() {

    }

    private void showEmailLoginPage(int action) {

        // If a fragment of this class is already attached, for example after the activity is
        // recreated, return so a second root is not stacked on top of it.
        final EmailLoginFragment emailBinding = findFragment(EmailLoginFragment.class);
        if (emailBinding != null) {
            return;
        }
        // An action value other than ACTION_BIND or ACTION_UNBIND matches neither branch, leaving
        // the container empty.
        if (action == ACTION_UNBIND) {
            loadRootFragment(R.id.content_container, EmailLoginFragment.newInstance(ACTION_UNBIND));
        }
        if (action == ACTION_BIND ){
            loadRootFragment(R.id.content_container, EmailLoginFragment.newInstance(ACTION_BIND));
        }
    }

    private void showPhoneLoginPage(int action) {
        final PhoneLoginFragment phoneBinding = findFragment(PhoneLoginFragment.class);
        if (phoneBinding != null) {
            return;
        }
        if (action == ACTION_UNBIND) {
            loadRootFragment(R.id.content_container, PhoneLoginFragment.newInstance(ACTION_UNBIND));
        }
        if (action == ACTION_BIND ) {
            loadRootFragment(R.id.content_container, PhoneLoginFragment.newInstance(ACTION_BIND));
        }
    }

    private void showDeviceBindingPage() {
        final DeviceBindingListFragment deviceBinding = findFragment(DeviceBindingListFragment.class);
        if (deviceBinding != null) {
            return;
        }
        loadRootFragment(R.id.content_container, new DeviceBindingListFragment());
    }

    /**
     * Passes a null action, so no ACTION_KEY extra is written and initFragments defaults to
     * ACTION_BIND.
     */
    public static void startActivity(final Context context, final int fragmentId) {
        startActivity(context, fragmentId, null );
    }

    public static void startActivity(final Context context, final Integer fragmentId, final Integer action ) {
        final Intent starter = new Intent(context, AccountSettingActivity.class);
        // Null arguments are left out of the intent rather than written, so the defaults in
        // initFragments apply.
        if (fragmentId != null) {
            starter.putExtra(PAGE_KEY, fragmentId);
        }
        if (action != null) {
            starter.putExtra(ACTION_KEY, action);
        }
        context.startActivity(starter);
    }

}
