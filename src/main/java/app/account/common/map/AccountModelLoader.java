/*
 * RxJava mapping step that saves an account model through the user-info action and passes the same
 * model downstream unchanged.
 */
package app.account.common.map;

import com.vallezo.android.boox.account.common.action.LoadUserInfoAction;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;

import io.reactivex.functions.Function;

public final class AccountModelLoader implements Function<OnyxAccountModel, OnyxAccountModel> {
    /**
     * The class holds no state, so one shared instance can serve every stream.
     */
    public static final AccountModelLoader INSTANCE = new AccountModelLoader();

    @Override
    public OnyxAccountModel apply(OnyxAccountModel accountModel) throws Exception {
        LoadUserInfoAction.saveAccount(accountModel);
        return accountModel;
    }
}
