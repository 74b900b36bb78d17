/*
 * Lets data binding observe a ViewModel by implementing the Observable contract and handing
 * callback registration and notification to a PropertyChangeRegistry. Subclasses call
 * notifyPropertyChanged with a binding property id to refresh one property, or notifyChange to
 * refresh every binding.
 */
package com.vallezo.android.boox.common.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.AndroidViewModel;

public class ObservableViewModel extends AndroidViewModel implements Observable {

    private final PropertyChangeRegistry changeRegistry = new PropertyChangeRegistry();

    public ObservableViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        changeRegistry.add(callback);
    }

    public void notifyChange() {
        // Data binding reads property id 0 as "all properties changed".
        changeRegistry.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int property) {
        changeRegistry.notifyCallbacks(this, property, null);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        changeRegistry.remove(callback);
    }
}
