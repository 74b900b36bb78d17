/*
 * Applies a pushed product event to the local cloud data. execute adds the event's library when
 * one is present. When metadata is present, it saves the metadata and then links the library's id
 * to the metadata's association id in the cloud collection.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManagerHelper;
import com.vallezo.android.sdk.data.model.Library;
import com.vallezo.android.sdk.data.model.v2.CloudLibrary;
import com.vallezo.android.sdk.data.model.v2.CloudMetadata;
import com.vallezo.android.sdk.data.model.v2.PushProductEvent;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;

public class PushProductSaveRequest extends BaseCloudRequest {
    private PushProductEvent event;
    public PushProductSaveRequest(CloudManager parent, PushProductEvent event) {
        super(parent);
        this.event = event;
    }

    /**
     * A null library gives a null id, so metadata that arrives without a library is still saved
     * and linked with a null library id.
     */
    private String getLibraryId(Library library) {
        return library == null ? null : library.getIdString();
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        CloudLibrary cloudLibrary = event.library;
        CloudMetadata cloudMetadata = event.metadata;
        if (cloudLibrary != null) {
            parent.getCloudDataProvider().addLibrary(cloudLibrary);
        }
        if (cloudMetadata != null) {
            parent.getCloudDataProvider().saveMetadata(getContext(), cloudMetadata);
            DataManagerHelper.saveCloudCollection(getContext(), parent.getCloudDataProvider(), getLibraryId(cloudLibrary), cloudMetadata.getAssociationId());
        }
    }
}
