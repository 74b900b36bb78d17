/*
 * Click listener that forwards any click to the fragment's onActionBarHomeClick, so a view can be
 * wired to BaseFragment's home handling.
 */
package app.fragment.listener;

import android.view.View;

import com.vallezo.android.boox.common.base.BaseFragment;

public final class FragmentHomeClickListener implements View.OnClickListener {

    public final BaseFragment fragment;

    public FragmentHomeClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onActionBarHomeClick();
    }

}
