/*
 * Supplies a wait condition for the Nordic BLE request queue that is met while the given service
 * manager reports itself ready.
 */
package app.accessories.ble.callback;

import com.vallezo.android.boox.accessories.manager.BleServiceManager;

import no.nordicsemi.android.ble.ConditionalWaitRequest;

public final class ReadyCondition implements ConditionalWaitRequest.Condition<Void> {
    public final BleServiceManager manager;

    public ReadyCondition(BleServiceManager manager) {
        this.manager = manager;
    }

    /**
     * The Void argument is ignored; readiness is read from the manager again on each evaluation.
     */
    @Override
    public boolean predicate(Void o) {
        return manager.isReady();
    }
}
