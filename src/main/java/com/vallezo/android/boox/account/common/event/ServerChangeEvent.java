/*
 * Event that always has a server name and may have a display title, set through a chained setter.
 * The title getter falls back to the name, so listeners always get some text to show.
 */
package com.vallezo.android.boox.account.common.event;

import com.vallezo.android.sdk.utils.StringUtils;

public class ServerChangeEvent {
    private final String serverName;
    private String serverTitle;

    public ServerChangeEvent(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * A null or empty title returns serverName, so setServerTitle("") acts like never setting a
     * title.
     */
    public String getServerTitle() {
        if (StringUtils.isNullOrEmpty(serverTitle)) {
            return serverName;
        }
        return serverTitle;
    }

    /**
     * Returns this so the title can be chained right after the constructor.
     */
    public ServerChangeEvent setServerTitle(String serverTitle) {
        this.serverTitle = serverTitle;
        return this;
    }
}
