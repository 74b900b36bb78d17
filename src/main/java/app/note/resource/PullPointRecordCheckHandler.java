/*
 * Replaces each emitted item with the CheckPullPointRecordAction stored at construction; the input
 * is neither read nor cast.
 */
package app.note.resource;

import com.vallezo.android.boox.note.action.resource.CheckPullPointRecordAction;

import io.reactivex.functions.Function;

public final class PullPointRecordCheckHandler implements Function {
    public final CheckPullPointRecordAction action;

    public PullPointRecordCheckHandler(final CheckPullPointRecordAction action) {
        this.action = action;
    }

    @Override
    public final Object apply(Object data) {
        return this.action;
    }
}
