/*
 * Mapping step that turns an OSS client into the list-objects observable built by
 * OssManager.createGetListObjectObservable from that client and the stored GetListObjectBean.
 */
package app.oss.listener;

import com.alibaba.sdk.android.oss.OSS;
import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.sdk.data.config.oss.GetListObjectBean;

import io.reactivex.functions.Function;

public final class OssGetListObjectFunction implements Function<OSS, Object> {

    public final OssManager ossManager;
    public final GetListObjectBean getListBean;

    public OssGetListObjectFunction(final OssManager manager, final GetListObjectBean bean) {
        this.ossManager = manager;
        this.getListBean = bean;
    }

    @Override
    public final Object apply(OSS oss) {
        // Unlike the delete function, the received client is forwarded, so the listing uses
        // whichever client the upstream emits.
        return this.ossManager.createGetListObjectObservable(oss, this.getListBean);
    }

}
