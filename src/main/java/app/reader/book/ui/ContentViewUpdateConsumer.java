/*
 * Takes each list emitted by an RxJava stream and passes it to the fragment's updateContentView,
 * along with a refresh flag fixed when the consumer is built.
 */
package app.reader.book.ui;

import com.vallezo.android.boox.reader.ui.book.BookDataBaseFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ContentViewUpdateConsumer implements Consumer {
    public final BookDataBaseFragment fragment;
    public final boolean refresh;

    public ContentViewUpdateConsumer(BookDataBaseFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object items) {
        // An emitted item that is not a List fails this cast with a ClassCastException.
        fragment.updateContentView((List) items, refresh);
    }
}
