/*
 * Keeps the process-wide sync progress for documents and turns status changes into per-provider
 * progress records. The single instance holds one KSyncProgress, and the query methods read
 * through it. After start registers the instance with its EventBusHolder, a
 * SyncProgressUpdateEvent sent through post reaches onSyncProgressUpdateEvent on the main thread.
 * From there it goes to handleProgressList, the same sink that startSyncToThirdNote and
 * syncToThirdNoteError feed one DocProgressBean at a time. createObservable lets callers continue
 * work with the manager on a lazily created single-thread scheduler.
 */
package com.vallezo.android.boox.sync.progress;

import com.vallezo.android.boox.note.data.sync.KSyncStatus;
import com.vallezo.android.boox.sync.model.KSyncType;
import com.vallezo.android.boox.sync.progress.event.SyncProgressUpdateEvent;
import com.vallezo.android.boox.sync.progress.model.DocProgressBean;
import com.vallezo.android.boox.sync.progress.model.DocProgressListBean;
import com.vallezo.android.boox.sync.progress.model.KSyncProgress;
import com.vallezo.android.sdk.data.SyncStatus;
import com.vallezo.android.sdk.data.model.cloudnote.Provider;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.EventBusHolder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KSyncProgressManager {

    /**
     * Created eagerly, and the private constructor prevents other instances, so every caller
     * shares the same syncProgress and eventBusHolder.
     */
    private static final KSyncProgressManager instance = new KSyncProgressManager();
    private final KSyncProgress syncProgress = new KSyncProgress();
    private final EventBusHolder eventBusHolder = new EventBusHolder();
    private RxScheduler scheduler;

    private KSyncProgressManager() {
    }

    /**
     * Created on first use and then reused, so getObserveOn and createObservable schedule on the
     * same single thread.
     */
    private RxScheduler getScheduler() {
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    private void register(Object subscriber) {
        getEventBusHolder().register(subscriber);
    }

    /**
     * Wraps one bean in a new one-element list so that single updates and event batches share
     * handleProgressList.
     */
    private void handleDocProgress(DocProgressBean progress) {
        handleProgressList(new DocProgressListBean().addDocProgress(progress));
    }

    /**
     * Returns at once for a null or empty list, so events carrying no beans have no effect.
     */
    private void handleProgressList(DocProgressListBean progressList) {
        if (CollectionUtils.isNullOrEmpty(progressList.getList())) {
            return;
        }
    }

    public static KSyncProgressManager getInstance() {
        return instance;
    }

    /**
     * Emits this manager once, delivered on the single-thread scheduler rather than on the
     * subscribing thread.
     */
    public Observable<KSyncProgressManager> createObservable() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    public List<Provider> getAuthProviders() {
        return Collections.emptyList();
    }

    public EventBusHolder getEventBusHolder() {
        return eventBusHolder;
    }

    public Scheduler getObserveOn() {
        return getScheduler().getObserveOn();
    }

    public List<String> getOnyxSyncFailDocList() {
        return syncProgress.getOnyxSyncFailDocList();
    }

    /**
     * Goes through KSyncProgress.getSyncDocProgress, so asking about an unknown document id stores
     * an empty entry for it and returns STOPPED.
     */
    public int getSyncDocStatus(final String documentId) {
        return getkSyncProgress().getSyncDocStatus(documentId);
    }

    public KSyncProgress getkSyncProgress() {
        return syncProgress;
    }

    public boolean isDocSyncingToThirdParty(String documentId) {
        return syncProgress.isSyncingToThirdParty(documentId);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, whatever thread posted. It
     * is reached only after start has registered this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncProgressUpdateEvent(SyncProgressUpdateEvent event) {
        handleProgressList(event.getList());
    }

    public void post(final Object event) {
        getEventBusHolder().post(event);
    }

    public void start() {
        register(this);
    }

    /**
     * Emits one SYNCING bean per provider from getAuthProviders. Each bean takes its sync code
     * from KSyncType.getProviderSyncType and carries the fixed note-app scope.
     */
    public void startSyncToThirdNote(final String documentId) {
        for (Provider p: getAuthProviders()) {
            handleDocProgress(new DocProgressBean()
                    .setDocumentId(documentId)
                    .setSyncType(KSyncType.getProviderSyncType(p))
                    .setSyncStatus(new KSyncStatus().setStatus(SyncStatus.SYNCING))
                    .setScope("com.vallezo.android.note"));
        }
    }

    /**
     * Counterpart of startSyncToThirdNote that marks each provider FAILED instead of SYNCING.
     */
    public void syncToThirdNoteError(final String documentId) {
        for (Provider p: getAuthProviders()) {
            handleDocProgress(new DocProgressBean()
                    .setDocumentId(documentId)
                    .setSyncType(KSyncType.getProviderSyncType(p))
                    .setSyncStatus(new KSyncStatus().setStatus(SyncStatus.FAILED))
                    .setScope("com.vallezo.android.note"));
        }
    }

}
