/*
 * Host activity for the account binding pages. toActivity puts a page, and optionally an action,
 * into the launch intent. initFragments reads them back and loads one root fragment into
 * content_container. The device page shows the bound-device list, and the phone and email pages
 * show login fragments created for either binding or unbinding.
 */
package com.vallezo.android.boox.account.ui.setting;

import android.content.Context;
import android.content.Intent;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.ui.login.EmailLoginFragment;
import com.vallezo.android.boox.account.ui.login.PhoneLoginFragment;
import com.vallezo.android.boox.common.base.NormalActivity;

public class AccountSettingActivity extends NormalActivity {

    public static final int PAGE_DEVICE = 0;

    public static final int PAGE_PHONE = 1;

    public static final int PAGE_EMAIL = 2;

    public static final int PAGE_WECHAT = 3;

    public static final int ACTION_BIND = 0;

    public static final int ACTION_UNBIND = 1;

    /**
     * Intent extra keys shared by both toActivity overloads and initFragments.
     */
    public static String PAGE_KEY = "page_key";

    public static String ACTION_KEY = "action_key";

    private void addDeviceBindingFragment() {
        DeviceBindingListFragment deviceBindingListFragment = findFragment(DeviceBindingListFragment.class);
        // Loads the fragment only when findFragment returns none, so a repeated initFragments call
        // does not stack a second copy.
        if (deviceBindingListFragment == null) {
            loadRootFragment(R.id.content_container, new DeviceBindingListFragment());
        }
    }

    private void addPhoneLoginFragment(int action) {
        PhoneLoginFragment phoneLoginFragment = findFragment(PhoneLoginFragment.class);
        if (phoneLoginFragment == null) {
            // An action other than ACTION_BIND or ACTION_UNBIND loads nothing and leaves the
            // container empty.
            if (action == ACTION_UNBIND) {
                loadRootFragment(R.id.content_container, PhoneLoginFragment.newInstance(ACTION_UNBIND));
            }
            if (action == ACTION_BIND) {
                loadRootFragment(R.id.content_container, PhoneLoginFragment.newInstance(ACTION_BIND));
            }
        }
    }

    private void addEmailLoginFragment(int action) {
        EmailLoginFragment emailLoginFragment = findFragment(EmailLoginFragment.class);
        if (emailLoginFragment == null) {
            if (action == ACTION_UNBIND) {
                loadRootFragment(R.id.content_container, EmailLoginFragment.newInstance(ACTION_UNBIND));
            }
            if (action == ACTION_BIND) {
                loadRootFragment(R.id.content_container, EmailLoginFragment.newInstance(ACTION_BIND));
            }
        }
    }

    private void addWechatLoginFragment() {
    }

    public static void toActivity(Context context, int page, int action) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        intent.putExtra(PAGE_KEY, page);
        intent.putExtra(ACTION_KEY, action);
        context.startActivity(intent);
    }

    @Override
    public void initFragments() {
        // Missing extras fall back to the device page and the bind action; the one-argument
        // toActivity never sets the action, so its launches arrive here as ACTION_BIND.
        int page = getIntent().getIntExtra(PAGE_KEY, PAGE_DEVICE);
        int action = getIntent().getIntExtra(ACTION_KEY, ACTION_BIND);
        // A page value outside the four constants loads no fragment.
        if (page == PAGE_DEVICE) {
            addDeviceBindingFragment();
        } else if (page == PAGE_PHONE) {
            addPhoneLoginFragment(action);
        } else if (page == PAGE_EMAIL) {
            addEmailLoginFragment(action);
        } else if (page == PAGE_WECHAT) {
            addWechatLoginFragment();
        }
    }

    /**
     * Starts this activity on the given page.
     *
     * @param context the context to start from.
     * @param page    one of PAGE_DEVICE, PAGE_PHONE, PAGE_EMAIL or PAGE_WECHAT.
     */
    public static void toActivity(Context context, int page) {
        Intent intent = new Intent(context, AccountSettingActivity.class);
        intent.putExtra(PAGE_KEY, page);
        context.startActivity(intent);
    }
}
