/*
 * Moves selected items under a new parent folder in one request to the subscription service. The
 * payload holds the parent id and the selection map, and the result is the HTTP success flag.
 */
package com.vallezo.android.boox.transfer.subscription.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.subscription.service.SubscriptionService;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBatchMoveRequest extends BaseCloudRequest<Boolean> {

    private String parent;
    private Map<String, SelectionModel<String>> selections;

    public FeedBatchMoveRequest(String parent, Map<String, SelectionModel<String>> selections) {
        this.parent = parent;
        this.selections = selections;
    }

    @Override
    public Boolean execute() throws Exception {
        // Removes at most one selection, the one whose key matches the target parent, so a folder
        // is never sent to be moved into itself. This changes the caller's map. The break ends the
        // loop right after the removal, before the key iteration goes on.
        for (String id : selections.keySet()) {
            if (StringUtils.safelyEquals(String.valueOf(id), String.valueOf(parent))) {
                selections.remove(String.valueOf(id));
                break;
            }
        }
        Map<String, Object> postData = new HashMap<>();
        // String.valueOf turns a null parent into the text "null" rather than leaving the entry
        // empty.
        postData.put("parent", String.valueOf(parent));
        postData.put("map", selections);

        return RetrofitUtils.executeCall(
                ServiceFactory.getSpecifyService(SubscriptionService.class,
                        ClusterManager.getInstance().getCurrentCluster().getOnyxSend2BooxApiBaseUrl())
                        .batchMoveWebPage(postData)
        ).isSuccessful();
    }
}
