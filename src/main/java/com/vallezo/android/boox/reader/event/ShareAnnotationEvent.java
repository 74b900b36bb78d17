/*
 * Bundles a metadata model and an annotation model in public, non-final fields that the
 * constructor sets, for a receiver to read directly.
 */
package com.vallezo.android.boox.reader.event;

import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;

public class ShareAnnotationEvent {
    public SyncMetadataModel metadataModel;
    public SyncAnnotationModel annotationModel;

    public ShareAnnotationEvent(SyncMetadataModel metadataModel, SyncAnnotationModel annotationModel) {
        this.metadataModel = metadataModel;
        this.annotationModel = annotationModel;
    }
}
