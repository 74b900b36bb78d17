/*
 * Fills a Firmware object in place with this device's model, brand, default locale and screen size
 * in pixels, then returns that same instance.
 */
package com.vallezo.android.boox.common

import android.os.Build
import com.vallezo.android.sdk.data.model.Firmware
import com.vallezo.android.sdk.rx.RxBaseAction
import com.vallezo.android.sdk.utils.DeviceInfoUtil
import com.vallezo.android.sdk.utils.PackageUtils
import com.vallezo.android.sdk.utils.ResManager
import java.util.Locale

fun Firmware.simple(): Firmware {
    val screen = DeviceInfoUtil.getScreenResolution(RxBaseAction.getAppContext())
    return apply {
        // The model string is the hardware model, a hyphen, then this app's display name.
        model =
            Build.MODEL + "-" + PackageUtils.getAppDisplayName(ResManager.getAppContext(), ResManager.getAppContext().packageName)
        brand = Build.BRAND
        lang = Locale.getDefault().toString()
        widthPixels = screen.x
        heightPixels = screen.y
    }
}
