/*
 * Error consumer for an RxJava stream that hides the avatar fragment's progress dialog when the
 * stream fails; the throwable is neither logged nor shown.
 */
package app.account.me.click;

import com.vallezo.android.boox.account.me.AvatarFragment;

import io.reactivex.functions.Consumer;

public final class AvatarErrorConsumer implements Consumer<Throwable> {
    public final AvatarFragment fragment;

    public AvatarErrorConsumer(AvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) {
        fragment.dismissProgressDialog();
    }
}
