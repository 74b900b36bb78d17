/*
 * Pairs a socket account with the online and selected flags a list row reads.
 */
package com.vallezo.android.boox.transfer.wifi.data;

import com.vallezo.android.boox.transfer.wifi.model.SocketAccount;

public class SelectableSocketAccount {

    public boolean online;

    public boolean selected;

    public SocketAccount socketAccount;
}
