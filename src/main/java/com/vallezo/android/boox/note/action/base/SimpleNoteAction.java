/*
 * Runs one wrapped request as a note action: the request's execute is called on the note manager's
 * scheduler and its result is emitted as the single item.
 */
package com.vallezo.android.boox.note.action.base;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import io.reactivex.Observable;

public class SimpleNoteAction<T> extends BaseNoteAction<T> {

    private final RxBaseRequest<T> request;

    public SimpleNoteAction(NoteBundle bundle, RxBaseRequest<T> request) {
        super(bundle);
        this.request = request;
    }

    @Override
    public Observable<T> create() {
        return Observable.just(request)
                .observeOn(getNoteManager().getObserveOn())
                .map(RxBaseRequest::execute);
    }
}
