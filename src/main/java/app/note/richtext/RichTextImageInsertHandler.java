/*
 * Mapping step bound to one InsertRichTextImageAction: each emitted list is passed to that
 * action's logUriList and then forwarded unchanged, so the same list reference continues
 * downstream.
 */
package app.note.richtext;

import com.vallezo.android.boox.note.action.richtext.InsertRichTextImageAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class RichTextImageInsertHandler implements Function {
    public final InsertRichTextImageAction action;

    public RichTextImageInsertHandler(final InsertRichTextImageAction insertRichTextImageAction) {
        this.action = insertRichTextImageAction;
    }

    @Override
    public final Object apply(final Object uris) {
        this.action.logUriList((List) uris);
        return uris;
    }
}
