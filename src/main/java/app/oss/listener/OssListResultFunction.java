/*
 * Mapping step that discards each ListObjectsResult and emits the list stored at construction, so
 * downstream sees that same list reference.
 */
package app.oss.listener;

import com.alibaba.sdk.android.oss.model.ListObjectsResult;

import io.reactivex.functions.Function;

import java.util.List;

public final class OssListResultFunction implements Function<ListObjectsResult, List> {

    public final List resultList;

    public OssListResultFunction(final List list) {
        this.resultList = list;
    }

    @Override
    public final List apply(ListObjectsResult result) {
        return this.resultList;
    }

}
