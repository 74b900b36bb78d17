/*
 * Hooks the app into the DFU library's background update service: its notification opens
 * NotificationActivity, its debug output follows the app-wide debug flag, and its foreground
 * notification is titled with the firmware-updating text.
 */
package com.vallezo.android.boox.accessories.service;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.accessories.ui.NotificationActivity;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Override
    public boolean isDebug() {
        return Debug.getDebug();
    }

    @Override
    public void updateForegroundNotification(@NonNull NotificationCompat.Builder builder) {
        // Only the title is changed on the builder handed in by the service.
        builder.setContentTitle(ResManager.getString(R.string.peripheral_firmware_updating_tip));
    }
}
