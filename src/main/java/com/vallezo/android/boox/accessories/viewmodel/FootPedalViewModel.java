/*
 * Adds nothing to AccessoryViewModel; FootPedalFragment passes its class name to
 * AccessoryFragment.
 */
package com.vallezo.android.boox.accessories.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

public class FootPedalViewModel extends AccessoryViewModel {
    public FootPedalViewModel(@NonNull Application application) {
        super(application);
    }
}
