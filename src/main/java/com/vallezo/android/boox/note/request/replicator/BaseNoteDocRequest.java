/*
 * Base for requests that work on a DocReplicator. execute() hands the replicator given to the
 * constructor to the subclass's execute(DocReplicator) and returns the request itself, so callers
 * read results from its getters. It also carries optional sync intent args and a request id that
 * is created on first use.
 */
package com.vallezo.android.boox.note.request.replicator;

import com.vallezo.android.boox.note.data.intent.SyncIntentArgs;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.UUID;

public abstract class BaseNoteDocRequest extends RxBaseRequest {
    private SyncIntentArgs inputArgs;
    private DocReplicator docReplicator;
    private String requestId;

    public BaseNoteDocRequest(DocReplicator docReplicator) {
        this.docReplicator = docReplicator;
    }

    /**
     * Builds an Authorization header value by string concatenation; a null token gives "Bearer
     * null".
     */
    public String getBearerToken(String token) {
        return "Bearer " + token;
    }

    public DocReplicator getDocReplicator() {
        return docReplicator;
    }

    public SyncIntentArgs getInputArgs() {
        return inputArgs;
    }

    /**
     * Creates a random UUID string the first time the id is null or empty, then returns that same
     * id on later calls.
     */
    public String getRequestId() {
        if (StringUtils.isNullOrEmpty(requestId)) {
            requestId = UUID.randomUUID().toString();
        }
        return requestId;
    }

    public BaseNoteDocRequest setInputArgs(SyncIntentArgs inputArgs) {
        this.inputArgs = inputArgs;
        return this;
    }

    @Override
    public BaseNoteDocRequest execute() throws Exception {
        execute(docReplicator);
        return this;
    }

    public abstract void execute(DocReplicator docReplicator) throws Exception;
}
