/*
 * Takes the document's resources that have an empty revision and stamps them all with one new
 * revision id. It writes them as a protobuf resource document for that document and revision, then
 * saves the updated models and returns them. A null or empty load is returned as is, and nothing
 * is written.
 */
package com.vallezo.android.boox.note.record.request;

import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.proto.ResourceDocProto;
import com.vallezo.android.sdk.scribble.data.proto.doc.ResourcePBDocument;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;

import java.util.List;

public class SaveResourceToPBRequest extends RxBaseRequest<List<ResourceModel>> {
    private final String documentId;

    public SaveResourceToPBRequest(String documentId) {
        this.documentId = documentId;
    }

    @Override
    public List<ResourceModel> execute() throws Exception {
        return saveResources();
    }

    private List<ResourceModel> saveResources() {
        List<ResourceModel> resourceModels = ResourceDataProvider.loadEmptyRevisionResourceList(documentId);
        if(CollectionUtils.isNullOrEmpty(resourceModels)) {
            return resourceModels;
        }

        // One id for the whole batch ties every model to the single document written below.
        final String revisionId = ResourceDocumentUtils.newRevisionId();
        for (ResourceModel resourceModel : resourceModels) {
            resourceModel.setRevisionId(revisionId);
        }
        ResourceDocProto.ResourceProtoList resources = ResourceModel.toResourceProtoList(resourceModels);
        ResourcePBDocument resourcePBDocument = new ResourcePBDocument(new ResourceDocumentArgs()
                .setDocumentId(documentId).setRevisionId(revisionId).setCreateAt(ResourceDocumentUtils.currentTimestamp()));
        // The proto document is saved before the models, so if that save throws, the models are
        // never stored with the new revision.
        resourcePBDocument.setData(resources).save();
        ResourceDataProvider.saveList(resourceModels);
        Debug.i(getClass(), "saveResourceToFile count: " + CollectionUtils.getSize(resourceModels));
        return resourceModels;
    }
}
