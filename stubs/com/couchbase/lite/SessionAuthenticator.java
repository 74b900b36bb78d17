// Replaces Couchbase Lite 3.x SessionAuthenticator: a sync gateway session sent as a cookie.
package com.couchbase.lite;

public final class SessionAuthenticator extends Authenticator {
    private final String sessionID;
    private final String cookieName;

    public SessionAuthenticator(String sessionID, String cookieName) {
        this.sessionID = sessionID;
        this.cookieName = cookieName == null ? "SyncGatewaySession" : cookieName;
    }

    @Override
    String cookie() {
        return sessionID == null ? null : cookieName + "=" + sessionID;
    }
}
