/*
 * Hosts the gift center screen by loading GiftCenterFragment, with no arguments, as the
 * container's root fragment.
 */
package com.vallezo.android.boox.account.gift;

import com.vallezo.android.boox.common.base.ContainerActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;

public class GiftCenterActivity extends ContainerActivity {

    @Override
    public void initFragments() {
        FragmentHelper.loadContainerRootFragment(this, GiftCenterFragment.class, null);
    }
}
