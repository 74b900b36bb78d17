/*
 * Event object carrying one scan result from the scanning library.
 */
package com.vallezo.android.boox.transfer.wifi.event;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanResultEvent {

    public ScanResultEvent(HmsScan result) {
        this.result = result;
    }

    public HmsScan result;
}
