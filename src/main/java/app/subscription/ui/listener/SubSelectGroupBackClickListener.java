package app.subscription.ui.listener;

import android.view.View;

import com.vallezo.android.boox.subscription.ui.SubSelectGroupFragment;

public final class SubSelectGroupBackClickListener  implements View.OnClickListener {
    public final SubSelectGroupFragment activity;

    public SubSelectGroupBackClickListener(SubSelectGroupFragment subSelectGroupFragment) {
        this.activity = subSelectGroupFragment;
    }

    @Override
    public final void onClick(View view) {
        // This works only while attached, because requireActivity throws on a detached fragment.
        this.activity.requireActivity().onBackPressed();
    }
}
