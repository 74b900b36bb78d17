/*
 * RxJava consumer that ignores the emitted value and reloads the groups fragment from its root
 * whenever a result arrives.
 */
package app.subscription.ui.listener;

import com.vallezo.android.boox.subscription.ui.BaseGroupsFragment;

import io.reactivex.functions.Consumer;

public final class ResultCodeConsumer implements Consumer {
    public final BaseGroupsFragment fragment;

    public ResultCodeConsumer(BaseGroupsFragment baseGroupsFragment) {
        this.fragment = baseGroupsFragment;
    }

    @Override
    public final void accept(Object obj) {
        this.fragment.loadRoot();
    }
}
