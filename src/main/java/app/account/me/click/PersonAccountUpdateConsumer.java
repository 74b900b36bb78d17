/*
 * RxJava consumer that makes the person fragment refresh through its account-update handler each
 * time an account model arrives.
 */
package app.account.me.click;

import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.me.PersonFragment;

import io.reactivex.functions.Consumer;

public final class PersonAccountUpdateConsumer implements Consumer<OnyxAccountModel> {
    public final PersonFragment fragment;

    public PersonAccountUpdateConsumer(PersonFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The received model is not passed on; the handler is called with a null event instead.
     */
    @Override
    public void accept(OnyxAccountModel accountModel) {
        fragment.onUpdateAccountEvent(null);
    }
}
