/*
 * A click listener that makes any click on its view act like the back button for the search
 * activity it was built with.
 */
package app.note.search;

import android.view.View;

import com.vallezo.android.boox.note.search.SearchActivity;

public final class SearchBackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public SearchBackClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
