/*
 * Asks the cloud for the newest firmware for a peripheral, identified by its model, mac, current
 * version and build number. Before emitting the returned model, the action copies the peripheral's
 * mac and device name into it. These are the fields DownFirmwareAction uses to address the device
 * when it starts DFU.
 */
package com.vallezo.android.boox.accessories.action;

import com.vallezo.android.boox.accessories.model.PeripheralModel;
import com.vallezo.android.boox.accessories.service.AccessoryService;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;

import io.reactivex.Observable;

public class FetchNewVersionAction extends BaseCloudAction<PeripheralModel> {

    private final PeripheralModel peripheral;

    public FetchNewVersionAction(final PeripheralModel peripheral) {
        this.peripheral = peripheral;
    }

    @Override
    public Observable<PeripheralModel> create() {
        // The action itself is the emitted item, so the instance method fetchNewVersion can serve
        // as the map function on the cloud scheduler.
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .map(FetchNewVersionAction::fetchNewVersion);
    }

    private PeripheralModel fetchNewVersion() throws Exception {
        final PeripheralModel newVersion = RetrofitUtils.execute(ServiceFactory.getSpecifyService(AccessoryService.class, ClusterManager.getInstance().getCurrentCluster().getOnyxCloudDataHostBaseUrl()).getNewVersion(peripheral.model, peripheral.mac, peripheral.version, peripheral.buildNumber)).body();
        // The device identity is copied from the local peripheral so the result can be passed
        // straight to the download and DFU step.
        newVersion.mac = peripheral.mac;
        newVersion.deviceName = peripheral.deviceName;
        return newVersion;
    }

}
