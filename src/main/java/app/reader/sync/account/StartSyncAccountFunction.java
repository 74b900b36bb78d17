/*
 * Map step that passes each emitted account model to the sync action's onAccountLoaded, then emits
 * true.
 */
package app.reader.sync.account;

import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.reader.action.sync.StartReaderSyncAction;

import io.reactivex.functions.Function;

public final class StartSyncAccountFunction implements Function {
    public final StartReaderSyncAction syncAction;

    public StartSyncAccountFunction(StartReaderSyncAction syncAction) {
        this.syncAction = syncAction;
    }

    @Override
    public final Object apply(Object account) {
        // An item that is not an OnyxAccountModel fails the cast before onAccountLoaded is called.
        syncAction.onAccountLoaded((OnyxAccountModel) account);
        // This returns Boolean true regardless of onAccountLoaded's outcome, unless
        // onAccountLoaded throws.
        return true;
    }
}
