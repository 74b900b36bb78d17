/*
 * Hosts the profile-editing screen, loading AvatarFragment with no arguments as the container's
 * root fragment.
 */
package com.vallezo.android.boox.account.me;

import com.vallezo.android.boox.common.base.ContainerActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;

public class InfoModifyActivity extends ContainerActivity {

    @Override
    public void initFragments() {
        FragmentHelper.loadContainerRootFragment(this, AvatarFragment.class, null);
    }
}
