/*
 * Plain holder for a group member's profile, contact details and role, all public with no
 * accessors.
 */
package com.vallezo.android.sdk.data.group;

public class GroupUserBean {
    public String uid;
    public String avatar;
    public String area_code;
    public String sex;
    public String avatarUrl;
    public String nickname;
    public String name;
    public String phone;
    public GroupRoleBean role;
}
