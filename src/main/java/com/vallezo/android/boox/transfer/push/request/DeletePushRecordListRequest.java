/*
 * Deletes a batch of push records on the server in one request. The constructor keeps the caller's
 * product list as given. execute gathers the distinct non-blank record ids into an "ids" body and
 * sends it with the account token to the push service at the base URL the current cluster
 * supplies. It returns whether the HTTP call succeeded.
 */
package com.vallezo.android.boox.transfer.push.request;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.common.service.PhonePushService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeletePushRecordListRequest extends BaseCloudRequest<Boolean> {

    private final List<PushProduct> pushProducts;

    public DeletePushRecordListRequest(List<PushProduct> pushProducts) {
        this.pushProducts = pushProducts;
    }

    /**
     * Keeps first-seen order and drops blank and repeated ids, so products with ids a, "", a, b
     * give [a, b]. The contains check scans the growing list, so the cost grows with the square of
     * the list size.
     */
    private List<String> collectRecordIds() {
        List<String> ids = new ArrayList<>();
        for (PushProduct product : pushProducts) {
            if (StringUtils.isNotBlank(product.recordId) && !ids.contains(product.recordId)) {
                ids.add(product.recordId);
            }
        }
        return ids;
    }

    @Override
    public Boolean execute() throws Exception {
        // A null or empty list returns false without a network call. A list whose ids are all
        // blank still goes out, with an empty "ids" list.
        if (CollectionUtils.isNullOrEmpty(pushProducts)) {
            return false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", collectRecordIds());
        // The result depends only on the HTTP status, not on the response body.
        return RetrofitUtils.executeCall(ServiceFactory.getSpecifyService(PhonePushService.class,
                ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl()).deleteRecords(map,
                AccountBundle.getInstance().getAccountToken())).isSuccessful();
    }
}
