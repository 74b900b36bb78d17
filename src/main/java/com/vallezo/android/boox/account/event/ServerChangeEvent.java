/*
 * Carries one server name string, fixed at construction and read back through its only getter.
 */
package com.vallezo.android.boox.account.event;

public class ServerChangeEvent {

    private String serverName;

    public ServerChangeEvent(String name) {
        this.serverName = name;
    }

    public String getServerName() {
        return serverName;
    }

}
