package com.vallezo.android.boox.accessories;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.vallezo.android.boox.accessories.utils.Constant;
import com.vallezo.android.boox.accessories.viewmodel.AccessoryViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

/** The sheet's connection rules: one accessory at a time. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionRulesTest {

    @Test
    public void connectingASecondDeviceDropsTheFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PageTurner first = new PageTurner("1.0");
        PageTurner second = new PageTurner("C0:11:22:33:44:66", "1.0");
        AccessoryViewModel viewModel = new AccessoryViewModel(app);
        viewModel.connect(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID, first.device);
        AccessoriesJobsTest.settle(() -> viewModel.isConnected(first.device));
        viewModel.connect(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID, second.device); // drops the first
        ShadowBluetoothGatt firstLink = Shadow.extract(shadowOf(first.device).getBluetoothGatts().get(0));
        AccessoriesJobsTest.settle(firstLink::isClosed);
        assertFalse(viewModel.isConnected(first.device));
        viewModel.connect(Constant.REMOTE_CONTROL_FUNC_SERVICE_UUID, second.device);
        AccessoriesJobsTest.settle(() -> viewModel.isConnected(second.device));
    }
}
