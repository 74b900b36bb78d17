/*
 * Decides whether the rich-text content stored for the note's rich-text page differs from a
 * snapshot given by the caller. execute finds the page's rich-text shape, then parses the HTML
 * file named after the shape resource's unique id and compares its content with the snapshot. The
 * result is kept in changed, so isChanged only means something after execute has run.
 */
package com.vallezo.android.boox.note.request.richtext;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.sdk.data.richtext.RichTextResource;
import com.vallezo.android.sdk.rx.RxRequest;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class CheckRichTextChangedRequest extends RxRequest {

    private final String originalContent;
    private boolean changed;

    public CheckRichTextChangedRequest(String originalContent) {
        this.originalContent = originalContent;
    }

    private NoteManager getNoteManager() {
        return NoteBundle.getInstance().getNoteManager();
    }

    private String getHtmlFilePath(String uniqueId) {
        return DirUtils.getResourceFilePath(uniqueId, "html");
    }

    /**
     * A shape with no resource, or a path that FileUtils.isEmpty reports as empty, counts as
     * changed without any parsing. Otherwise the file's parsed content is compared with the
     * snapshot, and two nulls count as equal.
     */
    private boolean isContentChanged(Shape richTextShape) throws Exception {
        if (richTextShape.getResource() == null) {
            return true;
        }
        String filePath = getHtmlFilePath(richTextShape.getResource().uniqueId);
        if (FileUtils.isEmpty(filePath)) {
            return true;
        }
        String newContent = new RichTextResource(filePath).parse().getContent();
        return !StringUtils.safelyEquals(originalContent, newContent);
    }

    @Override
    public void execute() throws Exception {
        Shape richTextShape = getNoteManager().getRichTextPage().getRichTextShape();
        if (richTextShape == null) {
            // With no shape nothing is stored, so the result is changed only when the snapshot has
            // non-blank text; for example "" or "  " gives false and "abc" gives true.
            changed = StringUtils.isNotBlank(originalContent);
            return;
        }
        changed = isContentChanged(richTextShape);
    }

    public boolean isChanged() {
        return changed;
    }

}
