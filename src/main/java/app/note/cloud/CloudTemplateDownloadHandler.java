/*
 * Mapping step bound to one DownloadNoteCloudTemplateAction: each template list is passed to that
 * action's filterInvalidTemplates, and the same list reference then continues down the stream.
 */
package app.note.cloud;

import com.vallezo.android.boox.note.action.common.DownloadNoteCloudTemplateAction;
import com.vallezo.android.sdk.data.model.cloudnote.CloudTemplate;

import io.reactivex.functions.Function;

import java.util.List;

public final class CloudTemplateDownloadHandler implements Function<List<CloudTemplate>, List<CloudTemplate>> {
    /**
     * Set once in the constructor and used on every apply call, so a null here fails at the first
     * emission.
     */
    public final DownloadNoteCloudTemplateAction action;

    public CloudTemplateDownloadHandler(final DownloadNoteCloudTemplateAction downloadNoteCloudTemplateAction) {
        this.action = downloadNoteCloudTemplateAction;
    }

    @Override
    public final List<CloudTemplate> apply(final List<CloudTemplate> list) {
        action.filterInvalidTemplates(list);
        return list;
    }
}
