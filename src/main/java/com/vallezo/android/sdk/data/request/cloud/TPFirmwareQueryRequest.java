/*
 * Asks the OTA service which touch-panel firmware is available for this device. execute parses the
 * device's touch-panel detail string into at most one capacitive and one stylus entry and records
 * each entry's type under its touchName. It sends the entries in one query, then files each
 * returned firmware under its type, so callers read results by "Capacitive" or "Stylus" keys
 * through getResultMap.
 */
package com.vallezo.android.sdk.data.request.cloud;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.QueryResult;
import com.vallezo.android.sdk.data.model.TPFirmware;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.v1.ServiceFactory;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class TPFirmwareQueryRequest extends BaseCloudRequest {

    /**
     * Maps touchName to a type label; if both entries share a touchName, the stylus label replaces
     * the capacitive one.
     */
    private Map<String, String> touchTypes = new HashMap<>();
    private Map<String, TPFirmware> resultMap = new HashMap<>();

    public TPFirmwareQueryRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        QueryResult<TPFirmware> queryResult = new QueryResult<>();
        String tpDetailInfo = Device.currentDevice().getTPDetailsInfo();
        TPFirmware touch = TPFirmware.getCapacitiveFromString(tpDetailInfo);
        if (touch != null) {
            touchTypes.put(touch.touchName, "Capacitive");
            queryResult.add(touch);
        }
        TPFirmware stylus = TPFirmware.getStylusFromString(tpDetailInfo);
        if (stylus != null) {
            touchTypes.put(stylus.touchName, "Stylus");
            queryResult.add(stylus);
        }

        Response<List<TPFirmware>> response = RetrofitUtils.executeCall(ServiceFactory.getOTAService(parent.getCloudConf().getApiBase()).tpFirmwareUpdate(queryResult));
        if (response.isSuccessful()) {
            for (TPFirmware item : response.body()) {
                if (item != null) {
                    // A returned touchName that was not sent maps to a null key, and a later item
                    // of the same type replaces an earlier one. An unsuccessful response leaves
                    // the map empty, so hasValidFirmware reports false.
                    resultMap.put(touchTypes.get(item.touchName), item);
                }
            }
        }
    }

    public Map<String, TPFirmware> getResultMap() {
        return resultMap;
    }

    public boolean hasValidFirmware() {
        return !CollectionUtils.isNullOrEmpty(resultMap);
    }
}
