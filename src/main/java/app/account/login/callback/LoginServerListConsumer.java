/*
 * RxJava consumer that stores each list of API server entries it receives in the login fragment's
 * phone login view model.
 */
package app.account.login.callback;

import com.vallezo.android.boox.account.login.BaseLoginFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class LoginServerListConsumer implements Consumer<List> {
    public final BaseLoginFragment fragment;

    public LoginServerListConsumer(BaseLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The list is raw-typed and is passed on as received.
     */
    @Override
    public void accept(List apiServerBeans) {
        fragment.phoneLoginViewModel.setServerItemList(apiServerBeans);
    }
}
