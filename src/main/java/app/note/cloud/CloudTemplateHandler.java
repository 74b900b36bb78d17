/*
 * Stateless pass-through step: the emitted value is cast to List, given to
 * DownloadNoteCloudTemplateAction.cacheTemplates, and then returned as the same reference;
 * non-List input throws ClassCastException.
 */
package app.note.cloud;

import com.vallezo.android.boox.note.action.common.DownloadNoteCloudTemplateAction;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloudTemplateHandler implements Function {

    public static final CloudTemplateHandler INSTANCE = new CloudTemplateHandler();

    @Override
    public final Object apply(final Object newTemplates) throws Exception {
        DownloadNoteCloudTemplateAction.cacheTemplates((List) newTemplates);
        return newTemplates;
    }
}
