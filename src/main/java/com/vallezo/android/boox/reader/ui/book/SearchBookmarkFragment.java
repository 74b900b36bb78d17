/*
 * Search screen for bookmarks: it reuses the bookmark list and its modeType 2 query, skips the
 * inherited initData, titles the toolbar and shows the input layout.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.os.Bundle;

import com.vallezo.android.boox.R;

public class SearchBookmarkFragment extends BookmarkDataFragment {

    public static SearchBookmarkFragment newInstance(Bundle bundle) {
        return BookDataBaseFragment.newInstance(SearchBookmarkFragment.class, bundle);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        binding.toolBarTitle.setText(R.string.bookmark);
        showInputLayout();
    }
}
