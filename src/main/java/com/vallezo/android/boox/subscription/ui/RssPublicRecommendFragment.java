package com.vallezo.android.boox.subscription.ui;

public class RssPublicRecommendFragment extends BaseRecommendFragment {

    @Override
    public int getSourceType() {
        // The only thing this subclass changes in its base class is a fixed source type of 0.
        return 0;
    }
}
