/*
 * Fetches a user's instant-messaging signature from the cloud account service, chained as
 * setUid(...) then execute(). The request runs synchronously on whatever thread calls execute, so
 * callers need to be off the main thread. Any missing input or empty reply is turned into a thrown
 * Exception rather than a null result.
 */
package com.vallezo.android.boox.feedback.request;

import com.vallezo.android.boox.cluster.ClusterInfo;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.cloud.CloudBooxServiceFactory;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.feedback.data.IMSignature;
import com.vallezo.android.sdk.cloud.data.ResultData;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import retrofit2.Response;

/**
 * Use to get the im signature of a user id from the cloud.
 */
@SuppressWarnings("FieldCanBeLocal")
public class GetIMSignatureRequest extends RxBaseRequest<IMSignature> {
    /**
     * Must be set through setUid before execute; null or empty makes the request fail.
     */
    private String uid;

    public GetIMSignatureRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }

    @Override
    public IMSignature execute() throws Exception {
        return fetchImSignature();
    }

    /**
     * Validates the uid, resolves the current cluster, calls the account service, and unwraps the
     * signature from the ResultData envelope.
     */
    private IMSignature fetchImSignature() throws Exception {
        CommonUtils.isNetworkAvailable();
        // Checked before any network work so an empty id never reaches the service call.
        if (StringUtils.isNullOrEmpty(uid)) {
            throw new Exception("uid is empty");
        }
        // The cluster chosen here decides which host the request goes to, so switching clusters
        // changes the endpoint on the next call.
        ClusterInfo clusterInfo = ClusterManager.getInstance().getCurrentCluster();
        // Builds the account service on the cluster's v1 API URL derived from its send-to-boox
        // host base URL, and Retrofit's Call.execute blocks until the reply arrives.
        Response<ResultData<IMSignature>> response = CloudBooxServiceFactory.getAccountService(
                clusterInfo.getApiV1(clusterInfo.
                        getHost().
                        getOnyxSend2BooxHostBaseUrl())).getImSig(uid).execute();
        IMSignature imSignature = response.body().data;
        // An envelope with no data is reported as a failure, so callers never receive a null
        // signature.
        if (imSignature == null) {
            throw new Exception("empty cloud im signature");
        }
        return imSignature;
    }
}
