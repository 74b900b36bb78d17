/*
 * Clears the search field: a click sets the text of the input view in the fragment's binding to an
 * empty string, so the binding must exist when the click arrives.
 */
package app.transfer.listeners;

import android.view.View;

import com.vallezo.android.boox.transfer.common.view.BaseSearchFragment;

public final class SearchClearInputClickListener implements View.OnClickListener {
    public final BaseSearchFragment fragment;

    public SearchClearInputClickListener(BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.binding.input.setText("");
    }
}
