/*
 * Makes a back button click act like the search activity's own back action by calling
 * onBackPressed. The clicked view is not used.
 */
package app.search.listener;

import android.view.View;

import com.vallezo.android.boox.reader.ui.search.SearchBookActivity;

public final class SearchBookBackClickListener implements View.OnClickListener {
    public final SearchBookActivity activity;

    public SearchBookBackClickListener(SearchBookActivity searchBookActivity) {
        activity = searchBookActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
