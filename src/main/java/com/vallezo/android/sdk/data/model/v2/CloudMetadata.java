/*
 * A Metadata subtype that sets fetch source 1 on every save and uses its cloud id as the
 * association id.
 */
package com.vallezo.android.sdk.data.model.v2;

import com.vallezo.android.sdk.data.model.Metadata;

public class CloudMetadata extends Metadata {


    @Override
    public void beforeSave() {
        super.beforeSave();
        setFetchSource(1);
    }

    @Override
    public String getAssociationId() {
        return getCloudId();
    }
}
