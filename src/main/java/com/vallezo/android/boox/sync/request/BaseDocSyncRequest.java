/*
 * Base for sync requests bound to one DocReplicator. The no-argument execute forwards the
 * replicator given at construction to the subclass's execute, and helpers build a Bearer
 * authorization value and a per-request id.
 */
package com.vallezo.android.boox.sync.request;

import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.UUID;

public abstract class BaseDocSyncRequest<T> extends RxBaseRequest<T> {

    private final DocReplicator docReplicator;
    private String requestId;

    public BaseDocSyncRequest(DocReplicator docReplicator) {
        this.docReplicator = docReplicator;
    }

    public abstract T execute(DocReplicator replicator) throws Exception;

    @Override
    public T execute() throws Exception {
        return execute(docReplicator);
    }

    public String getBearerToken(String accessToken) {
        return "Bearer " + accessToken;
    }

    public DocReplicator getDocReplicator() {
        return docReplicator;
    }

    /**
     * Creates a random UUID on the first call and returns it unchanged afterwards, so every use
     * within one request sees the same id.
     */
    public String getRequestId() {
        if (StringUtils.isNullOrEmpty(requestId)) {
            requestId = UUID.randomUUID().toString();
        }
        return requestId;
    }
}
