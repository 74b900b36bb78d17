/*
 * RxJava consumer that ignores the emitted value and reloads the groups fragment from its root.
 * Any emission, true or false, triggers the reload.
 */
package app.subscription.ui.listener;

import com.vallezo.android.boox.subscription.ui.BaseGroupsFragment;

import io.reactivex.functions.Consumer;

public final class BooleanGroupsConsumer implements Consumer {
    public final BaseGroupsFragment fragment;

    public BooleanGroupsConsumer(BaseGroupsFragment baseGroupsFragment) {
        this.fragment = baseGroupsFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.loadRoot();
    }
}
