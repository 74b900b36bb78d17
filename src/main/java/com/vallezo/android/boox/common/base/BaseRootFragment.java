package com.vallezo.android.boox.common.base;

/**
 * A fragment that is loaded as a root: a tab of MainActivity or the first screen of a container
 * activity, shown and hidden with showHideFragment rather than pushed and popped.
 */
public abstract class BaseRootFragment extends BaseFragment {
}
