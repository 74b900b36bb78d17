package com.vallezo.android.boox.accessories.page;

import com.vallezo.android.boox.common.base.BaseRootFragment;

/**
 * Defines what each pager page must supply: a background drawable, a display name and an indicator
 * drawable. The host reads all three when the page is selected.
 */
public abstract class BaseAccessoryPageTurnerItemFragment extends BaseRootFragment {

    public abstract int getAccessoryPicture();

    public abstract String getAccessoryName();

    public abstract int getIndicatorResId();
}
