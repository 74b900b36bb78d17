package app.note.cloud;

import com.vallezo.android.boox.note.action.common.DownloadNoteCloudFontAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloudFontRefreshHandler implements Function {

    /**
     * Passes the font list reference through after cacheFonts; exceptions from that call
     * propagate.
     */
    @Override
    public final Object apply(Object fonts) throws Exception {
        DownloadNoteCloudFontAction.cacheFonts((List) fonts);
        return fonts;
    }

    public static final CloudFontRefreshHandler INSTANCE = new CloudFontRefreshHandler();
}
