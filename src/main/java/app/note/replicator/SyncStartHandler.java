/*
 * Stateless step that passes the emitted OnyxAccountModel to StartSyncAction.startNoteBundle and
 * then emits Boolean true; if that call throws, the exception propagates instead.
 */
package app.note.replicator;

import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.note.action.replicator.StartSyncAction;

import io.reactivex.functions.Function;

public final class SyncStartHandler implements Function {

    public static final SyncStartHandler INSTANCE = new SyncStartHandler();

    @Override
    public final Object apply(final Object account) throws Exception {
        StartSyncAction.startNoteBundle((OnyxAccountModel) account);
        return true;
    }
}
