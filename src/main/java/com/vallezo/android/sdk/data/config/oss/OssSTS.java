package com.vallezo.android.sdk.data.config.oss;

/**
 * The service that hands out temporary object-storage credentials: its base URL.
 */
public class OssSTS {
    private String server;

    public OssSTS() {
    }

    public OssSTS(String server) {
        this.server = server;
    }

    public OssSTS(OssSTS copy) {
        this.server = copy.server;
    }

    public String getServer() {
        return server;
    }
}
