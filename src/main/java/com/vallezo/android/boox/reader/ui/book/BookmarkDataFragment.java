/*
 * Lists a book's bookmarks using the shared base list fragment. The base query is narrowed to
 * modeType 2, the same value the detail dialog uses for its bookmark count. Loading runs through
 * LoadBookmarkAction, and rows are shown by BookmarkListAdapter.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.os.Bundle;

import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.library.action.LoadBookmarkAction;
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;
import com.vallezo.android.boox.reader.ui.book.view.BookmarkListAdapter;

import java.util.List;

public class BookmarkDataFragment extends BookDataBaseFragment<SyncBookmarkModel, BookmarkListAdapter> {


    public static BookmarkDataFragment newInstance(Bundle bundle) {
        // Builds the fragment through the base class factory, which receives the same arguments
        // bundle as the parent screen.
        return BookDataBaseFragment.newInstance(BookmarkDataFragment.class, bundle);
    }

    @Override
    public BaseReaderSyncAction<List<SyncBookmarkModel>> createAction(QueryArgs queryArgs) {
        return new LoadBookmarkAction(queryArgs);
    }

    @Override
    public QueryArgs getQueryArgs() {
        // Adds the bookmark condition on top of the base query without changing the base filter.
        return super.getQueryArgs().andWith(CBQueryHelper.equalExpression(2, "modeType"));
    }

    @Override
    public BookmarkListAdapter initAdapter() {
        return new BookmarkListAdapter();
    }
}
