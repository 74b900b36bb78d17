package com.vallezo.android.sdk.data.group;

/**
 * What a member may do in a note group.
 */
public class GroupRoleBean {
    public boolean read;
    public boolean write;
}
