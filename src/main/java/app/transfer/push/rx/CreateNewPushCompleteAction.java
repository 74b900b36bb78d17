/*
 * RxJava completion action that null-checks the stored push action and then hands it, with the
 * subject, to RxUtils.done.
 */
package app.transfer.push.rx;

import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;
import com.vallezo.android.sdk.rx.RxUtils;

import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

public final class CreateNewPushCompleteAction implements Action {
    public final CreateNewPushAction createNewPushAction;
    public final PublishSubject pushSubject;

    public CreateNewPushCompleteAction(CreateNewPushAction createNewPushAction, PublishSubject pushSubject) {
        this.createNewPushAction = createNewPushAction;
        this.pushSubject = pushSubject;
    }

    @Override
    public final void run() {
        // Fails with NullPointerException at completion if no action was supplied, before
        // RxUtils.done is called.
        Objects.requireNonNull(createNewPushAction);
        RxUtils.done(pushSubject, createNewPushAction);
    }
}
