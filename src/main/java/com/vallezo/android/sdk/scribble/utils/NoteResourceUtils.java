/*
 * Loads a stored resource by id through ResourceDataProvider, converts it to a ShapeResource
 * tagged with the owning document id, and can serialize it to JSON.
 */
package com.vallezo.android.sdk.scribble.utils;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class NoteResourceUtils {

    public static ShapeResource fromResourceModel(final String documentId,
                                                  final ResourceModel model) {
        // The document id is attached after conversion, so the same resource model can be tagged
        // for any document.
        return model.toShapeResource().setDocumentId(documentId);
    }

    @Nullable
    public static ShapeResource loadShapeResource(final String documentId, final String resourceId) {
        // A null or empty resource id returns null without touching the data provider.
        if (StringUtils.isNullOrEmpty(resourceId)) {
            return null;
        }
        ResourceModel model = ResourceDataProvider.load(resourceId);
        if (model == null) {
            return null;
        }
        return fromResourceModel(documentId, model);
    }

    public static String loadShapeResourceJson(final String documentId, final String resourceId) {
        ShapeResource shapeResource = loadShapeResource(documentId, resourceId);
        // Both an empty id and a missing resource give an empty string, so callers cannot tell
        // those two cases apart.
        return shapeResource == null ? "" : JSONUtils.toJson(shapeResource);
    }

}
