/*
 * Hosts FAQDetailFragment as its root fragment and passes it the FAQ title and HTML content it
 * received as intent extras.
 */
package com.vallezo.android.boox.account.faq;

import android.app.Activity;
import android.content.Intent;

import com.vallezo.android.boox.common.base.ContainerActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.sdk.utils.ActivityUtil;

public class FAQDetailActivity  extends ContainerActivity {

    /**
     * The extra keys are the fragment's own argument keys, so the intent extras can be handed to
     * the fragment unchanged.
     */
    public static void startActivity(Activity context,String title, String content) {
        ActivityUtil.startActivitySafely(context,new Intent(context,FAQDetailActivity.class)
                .putExtra(FAQDetailFragment.INTENT_DATA_KEY_TITLE,title)
                .putExtra(FAQDetailFragment.INTENT_DATA_KEY_CONTENT,content));
    }

    @Override
    public void initFragments() {
        // Passes the whole extras bundle on as the fragment's arguments.
        FragmentHelper.loadContainerRootFragment(this, FAQDetailFragment.class, getIntent().getExtras());
    }
}
