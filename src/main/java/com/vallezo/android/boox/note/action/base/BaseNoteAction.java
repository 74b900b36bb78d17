/*
 * Base for note actions that work against one note bundle. Each observable from build registers
 * its subscription with the bundle when subscribed and removes it when it ends. The getters reach
 * the event bus, drawing scale, note manager and note scheduler through that same bundle.
 */
package com.vallezo.android.boox.note.action.base;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base class for note actions, holds a reference to the note bundle.
 */
public abstract class BaseNoteAction<T> extends RxBaseAction<T> {

    private final NoteBundle dataBundle;
    private Disposable actionDisposable;

    public BaseNoteAction(NoteBundle dataBundle) {
        this.dataBundle = dataBundle;
    }

    /**
     * The disposable is kept so detachDisposable can remove the same one later; while it is
     * registered, the bundle can dispose the running action.
     */
    private void attachDisposable(Disposable disposable) {
        actionDisposable = disposable;
        dataBundle.addActionDisposable(disposable);
    }

    private void detachDisposable() {
        dataBundle.removeActionDisposable(actionDisposable);
    }

    @Override
    public Observable<T> build() {
        // doFinally runs on completion, error and disposal alike, so the disposable leaves the
        // bundle in each case.
        return super.build()
                .doOnSubscribe(this::attachDisposable)
                .doFinally(this::detachDisposable);
    }

    public Observable<NoteManager> createNoteObservable() {
        return getNoteManager().createObservable();
    }

    public NoteBundle getDataBundle() {
        return dataBundle;
    }

    public EventBus getEventBus() {
        return getDataBundle().getEventBus();
    }

    public float getNormalizeScale() {
        return getDataBundle().getDrawingArgs().getNormalizeScale();
    }

    public NoteManager getNoteManager() {
        return getDataBundle().getNoteManager();
    }

    public Scheduler getNoteScheduler() {
        return getNoteManager().getObserveOn();
    }
}
