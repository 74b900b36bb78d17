/*
 * Mutable, chainable holder of the settings for one sync gateway session: endpoint URL, session
 * id, session cookie name, replicator direction and the signed-in account. Each setter returns
 * this, so a whole configuration can be built in one expression. The defaults are the cookie name
 * shown below and push-and-pull replication.
 */
package com.vallezo.android.boox.note.couch;

import androidx.annotation.NonNull;

import com.couchbase.lite.AbstractReplicatorConfiguration;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.utils.JSONUtils;

public class SyncGateway {
    private String url;
    private String sessionId;
    private String cookieName = "SyncGatewaySession";
    private AbstractReplicatorConfiguration.ReplicatorType replicatorType = AbstractReplicatorConfiguration.ReplicatorType.PUSH_AND_PULL;
    private OnyxAccountModel account;

    public OnyxAccountModel getAccount() {
        return account;
    }

    public String getCookieName() {
        return cookieName;
    }

    public AbstractReplicatorConfiguration.ReplicatorType getReplicatorType() {
        return replicatorType;
    }

    public String getSessionID() {
        return sessionId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        // Requires setAccount to have been called with a non-null account; otherwise the getUid
        // call throws a NullPointerException.
        return getAccount().getUid();
    }

    public SyncGateway setAccount(OnyxAccountModel account) {
        this.account = account;
        return this;
    }

    public SyncGateway setCookieName(String cookieName) {
        this.cookieName = cookieName;
        return this;
    }

    public SyncGateway setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType replicatorType) {
        this.replicatorType = replicatorType;
        return this;
    }

    public SyncGateway setSessionID(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public SyncGateway setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        // The URL is not included, and a missing account prints as an empty string.
        return "sessionID:" + sessionId + ",cookieName:" + cookieName + ",account:" + (account == null ? "" : account.toString());
    }

    @Override
    @NonNull
    public SyncGateway clone() {
        // The copy is made by a JSON round trip rather than by field assignment, so it holds only
        // what the JSON mapping writes and reads back.
        return JSONUtils.parseObject(JSONUtils.toJson(this), SyncGateway.class);
    }
}
