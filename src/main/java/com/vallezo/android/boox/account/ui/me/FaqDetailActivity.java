/*
 * Hosts a single FaqDetailFragment that shows one FAQ entry. startFaqDetailActivity packs the
 * title and content into the intent extras under the fragment's key constants, and initFragments
 * passes those extras through unchanged as the fragment's arguments.
 */
package com.vallezo.android.boox.account.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.NormalActivity;

public class FaqDetailActivity extends NormalActivity {

    public static void startFaqDetailActivity(Activity from, String title, String content) {
        Intent intent = new Intent();
        intent.setClass(from, FaqDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FaqDetailFragment.INTENT_DATA_KEY_TITLE, title);
        bundle.putString(FaqDetailFragment.INTENT_DATA_KEY_CONTENT, content);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }
    @Override
    public void initFragments() {
        // After the activity is recreated, findFragment returns the restored fragment, so a new
        // one is created and loaded only when none is found.
        FaqDetailFragment rootFragment = findFragment(FaqDetailFragment.class);
        Bundle bundle = getIntent().getExtras();
        if (rootFragment == null) {
            rootFragment = FaqDetailFragment.getInstance(bundle);
            loadRootFragment(R.id.content_container, rootFragment);
        }
    }
}
