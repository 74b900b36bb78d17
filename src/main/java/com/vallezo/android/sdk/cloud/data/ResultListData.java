package com.vallezo.android.sdk.cloud.data;

/**
 * A cloud reply carrying a page of items, as the cloud layer names it: the data layer's
 * ResultListData (its Data is reached through this name too).
 */
public class ResultListData<T> extends com.vallezo.android.sdk.data.utils.ResultListData<T> {

    public ResultListData() {
    }
}
