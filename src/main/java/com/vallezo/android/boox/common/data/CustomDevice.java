/*
 * Device subclass plus two helpers that patch SDK static fields through reflection.
 * applyToCurrentDevice replaces Device's current device with a CustomDevice, which reports 4096 as
 * its max touch pressure, but only when the SDK chose the generic BaseDevice index.
 * applyToNewSyncFilesPath points KSyncConstant's sync path at the app's external storage dir. Both
 * read the field first and return quietly when the read yields null.
 */
package com.vallezo.android.boox.common.data;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.base.utils.ReflectUtils;
import com.vallezo.android.sdk.data.sync.KSyncConstant;
import com.vallezo.android.sdk.device.BaseDevice;
import com.vallezo.android.sdk.device.Device;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ReflectUtil;

import java.util.concurrent.atomic.AtomicReference;

public class CustomDevice extends BaseDevice {


    @Override
    public float getMaxTouchPressure() {
        return 4096;
    }

    // Swaps the generic BaseDevice instance for a CustomDevice via reflection
    public static void applyToCurrentDevice() {
        // Captured before the swap so the log can show the old and new class names.
        BaseDevice device = Device.currentDevice();
        AtomicReference<Object> atomicReference = new AtomicReference< Object>();
        ReflectUtil.getStaticFieldSafely(atomicReference, Device.class,"currentDeviceIndex");
        // A null read means the field could not be fetched or is unset; nothing is changed then.
        if(atomicReference.get() ==null)return;
        // A specific device model keeps its own implementation; only the generic fallback is
        // replaced.
        if((Device.DeviceIndex)atomicReference.get() != Device.DeviceIndex.BaseDevice)return;
        boolean success = ReflectUtils.setStaticFiledNewInstance(Device.class, "currentDevice", new CustomDevice());
        if(success == false){
            Debug.w(CustomDevice.class,"set new BaseDevice failed ");
            return;
        }
        Debug.d(CustomDevice.class,new StringBuilder("oldDevice:").append(device.getClass().getSimpleName())
                .append(",newDevice:").append(Device.currentDevice().getClass().getSimpleName()).toString());
    }

    public static void applyToNewSyncFilesPath() {
        String current = KSyncConstant.KSYNC_FILES_PATH;
        AtomicReference<Object> atomicReference = new AtomicReference< Object>();
        ReflectUtil.getStaticFieldSafely(atomicReference, KSyncConstant.class,"KSYNC_FILES_PATH");
        if(atomicReference.get() ==null)return;
        // Overwrites the path with the app's external storage dir; when the reflective set reports
        // failure, the previous path is logged and kept.
        boolean useNewPath = ReflectUtils.setStaticFiledNewInstance(KSyncConstant.class, "KSYNC_FILES_PATH", DirUtils.getAppExternalStorageDir());
        if(useNewPath == false){
            Debug.w(CustomDevice.class,"set new syncFilesDir failed,current:" + current);
            return;
        }
        Debug.d(CustomDevice.class,"oldSyncFilesPath:" + current + ",newSyncFilesPath:" + current);
    }
}
