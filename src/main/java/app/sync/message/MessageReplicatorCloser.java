/*
 * Stateless step that casts each emission to BaseReplicator, passes it to
 * CloseMessageReplicatorAction.toClosedResult, and then emits Boolean true; an exception thrown by
 * that call propagates instead.
 */
package app.sync.message;

import com.vallezo.android.boox.message.action.CloseMessageReplicatorAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.functions.Function;

public final class MessageReplicatorCloser implements Function {

    @Override
    public final Object apply(Object replicator) throws Exception {
        CloseMessageReplicatorAction.toClosedResult((BaseReplicator) replicator);
        return true;
    }

    public static final MessageReplicatorCloser INSTANCE = new MessageReplicatorCloser();
}
