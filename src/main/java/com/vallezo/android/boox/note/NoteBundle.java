/*
 * Holds one eagerly created process-wide instance that hands out the note-side managers and shared
 * objects, each built on first use and then kept. NoteManager and HandlerManager are both built
 * from getEventBus, so they share the single EventBus of the bundle's EventBusHolder. Sync calls
 * go to the KNoteSyncManager and KSyncBundle singletons. start launches sync, and quit drops the
 * current NoteInfo and disposes every action disposable tracked so far.
 */
package com.vallezo.android.boox.note;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.action.PrepareSyncAction;
import com.vallezo.android.boox.note.couch.SyncGateway;
import com.vallezo.android.boox.note.eventhandler.EventHandlerManager;
import com.vallezo.android.boox.note.handler.HandlerManager;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.NoteInfo;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.utils.EventBusHolder;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class NoteBundle {

    private static final NoteBundle instance = new NoteBundle();
    private NoteManager noteManager;
    private HandlerManager handlerManager;
    private EventBusHolder eventBusHolder;
    private NoteInfo noteInfo;
    private NoteDrawingArgs drawingArgs;
    private EventHandlerManager eventHandlerManager;
    /**
     * Collects subscriptions registered through addActionDisposable so quit can dispose them
     * together.
     */
    private CompositeDisposable actionDisposables = new CompositeDisposable();

    private NoteBundle() {
    }

    /**
     * Replaces the composite after disposing it, because RxJava disposes at once anything added to
     * a disposed CompositeDisposable; without the new instance, every action added after quit
     * would be cancelled immediately.
     */
    private void resetActionDisposables() {
        actionDisposables.dispose();
        actionDisposables = new CompositeDisposable();
    }

    /**
     * Ignores its gateway argument; it only adapts the sync call to the consumer shape that
     * doOnNext expects, and an exception from sync propagates into the stream.
     */
    private void syncWithGateway(SyncGateway syncGateway) throws Exception {
        getSyncManager().sync();
    }

    private void applyScreenSize() {
        getDrawingArgs().setPageOriginWidth(ResManager.getScreenWidth());
        getDrawingArgs().setPageOriginHeight(ResManager.getScreenHeight());
    }

    @NonNull
    public static NoteBundle getInstance() {
        return instance;
    }

    public void addActionDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        actionDisposables.add(disposable);
    }

    public void closeSync() {
        getSyncManager().closeReplicator();
    }

    /**
     * Copies the given arguments and then overwrites the page origin size with the screen width
     * and height, so the source's own origin size is never kept; null input changes nothing.
     */
    public void copyDrawingArgsFrom(@Nullable final NoteDrawingArgs drawingArgs) {
        if (drawingArgs == null) {
            return;
        }
        getDrawingArgs().copyFrom(drawingArgs);
        applyScreenSize();
    }

    public NoteDrawingArgs getDrawingArgs() {
        if (drawingArgs == null) {
            drawingArgs = new NoteDrawingArgs();

        }
        return drawingArgs;
    }

    @NonNull
    public EventBus getEventBus() {
        return getEventBusHolder().getEventBus();
    }

    @NonNull
    public EventBusHolder getEventBusHolder() {
        if (eventBusHolder == null) {
            eventBusHolder = new EventBusHolder();
        }
        return eventBusHolder;
    }

    public EventHandlerManager getEventHandlerManager() {
        if (eventHandlerManager == null) {
            eventHandlerManager = new EventHandlerManager();
        }
        return eventHandlerManager;
    }

    @NonNull
    public HandlerManager getHandlerManager() {
        if (handlerManager == null) {
            handlerManager = new HandlerManager(getEventBus());
        }
        return handlerManager;
    }

    /**
     * Never returns null: a missing NoteInfo, including after quit or setNoteInfo(null), is
     * replaced by a new one.
     */
    public NoteInfo getNoteInfo() {
        if (noteInfo == null) {
            noteInfo = new NoteInfo();
        }
        return noteInfo;
    }

    @NonNull
    public NoteManager getNoteManager() {
        if (noteManager == null) {
            noteManager = new NoteManager(ResManager.getAppContext(), getEventBus());
        }
        return noteManager;
    }

    @NonNull
    public RenderMeasure getRenderMeasure() {
        return getNoteInfo().getRenderMeasure();
    }

    @NonNull
    public KSyncBundle getSyncBundle() {
        return KSyncBundle.getInstance();
    }

    @NonNull
    public GlobalEventBus getSyncGlobalEventBus() {
        return getSyncManager().getSyncGlobalEventBus();
    }

    @NonNull
    public KNoteSyncManager getSyncManager() {
        return KNoteSyncManager.getInstance();
    }

    @NonNull
    public String getSyncUserId() {
        return getSyncBundle().getSyncUserId();
    }

    public boolean isDocOpened() {
        return getNoteInfo().isDocOpened;
    }

    public void post(Object event) {
        getEventBusHolder().post(event);
    }

    /**
     * Clearing noteInfo means the next getNoteInfo builds a fresh NoteInfo, so isDocOpened and
     * getRenderMeasure read that new object's values afterward.
     */
    public void quit() {
        getEventHandlerManager().quit();
        setNoteInfo(null);
        resetActionDisposables();
    }

    public void removeActionDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        actionDisposables.remove(disposable);
    }

    public void setNoteInfo(NoteInfo noteInfo) {
        this.noteInfo = noteInfo;
    }

    /**
     * Starts the sync manager first, then subscribes to the PrepareSyncAction stream and runs sync
     * once for each gateway it emits.
     */
    public void start() {
        getSyncManager().start();

        new PrepareSyncAction().build()
                .doOnNext(this::syncWithGateway)
                .subscribe();
    }

    public void stopSync() {
        getSyncManager().stopReplicator();
    }
}
