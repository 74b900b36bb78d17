/*
 * Serializable holder with public name, desc, email and zipFile strings plus ServerInfo and
 * Firmware objects, and no behavior.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.ServerInfo;

import java.io.Serializable;

public class LogCollection implements Serializable {
    public String name;
    public String desc;
    public String email;
    public String zipFile;

    public ServerInfo serverInfo;
    public Firmware firmware;
}
