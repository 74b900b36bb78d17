/*
 * Holds the identity and update details of a peripheral, such as its address, model, version,
 * download url and checksum.
 */
package com.vallezo.android.boox.accessories.model;

import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PeripheralModel extends BaseData implements Serializable {
    public String mac;
    public String deviceName;
    public String model;
    public String version;
    /**
     * Defaults to 1 when no build number is assigned.
     */
    public int buildNumber = 1;
    public String url;
    public List<String> changeList;
    public String md5;
    public String manufacturer;

    /**
     * Returns null for a null or empty list. Otherwise each entry is followed by CRLF, so
     * ["a","b"] gives "a\r\nb\r\n".
     */
    public String flatChangeList() {
        if (CollectionUtils.isNullOrEmpty(changeList)) {
            return null;
        }
        StringBuilder changeText = new StringBuilder();
        for (String change : changeList) {
            changeText.append(change).append("\r\n");
        }
        return changeText.toString();
    }
}
