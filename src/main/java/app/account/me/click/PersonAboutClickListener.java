/*
 * Click listener that opens the about screen from the person fragment.
 */
package app.account.me.click;

import android.view.View;

import com.vallezo.android.boox.account.about.AboutActivity;
import com.vallezo.android.boox.account.me.PersonFragment;
import com.vallezo.android.sdk.utils.ActivityUtil;

public final class PersonAboutClickListener implements View.OnClickListener {
    public final PersonFragment fragment;

    public PersonAboutClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's context is passed to startActivitySafely; requireContext throws
     * IllegalStateException if the fragment is detached when the click arrives.
     */
    @Override
    public void onClick(View v) {
        ActivityUtil.startActivitySafely(fragment.requireContext(), AboutActivity.class);
    }
}
