/*
 * Features a cloud provider can offer, notes or documents. Both static checks pass the given list
 * through ensureList and report whether it contains the matching constant.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public enum  ProviderFeature {

    Note,
    Document;

    public static boolean supportDocumentFeature(final List<ProviderFeature> features) {
        return CollectionUtils.ensureList(features).contains(Document);
    }

    public static boolean supportNoteFeature(final List<ProviderFeature> features) {
        return CollectionUtils.ensureList(features).contains(Note);
    }
}
