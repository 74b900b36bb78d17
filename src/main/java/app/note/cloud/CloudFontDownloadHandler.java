package app.note.cloud;

import com.vallezo.android.boox.note.action.common.DownloadNoteCloudFontAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloudFontDownloadHandler implements Function {

    /**
     * Emits the same list object it received, so any changes made to it carry downstream.
     */
    @Override
    public final Object apply(Object fontList) throws Exception {
        DownloadNoteCloudFontAction.removeExistingFonts((List) fontList);
        return fontList;
    }

    public static final CloudFontDownloadHandler INSTANCE = new CloudFontDownloadHandler();
}
