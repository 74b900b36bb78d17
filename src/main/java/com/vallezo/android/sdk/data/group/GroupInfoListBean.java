package com.vallezo.android.sdk.data.group;

import java.util.List;

/**
 * The note groups of an account, as the sync service lists them.
 */
public class GroupInfoListBean {
    public int count;
    public List<GroupInfoBean> results;
}
