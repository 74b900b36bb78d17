/*
 * Holds a count together with a list of group messages as results.
 */
package com.vallezo.android.sdk.data.group;

import java.util.List;

public class GroupMessageListBean {
    public int count;
    public List<GroupMessageBean> results;
}
