/*
 * Closes a batch of replicators and then records commit points for documents that pushed data.
 * create() first closes each listed replicator on the manager's observable, marking it finished
 * and, if the batch failed, reporting the failure; it then switches to the sync tree scheduler to
 * add commit points. The two passes run in that order, so commits happen only after every close
 * attempt. A null or empty list makes both passes return at once.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.request.commit.AddNoteDocCommitPointRequest;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

/**
 * stop the finished replicators, and commit the point of docs with pushed data.
 */

public class CloseFinishedDocReplicatorAction extends BaseNoteReplicatorManagerAction<CloseFinishedDocReplicatorAction> {

    /**
     * Stays null when built with the no-argument constructor, which both passes treat as nothing
     * to do.
     */
    private List<ReplicatorInfo> infos;
    /**
     * Defaults to a successful run; setSuccess(false) before create() makes each closed replicator
     * also be reported as failed.
     */
    private boolean success = true;

    public CloseFinishedDocReplicatorAction() {
    }

    public CloseFinishedDocReplicatorAction(ReplicatorInfo info) {
        this(Collections.singletonList(info));
    }

    public CloseFinishedDocReplicatorAction(List<ReplicatorInfo> infos) {
        this.infos = infos;
    }

    public CloseFinishedDocReplicatorAction setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public Observable<CloseFinishedDocReplicatorAction> create() {
        // The commit pass is moved to the tree scheduler, so it runs after closing on a different
        // thread.
        return createObservable().map(this::closeAllFromManager).
                observeOn(getSyncManager().getTreeScheduler()).
                map(this::commitAllFromAction);
    }

    private CloseFinishedDocReplicatorAction closeAllFromManager(NoteDocReplicatorManager manager) throws Exception {
        return closeAll();
    }

    private CloseFinishedDocReplicatorAction commitAllFromAction(CloseFinishedDocReplicatorAction action) throws Exception {
        return commitAll();
    }

    /**
     * 关闭列表中所有正在运行的 replicator
     *
     * @return 返回当前对象
     */
    private CloseFinishedDocReplicatorAction closeAll() {
        if (CollectionUtils.isNullOrEmpty(infos)) {
            return this;
        }
        for (final ReplicatorInfo info : infos) {
            closeReplicator(info, success);
        }
        return this;
    }

    /**
     * 关闭一个正在运行的 replicator
     *
     * @param info    replicator info
     * @param success 同步是否成功
     */
    private void closeReplicator(final ReplicatorInfo info, boolean success) {
        // Only running replicators are considered; an info whose document has none running is
        // skipped silently.
        NoteDocReplicator replicator = getNoteReplicatorManager().getRunningDocReplicator(info.getDocumentId());
        if (replicator == null) {
            return;
        }
        // If the replicator refuses to close, it is neither finished nor failed, leaving it for a
        // later attempt.
        if (!replicator.tryCloseReplicator()) {
            return;
        }
        getNoteReplicatorManager().finishReplicator(info);
        if (!success) {
            getNoteReplicatorManager().onReplicateFail(info);
        }
    }

    /**
     * 提交所有已推送数据的 replicator，在同步树线程执行
     *
     * @return 返回当前对象
     */
    private CloseFinishedDocReplicatorAction commitAll() throws Exception {
        if (CollectionUtils.isNullOrEmpty(infos)) {
            return this;
        }
        for (final ReplicatorInfo info : infos) {
            commitPushedDoc(info);
        }
        return this;
    }

    /**
     * 为已推送数据的 replicator 添加提交点。
     *
     * @param info replicator info
     */
    private void commitPushedDoc(ReplicatorInfo info) throws Exception {
        // Documents whose sync status shows nothing pushed get no commit point, even when the
        // batch succeeded.
        if (!info.getSyncStatus().hasPushedData()) {
            return;
        }
        AddNoteDocCommitPointRequest request = new AddNoteDocCommitPointRequest(info.getDocumentId());
        // The request needs the sync manager before execute, which runs synchronously on the tree
        // scheduler.
        request.setkNoteSyncManager(getSyncManager());
        request.execute();
    }
}
