/*
 * Click handler that asks the groups fragment to start creating a new group. The clicked view is
 * not inspected.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.BaseGroupsFragment;

public final class CreateGroupButtonClickListener implements View.OnClickListener {
    public final BaseGroupsFragment fragment;

    public CreateGroupButtonClickListener(BaseGroupsFragment baseGroupsFragment) {
        this.fragment = baseGroupsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.createNewGroup();
    }
}
