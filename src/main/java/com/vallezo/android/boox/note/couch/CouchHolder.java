/*
 * Wraps one local Couchbase Lite database and an optional replicator to a sync gateway, and opens
 * both lazily. ensureDB opens the database on first use, and every read, write, query and
 * replicator configuration goes through it. ensureReplicator builds the replicator from whatever
 * gateway, channels, filters, type and continuous flag are set at that moment. Start, stop and
 * close move an atomic state between the CouchStatus codes. close must stop the replicator and
 * wait for it to report stopped before it closes the database. Listener tokens are tracked so that
 * stopping can detach them, and the status getters report on whichever replicator currently
 * exists.
 */
package com.vallezo.android.boox.note.couch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseConfiguration;
import com.couchbase.lite.Document;
import com.couchbase.lite.DocumentReplication;
import com.couchbase.lite.DocumentReplicationListener;
import com.couchbase.lite.Expression;
import com.couchbase.lite.ListenerToken;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.ReplicatedDocument;
import com.couchbase.lite.ReplicationFilter;
import com.couchbase.lite.Replicator;
import com.couchbase.lite.ReplicatorActivityLevel;
import com.couchbase.lite.ReplicatorChange;
import com.couchbase.lite.ReplicatorChangeListener;
import com.couchbase.lite.ReplicatorConfiguration;
import com.couchbase.lite.ReplicatorStatus;
import com.couchbase.lite.ReplicatorType;
import com.couchbase.lite.SelectResult;
import com.couchbase.lite.SessionAuthenticator;
import com.couchbase.lite.URLEndpoint;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ThreadUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CouchHolder {
    /**
     * Upper bound for waitReplicatorStop; with the 300 ms poll this allows at most 100 checks.
     */
    private static final int STOP_TIMEOUT_MS = 30000;
    private static final int POLL_INTERVAL_MS = 300;

    private String userId;
    private boolean enableLog;
    private String dbName;
    private String directory;
    private ReplicatorType replicatorType = ReplicatorType.PUSH_AND_PULL;
    /**
     * Starts as OPEN. startReplicator sets SYNCING and stopReplicator sets STOP, which also turns
     * repeated stop calls into no-ops.
     */
    private AtomicInteger state = new AtomicInteger(CouchStatus.OPEN);

    private SyncGateway syncGateway;
    private AtomicBoolean syncEnabled = new AtomicBoolean(true);

    private AtomicBoolean continuous = new AtomicBoolean(true);

    private Database database;
    private Replicator replicator;
    /**
     * Tokens from every listener registered through this holder, so removeChangeListener can
     * detach them all from the replicator in one pass.
     */
    private List<ListenerToken> listenerTokens = new ArrayList<>();
    private List<String> syncChannels = new ArrayList<>();
    private ReplicationFilter pushFilter, pullFilter;
    /**
     * Set in printChangeLog when activity goes from idle or connecting to busy; zero means no such
     * transition has been seen yet.
     */
    private long syncStartTime;
    /**
     * The previous status seen by printChangeLog, compared with the next change to detect the busy
     * transition.
     */
    private ReplicatorStatus lastStatus;

    /**
     * Builds a replicator from the gateway URL and session cookie, and returns null when the URL
     * does not parse. The configuration copies the channels, type, filters and continuous flag
     * now, so setters called later only take effect after the replicator is dropped and rebuilt.
     */
    @Nullable
    private Replicator createReplicator(SyncGateway gateway) {
        URI uri = null;
        try {
            uri = new URI(gateway.getUrl());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (uri == null) {
            Debug.e(getClass(), "null sync uri");
            return null;
        }
        URLEndpoint urlEndpoint = new URLEndpoint(uri);
        ReplicatorConfiguration conf = new ReplicatorConfiguration(ensureDB(), urlEndpoint);
        conf.setAuthenticator(new SessionAuthenticator(gateway.getSessionID(), gateway.getCookieName()));
        // Falls back to the database name as the only channel when no channels were set.
        conf.setChannels(getChannels());
        conf.setContinuous(isContinuous());
        conf.setType(replicatorType);
        conf.setPushFilter(pushFilter);
        conf.setPullFilter(pullFilter);
        return new Replicator(conf);
    }

    /**
     * The field is nulled only after close succeeds, so a failed close leaves it set and ensureDB
     * will not reopen the database.
     */
    private void closeDatabase() {
        if (database == null) {
            return;
        }

        try {
            if (isEnableLog()) {
                Logger.e(getClass(), "close db: " + getDbName());
            }

            database.close();
            database = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getState() {
        return state.get();
    }

    /**
     * A non-empty channel list is returned as is; otherwise a one-element list holding the
     * database name is used.
     */
    private List<String> getChannels() {
        List<String> channels;
        if (CollectionUtils.isNonBlank(syncChannels)) {
            channels = syncChannels;
        } else {
            channels = Collections.singletonList(getDbName());
        }
        if (Debug.getDebug()) {
            Debug.d(getClass(), "channels: " + JSONUtils.toJson(channels));
        }
        return channels;
    }

    /**
     * Reuses the current replicator and creates one only when none exists and a gateway is set; it
     * can still return null if creation fails.
     */
    private Replicator ensureReplicator() {
        if (replicator == null && syncGateway != null) {
            replicator = createReplicator(syncGateway);
        }
        return replicator;
    }

    private boolean isStopState() {
        return getState() == CouchStatus.STOP;
    }

    private boolean isSyncEnabled() {
        return syncEnabled.get();
    }

    private boolean isIdle(ReplicatorStatus status) {
        return status.getActivityLevel() == ReplicatorActivityLevel.IDLE;
    }

    /**
     * True only on a change from IDLE or CONNECTING to BUSY, which marks the start of a sync round
     * for timing. It is false on the first change, because lastStatus is still null then.
     */
    private boolean isBecomingBusy(@NonNull ReplicatorChange change) {
        return lastStatus != null &&
                (lastStatus.getActivityLevel() == ReplicatorActivityLevel.IDLE
                || lastStatus.getActivityLevel() == ReplicatorActivityLevel.CONNECTING) &&
                change.getStatus().getActivityLevel() == ReplicatorActivityLevel.BUSY;
    }

    private boolean isActivityStopped(ReplicatorStatus status) {
        return status.getActivityLevel() == ReplicatorActivityLevel.STOPPED;
    }

    /**
     * Runs inside Database.inBatch. Each element is cast to Document, so a list holding another
     * type throws ClassCastException.
     */
    private void deleteDocuments(List retList) throws RuntimeException {
        for (Object object : retList) {
            delete((Document) object);
        }
    }

    private void saveDocuments(List retList) throws RuntimeException {
        for (Object object : retList) {
            save((MutableDocument) object);
        }
    }

    /**
     * Any failure is only printed, which leaves database null; the next ensureDB call tries again,
     * and callers may receive null.
     */
    private CouchHolder openDatabase(String directory, String dbName) {
        DatabaseConfiguration dbConfig = new DatabaseConfiguration();
        try {
            dbConfig.setDirectory(directory);
            database = new Database(dbName, dbConfig);
            setState(CouchStatus.OPEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    private void setState(int status) {
        state.set(status);
    }

    /**
     * Polls every 300 ms until the replicator reports STOPPED or 30 s have passed. It then drops
     * the replicator either way, so the next ensureReplicator builds a fresh one with the current
     * settings.
     */
    private void waitReplicatorStop() {
        if (replicator == null) {
            return;
        }
        int total = STOP_TIMEOUT_MS;
        while (!isActivityStopped(replicator.getStatus())) {
            ThreadUtils.mySleep(POLL_INTERVAL_MS);
            total -= POLL_INTERVAL_MS;
            if (total <= 0) {
                break;
            }
        }
        replicator = null;
        // total falls below the full timeout after any poll, so this logs whenever the replicator
        // was not already stopped at the first check.
        if (isEnableLog() && total < STOP_TIMEOUT_MS) {
            Logger.e(getClass(), "wait replicator stop timeout:" + total);
        }
    }

    /**
     * Returns null when there is no gateway or the replicator cannot be built. Creating the
     * replicator here means it already exists before startReplicator, which then reuses it.
     */
    @Nullable
    public ListenerToken addChangeListener(@NonNull ReplicatorChangeListener listener) {
        if (syncGateway == null) {
            return null;
        }
        Replicator repl = ensureReplicator();
        if (repl == null) {
            return null;
        }
        ListenerToken token = repl.addChangeListener(listener);
        listenerTokens.add(token);
        return token;
    }

    /**
     * Creates the replicator lazily in the same way as addChangeListener, but does nothing on
     * failure and returns this for chaining.
     */
    public CouchHolder addDocumentReplicationListener(DocumentReplicationListener pushReplListener) {
        if (syncGateway == null) {
            return this;
        }
        Replicator repl = ensureReplicator();
        if (repl == null) {
            return this;
        }
        ListenerToken token = repl.addDocumentReplicationListener(pushReplListener);
        listenerTokens.add(token);
        return this;
    }

    /**
     * Queries every document that has a uniqueId, with no result limit, and deletes them by those
     * values. It always returns true, because failures inside the deletes are only printed.
     */
    public boolean clear() {
        QueryArgs queryArgs = new QueryArgs()
                .setSelectResults(SelectResult.property("uniqueId"))
                .setWhereEx(Expression.property("uniqueId").notNullOrMissing())
                .setMaxLimit();
        List<String> docIdList = CouchUtils.queryResultValueList(ensureDB(),
                queryArgs,
                "uniqueId");
        deleteListById(docIdList);
        return true;
    }

    /**
     * Does nothing if the database was never opened, even when a replicator exists.
     */
    public void close() {
        if (database == null) {
            return;
        }

        try {
            if (isEnableLog()) {
                Logger.e(getClass(), "stopReplicator: " + getDbName());
            }

            // The order matters: stopping is asynchronous, so the wait must finish before the
            // database the replicator uses is closed.
            stopReplicator();
            waitReplicatorStop();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Database errors are printed, not thrown, so callers cannot tell whether the delete happened.
     */
    public CouchHolder delete(@NonNull Document mutableDocument) {
        try {
            ensureDB().delete(mutableDocument);
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return this;
    }

    public <T extends Document> CouchHolder deleteList(@NonNull List<T> docList) {
        if (CollectionUtils.isNullOrEmpty(docList)) {
            return this;
        }

        try {
            // The whole list is deleted in one batch; a failing batch is printed and swallowed.
            ensureDB().inBatch(() -> deleteDocuments(docList));
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The ids are first resolved to documents through CouchUtils, then deleted in one batch by
     * deleteList.
     */
    public boolean deleteListById(@NonNull List<String> docIdList) {
        if (CollectionUtils.isNullOrEmpty(docIdList)) {
            return true;
        }
        List<Document> docList = CouchUtils.mapToDocumentList(ensureDB(), docIdList);
        deleteList(docList);
        return true;
    }

    /**
     * Opens the database lazily with the directory and name given at construction; it returns null
     * if opening failed.
     */
    public Database ensureDB() {
        if (database == null) {
            openDatabase(directory, dbName);
        }
        return database;
    }

    /**
     * Null when there is no replicator or its status has no error; otherwise it copies the error's
     * code and message.
     */
    @Nullable
    public CouchError getCouchError() {
        if (replicator == null) {
            return null;
        }
        final CouchbaseLiteException error = replicator.getStatus().getError();
        if (error == null) {
            return null;
        }
        return new CouchError()
                .setCode(error.getCode())
                .setMessage(error.getMessage());
    }

    public String getDbName() {
        return dbName;
    }

    @Nullable
    public Document getDocument(@NonNull String docId) {
        return ensureDB().getDocument(docId);
    }

    /**
     * Null when there is no replicator or reading the pending ids throws.
     */
    @Nullable
    public Set<String> getPendingDocumentIds() {
        if (replicator == null) {
            return null;
        }
        Set<String> ret = null;
        try {
            ret = replicator.getPendingDocumentIds();
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns 4 when there is no replicator or isSyncFinished holds, 3 when the status carries any
     * error, and 1 otherwise. The error check comes first, so an erroring replicator never reads
     * as 4.
     */
    public int getReplicatorStatus() {
        if (replicator == null) {
            return 4;
        }
        final ReplicatorStatus status = replicator.getStatus();
        if (status.getError() != null) {
            return 3;
        }
        return isSyncFinished(status) ? 4 : 1;
    }

    public List<String> getSyncChannels() {
        return syncChannels;
    }

    /**
     * Progress counter from the current replicator, or 0 when there is none; getSyncTotal below
     * works the same way.
     */
    public long getSyncCompleted() {
        if (replicator == null) {
            return 0;
        }
        return replicator.getStatus().getProgress().getCompleted();
    }

    public long getSyncTotal() {
        if (replicator == null) {
            return 0;
        }
        return replicator.getStatus().getProgress().getTotal();
    }

    public String getUserId() {
        return userId;
    }

    /**
     * True only when a replicator exists and its pending id set is non-empty.
     */
    public boolean hasDocumentPending() {
        if (replicator == null) {
            return false;
        }
        return CollectionUtils.isNonBlank(getPendingDocumentIds());
    }

    public boolean hasReplicationListener() {
        return CollectionUtils.isNonBlank(listenerTokens);
    }

    public boolean hasReplicator() {
        return replicator != null;
    }

    public boolean isContinuous() {
        return continuous.get();
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /**
     * Counts every activity level except STOPPED as started, including OFFLINE and CONNECTING.
     */
    public boolean isReplicatorStart() {
        return replicator != null &&
                replicator.getStatus().getActivityLevel() != ReplicatorActivityLevel.STOPPED;
    }

    /**
     * Requires both STOPPED and equal progress counters, for example 40 of 40 completed.
     */
    public boolean isSyncComplete(ReplicatorStatus status) {
        return status.getActivityLevel() == ReplicatorActivityLevel.STOPPED &&
                status.getProgress().getTotal() == status.getProgress().getCompleted();
    }

    public boolean isSyncError() {
        if (replicator == null) {
            return false;
        }
        return isSyncError(replicator.getStatus());
    }

    public boolean isSyncError(ReplicatorStatus status) {
        return status.getActivityLevel() == ReplicatorActivityLevel.STOPPED &&
                status.getError() != null;
    }

    /**
     * Having no replicator counts as finished.
     */
    public boolean isSyncFinished() {
        if (replicator == null) {
            return true;
        }

        return isSyncFinished(ensureReplicator().getStatus());
    }

    /**
     * Continuous replication never stops on its own, so reaching IDLE counts as done; one-shot
     * replication must reach STOPPED. In either mode, an error, going offline or a fully completed
     * stop also counts as finished, so a continuous replicator that went OFFLINE returns true.
     */
    public boolean isSyncFinished(ReplicatorStatus status) {
        boolean isSyncFinished = isContinuous() ?
                isIdle(status) : isActivityStopped(status);
        return isSyncFinished || isSyncError(status) || isSyncOffline(status) || isSyncComplete(status);
    }

    public boolean isSyncIdle() {
        if (replicator == null) {
            return false;
        }
        return isIdle(replicator.getStatus());
    }

    public boolean isSyncOffline(ReplicatorStatus status) {
        return status.getActivityLevel() == ReplicatorActivityLevel.OFFLINE;
    }

    public boolean isSyncStop() {
        if (replicator == null) {
            return true;
        }
        return isActivityStopped(replicator.getStatus());
    }

    /**
     * Uses the default chunk size of 150 ids per query.
     */
    public List<MutableDocument> loadDocuments(List<String> docIdList) {
        return loadDocuments(docIdList, 150);
    }

    /**
     * Errors are logged even with logging off; timing is tracked only with logging on. Each IDLE
     * change logs the time since the last busy transition, so busy at t and idle at t+1200 logs
     * 1200ms. syncStartTime is never reset, so later IDLE changes log again from the same start.
     */
    public void printChangeLog(@NonNull ReplicatorChange change, String tag) {
        if (change.getStatus().getError() != null) {
            Logger.e(getClass(), tag + " sync status:" + change.getStatus().toString());
        }
        if (!isEnableLog()) {
            return;
        }

        if (isBecomingBusy(change)) {
            syncStartTime = System.currentTimeMillis();
        }

        lastStatus = change.getStatus();
        if (syncStartTime > 0 && lastStatus.getActivityLevel() == ReplicatorActivityLevel.IDLE) {
            long cost = System.currentTimeMillis() - syncStartTime;
            Logger.d(getClass(), tag + " sync time:" + cost + "ms");
        }
    }

    /**
     * Per-document errors are always logged; the push or pull count is logged only when logging is
     * on.
     */
    public void printDocumentReplicationLog(@NonNull DocumentReplication documentReplication, String tag) {
        for (ReplicatedDocument document : documentReplication.getDocuments()) {
            if (document.getError() != null) {
                Logger.e(getClass(), tag + " sync data:" + document.getError().toString());
            }
        }

        if (!isEnableLog()) {
            return;
        }

        int count = documentReplication.getDocuments().size();
        Logger.d(getClass(), tag + (documentReplication.isPush() ? " push" : " pull") + " sync data count:" + count);
    }

    /**
     * Detaches every tracked token from the current replicator, then forgets all of them even when
     * there is no replicator.
     */
    public void removeChangeListener() {
        for (ListenerToken token : listenerTokens) {
            if (replicator != null) {
                replicator.removeChangeListener(token);
            }
        }
        listenerTokens.clear();
    }

    /**
     * A null document is ignored; save errors are printed, not thrown.
     */
    public CouchHolder save(@Nullable MutableDocument mutableDocument) {
        if (mutableDocument == null) {
            return this;
        }

        try {
            ensureDB().save(mutableDocument);
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike deleteList, a failing batch is thrown to the caller.
     */
    public CouchHolder saveList(@NonNull List<MutableDocument> docList) throws CouchbaseLiteException {
        if (CollectionUtils.isNonBlank(docList)) {
            ensureDB().inBatch(() -> saveDocuments(docList));
        }

        return this;
    }

    public CouchHolder setContinuous(boolean continuousValue) {
        this.continuous.set(continuousValue);
        return this;
    }

    public CouchHolder setEnableLog(boolean enable) {
        this.enableLog = enable;
        return this;
    }

    public CouchHolder setPullFilter(ReplicationFilter pullFilter) {
        this.pullFilter = pullFilter;
        return this;
    }

    public CouchHolder setPushFilter(ReplicationFilter pushFilter) {
        this.pushFilter = pushFilter;
        return this;
    }

    public CouchHolder setReplicatorType(ReplicatorType replicatorType) {
        this.replicatorType = replicatorType;
        return this;
    }

    /**
     * The list is kept by reference and is read only when the replicator is created.
     */
    public CouchHolder setSyncChannels(List<String> syncChannels) {
        this.syncChannels = syncChannels;
        return this;
    }

    public CouchHolder setSyncEnabled(boolean enabled) {
        syncEnabled.set(enabled);
        return this;
    }

    public CouchHolder setSyncGateway(SyncGateway syncGateway) {
        this.syncGateway = syncGateway;
        return this;
    }

    public boolean startReplicator() {
        return startReplicator(false);
    }

    /**
     * Skips when the state is already STOP, so a second call does nothing until a new start. The
     * replicator field is kept so that waitReplicatorStop can poll it.
     */
    public CouchHolder stopReplicator() {
        if (replicator != null) {
            if (getState() == CouchStatus.STOP) {
                return this;
            }
            if (isEnableLog()) {
                Logger.e(getClass(), "stopSync:" + getDbName() + ",status: " + lastStatus);
            }

            removeChangeListener();
            setState(CouchStatus.STOP);
            replicator.stop();
        }
        return this;
    }

    /**
     * Returns null for a null or empty id list; otherwise it returns a list, which may be empty.
     */
    public List<MutableDocument> loadDocuments(List<String> docIdList, int maxLimit) {
        if (CollectionUtils.isNullOrEmpty(docIdList)) {
            return null;
        }
        QueryArgs queryArgs = new QueryArgs()
                .setLimit(maxLimit);
        return loadDocuments(docIdList, maxLimit, queryArgs);
    }

    public boolean startReplicator(boolean resetCheckPoint) {
        return startReplicator(resetCheckPoint, false);
    }

    /**
     * Deletes the database and then runs close, which stops and waits for the replicator; any
     * exception is printed.
     */
    public void delete() {
        try {
            ensureDB().delete();
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false without a gateway, with one whose URL does not parse, or when sync is disabled.
     * Returns true without restarting when already running, unless resetCheckpoint is set.
     */
    public boolean startReplicator(boolean resetCheckpoint, boolean ignoreSyncPermission) {
        if (syncGateway == null) {
            Logger.e(getClass(), "start error for null syncGateway: " + getDbName());
            return false;
        }
        if (!isSyncEnabled()) {
            Logger.e(getClass(), "start error for disable: " + getDbName());
            return false;
        }
        // A reset request skips this shortcut and calls start(true) on the existing replicator
        // even while it is running.
        if (!resetCheckpoint && isReplicatorStart()) {
            Logger.d(getClass(), "start error for has start: " + getDbName());
            return true;
        }
        if (isEnableLog()) {
            Logger.e(CouchHolder.class, getDbName() + " start sync");
        }
        Replicator repl = ensureReplicator();
        if (repl == null) {
            return false;
        }
        // The state is set before start, so a later stopReplicator is not skipped as already
        // stopped.
        setState(CouchStatus.SYNCING);
        repl.start(resetCheckpoint);
        return true;
    }

    /**
     * dict is the directory handed to DatabaseConfiguration when the database is opened.
     */
    public CouchHolder(String dict, String dbName) {
        directory = dict;
        this.dbName = dbName;
    }

    /**
     * The stored database name is derived from both userId and dbName by CouchUtils.dbFullName.
     */
    public CouchHolder(String dict, String userId, String dbName) {
        this(dict, CouchUtils.dbFullName(userId, dbName));
        this.userId = userId;
    }

    /**
     * Only records the token for later removal; it registers nothing with the replicator.
     */
    public CouchHolder addChangeListener(@NonNull ListenerToken token) {
        listenerTokens.add(token);
        return this;
    }

    /**
     * Removes the token from the tracked list even when there is no replicator.
     */
    public CouchHolder removeChangeListener(ListenerToken token) {
        if (replicator != null && token != null) {
            replicator.removeChangeListener(token);
        }
        listenerTokens.remove(token);
        return this;
    }

    /**
     * Splits the ids into chunks of maxLimit and runs one query per chunk. Each query is a clone
     * of queryArgs with the limit and a uniqueId IN filter added, so 320 ids with a limit of 150
     * run queries for 150, 150 and 20 ids. Any failure is logged with the id count and rethrown as
     * a RuntimeException.
     */
    public List<MutableDocument> loadDocuments(List<String> docIdList, int maxLimit, QueryArgs queryArgs) {
        if (CollectionUtils.isNullOrEmpty(docIdList)) {
            return null;
        }
        try {
            List<MutableDocument> listData = new ArrayList<>();
            for (List<String> split : CollectionUtils.split(docIdList, maxLimit)) {
                QueryArgs query = queryArgs.clone()
                        .setLimit(maxLimit)
                        .andWith(CBQueryHelper.inExpression("uniqueId", split));
                CollectionUtils.safeAddAll(listData, CouchUtils.queryDocumentList(ensureDB(), query));
            }
            return listData;
        } catch (Exception e) {
            Debug.w(getClass(), "loadDocuments by docIdList:" + CollectionUtils.getSize(docIdList));
            throw new RuntimeException(e);
        }
    }
}
