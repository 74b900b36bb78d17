/*
 * Maps the emitted result of a bookmark edit dialog back onto the bookmark identified by the key
 * captured at construction.
 */
package app.reader.library.action;

import com.vallezo.android.boox.reader.library.action.ShowBookmarkEditDialogAction;

import io.reactivex.functions.Function;

/**
 * Calls ShowBookmarkEditDialogAction.returnTitle with the key and emitted flag, then emits the key.
 */
public final class BookmarkEditDialogFunction implements Function {
    public final String bookmarkKey;

    public BookmarkEditDialogFunction(String bookmarkKey) {
        this.bookmarkKey = bookmarkKey;
    }

    @Override
    public final Object apply(Object result) throws Exception {
        // If the emitted value is not a Boolean, the cast throws ClassCastException and
        // returnTitle is never reached.
        ShowBookmarkEditDialogAction.returnTitle(this.bookmarkKey, (Boolean) result);
        // The flag is consumed here and only the key continues down the chain.
        return this.bookmarkKey;
    }
}
