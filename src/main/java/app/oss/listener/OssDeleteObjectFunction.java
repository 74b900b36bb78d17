/*
 * Mapping step that, given an OSS client, returns the OssManager's delete observable for the
 * object key stored at construction.
 */
package app.oss.listener;

import com.alibaba.sdk.android.oss.OSS;
import com.vallezo.android.boox.common.oss.OssManager;

import io.reactivex.functions.Function;

public final class OssDeleteObjectFunction implements Function<OSS, Object> {

    public final OssManager ossManager;
    public final String objectKey;

    public OssDeleteObjectFunction(final OssManager manager, final String key) {
        this.ossManager = manager;
        this.objectKey = key;
    }

    @Override
    public final Object apply(OSS oss) {
        return this.ossManager.createDeleteObjectObservable(this.objectKey);
    }

}
