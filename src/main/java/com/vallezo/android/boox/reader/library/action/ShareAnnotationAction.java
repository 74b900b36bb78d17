/*
 * Delegates to ExportAnnotationAction with direct sharing turned on and passes along the metadata,
 * selection helper and this action's activity context. It emits whatever path string that export
 * action's build produces.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

import io.reactivex.Observable;

public class ShareAnnotationAction extends BaseReaderSyncAction<String> {

    private final SyncMetadataModel metadata;
    private final SelectionHelper<SyncAnnotationModel> selectionHelper;

    public ShareAnnotationAction(SyncMetadataModel metadata, SelectionHelper<SyncAnnotationModel> selectionHelper) {
        this.metadata = metadata;
        this.selectionHelper = selectionHelper;
    }

    @Override
    public Observable<String> create() {
        // The activity context is read when create runs, so it has to be set on this action before
        // then.
        return new ExportAnnotationAction(metadata, selectionHelper)
                .setShareDirectly(true)
                .setActivityContext(getActivityContext())
                .build();
    }
}
