/*
 * Mapping step for object listings in which each ListObjectsResult is handed to
 * OssManager.accumulateListResult together with the result array, the result list and the request,
 * then emitted unchanged.
 */
package app.oss.listener;

import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.vallezo.android.boox.common.oss.OssManager;

import io.reactivex.functions.Function;

import java.util.List;

public final class OssListAccumulateFunction implements Function<ListObjectsResult, ListObjectsResult> {

    /**
     * The array, list and request are held by reference, so anything accumulateListResult writes
     * into them is visible to the code that created this function and shared across every result
     * it processes.
     */
    public final ListObjectsResult[] results;
    public final List resultList;
    public final ListObjectsRequest listRequest;

    public OssListAccumulateFunction(final ListObjectsResult[] listResult,
                                     final List resultList,
                                     final ListObjectsRequest request) {
        this.results = listResult;
        this.resultList = resultList;
        this.listRequest = request;
    }

    @Override
    public final ListObjectsResult apply(ListObjectsResult result) throws Exception {
        OssManager.accumulateListResult(this.results, this.resultList, this.listRequest, result);
        return result;
    }

}
