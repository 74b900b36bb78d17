/*
 * Hosts GiftCenterFragment. startActivity launches it with a plain explicit intent, and
 * initFragments adds the fragment only when findFragment finds none, so a recreated activity keeps
 * its restored fragment.
 */
package com.vallezo.android.boox.account.ui.me;

import android.content.Context;
import android.content.Intent;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.NormalActivity;

public class GiftCenterActivity extends NormalActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GiftCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initFragments() {
        GiftCenterFragment rootFragment = findFragment(GiftCenterFragment.class);
        if (rootFragment == null) {
            rootFragment = new GiftCenterFragment();
            loadRootFragment(R.id.content_container, rootFragment);
        }
    }
}
