/*
 * Holds the Wi‑Fi transfer screen's state: a single-thread RxScheduler created once in the
 * constructor, and a connection flag exposed as LiveData that starts as false.
 */
package com.vallezo.android.boox.transfer.wifi.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.sdk.data.model.FileModel;
import com.vallezo.android.sdk.rx.RxScheduler;

import io.reactivex.Scheduler;

public class WifiTransferViewModel extends BaseViewModel<FileModel> {
    private final MutableLiveData<RxScheduler> schedulerLiveData = new MutableLiveData<>();

    private final MutableLiveData<Boolean> boundConnected = new MutableLiveData<>(false);

    public WifiTransferViewModel(@NonNull Application application) {
        super(application);
        // The scheduler is set here, so getObserveOn has a value to read from construction on.
        schedulerLiveData.setValue(RxScheduler.newSingleThreadManager());
    }

    public MutableLiveData<Boolean> getBoundConnected() {
        return boundConnected;
    }

    public Scheduler getObserveOn() {
        return schedulerLiveData.getValue().getObserveOn();
    }

    public boolean isBoundConnected() {
        // Unboxes the LiveData value, which starts as false.
        return boundConnected.getValue();
    }

    public void setBoundConnected(boolean connected) {
        // MutableLiveData.setValue must run on the main thread, and it notifies observers of
        // getBoundConnected.
        boundConnected.setValue(connected);
    }
}
