/*
 * Mapping step that ignores the OssManager it receives and returns
 * createGetListObjectObservableImpl called on the manager, client and request stored at
 * construction.
 */
package app.oss.listener;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.vallezo.android.boox.common.oss.OssManager;

import io.reactivex.functions.Function;

public final class OssListObjectsFunction implements Function<OssManager, Object> {

    public final OssManager ossManager;
    public final OSS oss;
    public final ListObjectsRequest listRequest;

    public OssListObjectsFunction(final OssManager manager, final OSS oss, final ListObjectsRequest request) {
        this.ossManager = manager;
        this.oss = oss;
        this.listRequest = request;
    }

    @Override
    public final Object apply(OssManager ossManager) {
        return this.ossManager.createGetListObjectObservableImpl(this.oss, this.listRequest);
    }

}
