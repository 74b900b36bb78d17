/*
 * Pans the note viewport by a fixed dx and dy. The stream hops from the Android main thread to the
 * note manager's scheduler to run the translation request, then returns to the main thread. Each
 * stage passes the action itself along, so subscribers receive this same instance.
 */
package com.vallezo.android.boox.note.action.zoom;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.request.note.zoom.TranslateViewPortRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class TranslateViewPortAction extends BaseNoteAction<TranslateViewPortAction> {

    private float dx;
    private float dy;

    public TranslateViewPortAction(final NoteBundle dataBundle, final float dx, final float dy) {
        super(dataBundle);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public Observable<TranslateViewPortAction> create() {
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::passSelf)
                .observeOn(getNoteManager().getObserveOn())
                .map(TranslateViewPortAction::translateViewPort)
                .observeOn(AndroidSchedulers.mainThread())
                .map(TranslateViewPortAction::finish);
    }

    private TranslateViewPortAction passSelf(final TranslateViewPortAction onyxNoteTranslateAction) throws Exception {
        return self();
    }

    private TranslateViewPortAction translateViewPort() throws Exception {
        // Minimum-translation support is always turned on for this pan.
        new TranslateViewPortRequest(getNoteManager())
                .setDx(dx)
                .setDy(dy)
                .setSupportMinTranslation(true)
                .execute();
        return this;
    }

    private TranslateViewPortAction self() {
        return this;
    }

    private TranslateViewPortAction finish() {
        return this;
    }
}
