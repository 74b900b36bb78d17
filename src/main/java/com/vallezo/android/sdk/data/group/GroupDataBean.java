/*
 * Holds a group's id, number, name, description and member user ids, with public fields plus
 * accessors. Each setter returns this, so calls chain, for example new
 * GroupDataBean().setName(n).setGroupId(id) yields one bean with both fields set.
 */
package com.vallezo.android.sdk.data.group;

import java.util.List;

public class GroupDataBean {
    public String description;
    public String name;
    public String groupId;
    public List<String> userIds;
    public String groupNum;

    public String getDescription() {
        return description;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getName() {
        return name;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public GroupDataBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public GroupDataBean setGroupId(String id) {
        this.groupId = id;
        return this;
    }

    public GroupDataBean setGroupNum(String groupNum) {
        this.groupNum = groupNum;
        return this;
    }

    public GroupDataBean setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up in
     * this bean.
     */
    public GroupDataBean setUserIds(List<String> userIds) {
        this.userIds = userIds;
        return this;
    }
}
