package com.vallezo.android.boox.subscription.ui;

/**
 * Groups list using source type 2, the same value as OpdsFeedsFragment.
 */
public class OpdsGroupsFragment extends BaseGroupsFragment {
    @Override
    public int getSourceType() {
        return 2;
    }
}
