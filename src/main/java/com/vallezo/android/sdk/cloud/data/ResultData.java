package com.vallezo.android.sdk.cloud.data;

/**
 * A cloud reply carrying one value, as the cloud layer names it: the data layer's ResultData.
 */
public class ResultData<T> extends com.vallezo.android.sdk.data.utils.ResultData<T> {

    public ResultData() {
    }

    public ResultData(T data) {
        super(data);
    }
}
