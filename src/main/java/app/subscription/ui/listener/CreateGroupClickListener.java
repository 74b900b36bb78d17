/*
 * Click handler that starts new group creation through the groups fragment, whichever view was
 * clicked.
 */
package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.BaseGroupsFragment;

public final class CreateGroupClickListener implements View.OnClickListener {
    public final BaseGroupsFragment fragment;

    public CreateGroupClickListener(BaseGroupsFragment baseGroupsFragment) {
        this.fragment = baseGroupsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.createNewGroup();
    }
}
