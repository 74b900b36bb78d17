/*
 * Deletes locally stored push notifications whose product id matches any of the given ids, working
 * only on the local database and making no network call.
 */
package com.vallezo.android.sdk.data.request.cloud.v2;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.DataManagerHelper;
import com.vallezo.android.sdk.data.model.v2.PushNotification;
import com.vallezo.android.sdk.data.model.v2.PushNotification_Table;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import java.util.ArrayList;
import java.util.List;

public class PushNotificationDeleteRequest extends BaseCloudRequest {

    private List<String> productIds = new ArrayList<String>();

    public PushNotificationDeleteRequest(CloudManager parent, final List<String> productIds) {
        super(parent);
        // Replaces the default empty list, so the field can end up null when the caller passes
        // null.
        this.productIds = productIds;
    }

    private OperatorGroup productCondition() {
        return DataManagerHelper.getPropertyOrCondition(productIds, PushNotification_Table.productId);
    }

    @Override
    public void execute(final CloudManager parent) throws Exception {
        if (CollectionUtils.isNullOrEmpty(productIds)) {
            return;
        }
        new Delete().from(PushNotification.class)
                .where()
                .and(productCondition())
                .execute();
    }
}
