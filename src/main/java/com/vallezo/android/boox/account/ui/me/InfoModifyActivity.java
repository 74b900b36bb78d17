/*
 * Hosts InfoModifyFragment as the root of its content container.
 */
package com.vallezo.android.boox.account.ui.me;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.NormalActivity;

public class InfoModifyActivity extends NormalActivity {

    @Override
    public void initFragments() {
        InfoModifyFragment topFragment = findFragment(InfoModifyFragment.class);
        // Skips adding when a restored fragment already exists, avoiding a duplicate.
        if (topFragment == null) {
            loadRootFragment(R.id.content_container, new InfoModifyFragment());
        }
    }

}
