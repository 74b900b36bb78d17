/*
 * Mapping step for an RxJava stream: it passes the incoming font list to
 * DownloadNoteCloudFontAction.removeMissingFonts and returns the same list reference, so later
 * steps see whatever that call leaves in it.
 */
package app.note.cloud;

import com.vallezo.android.boox.note.action.common.DownloadNoteCloudFontAction;
import com.vallezo.android.boox.note.common.NameValue;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloudFontDownloadHandler implements Function<List<NameValue>, List<NameValue>> {

    @Override
    public final List<NameValue> apply(List<NameValue> fontList) throws Exception {
        DownloadNoteCloudFontAction.removeMissingFonts(fontList);
        return fontList;
    }

    public static final CloudFontDownloadHandler INSTANCE = new CloudFontDownloadHandler();
}
