/*
 * Adds nothing to AccessoryViewModel; RemoteControlFragment passes its class name to
 * AccessoryFragment.
 */
package com.vallezo.android.boox.accessories.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class RemoteControlViewModel extends AccessoryViewModel {
    public RemoteControlViewModel(@NonNull Application application) {
        super(application);
    }
}
