package com.vallezo.android.boox.subscription.ui;

/**
 * Recommendation list using source type 2, like the other OPDS screens.
 */
public class OpdsPublicRecommendFragment extends BaseRecommendFragment {
    @Override
    public int getSourceType() {
        return 2;
    }
}
