/*
 * Reads and writes notes, tags, config items and note access history through the Android
 * ContentResolver, against fixed endpoint URIs. It is not a direct database. Each query builds a
 * DBFlow OperatorGroup, and ContentUtils either turns it into a selection string or maps rows to
 * and from model objects. Most note reads keep rows with status 1 and a non-null uniqueId. The
 * deleted and removed lookups filter on status 0 instead, and tag reads treat status 0 as the live
 * state. Operations the provider path does not support throw either a plain Exception or
 * RemoteProviderException. The note URI can be swapped through setNoteModelContentUri, but a few
 * methods always use NoteModelEndpoint.CONTENT_URI.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.sdk.data.note.NoteVersion;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.scribble.data.bean.NoteQueryArgs;
import com.vallezo.android.sdk.scribble.data.bean.QueryArgs;
import com.vallezo.android.sdk.scribble.data.endpoint.ConfigItemEndpoint;
import com.vallezo.android.sdk.scribble.data.endpoint.NoteAccessHistoryEndpoint;
import com.vallezo.android.sdk.scribble.data.endpoint.NoteModelEndpoint;
import com.vallezo.android.sdk.scribble.data.endpoint.TagModelEndpoint;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem_Table;
import com.vallezo.android.sdk.scribble.data.model.NoteAccessHistory;
import com.vallezo.android.sdk.scribble.data.model.NoteAccessHistory_Table;
import com.vallezo.android.sdk.scribble.data.model.TagModel;
import com.vallezo.android.sdk.scribble.data.model.TagModel_Table;
import com.vallezo.android.sdk.scribble.utils.CursorUtil;
import com.vallezo.android.sdk.scribble.utils.NoteDatabaseUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements BaseNoteProvider entirely through content URIs, so callers can use it interchangeably
 * with other providers for the methods it supports.
 */
public class RemoteNoteProvider extends BaseNoteProvider {

    /**
     * Mutable target for most note reads and writes. setNoteModelContentUri replaces it, while
     * loadMemo, loadNote(id, parentId) and updateNoteModel keep using the endpoint constant.
     */
    private Uri noteModelUri = NoteModelEndpoint.CONTENT_URI;
    /**
     * Target of every tag operation in this class. Nothing here reassigns it.
     */
    private Uri tagModelUri = TagModelEndpoint.CONTENT_URI;

    /**
     * Counts a user's status-1 notes of one type value that have a uniqueId. It fetches a full
     * cursor and reads getCount, so the cost grows with the number of matching rows.
     * getDocumentCount passes 1 and getLibraryCount passes 0.
     */
    private long countNotesByStatusAndType(String userId, int type) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(type));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        Cursor cursor = null;
        try {
            // A null sort order is enough because only the row count is used.
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, conditionGroup, null);
            // A resolver can return a null cursor, for example when no provider answers the URI.
            // That case counts as zero rows instead of throwing.
            if (cursor == null) {
                return 0L;
            }
            return cursor.getCount();

        } finally {
            // Runs on every exit, including the early return and any exception from the query, so
            // the cursor is released once.
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Shared query for the recursive searches, returning rows newest-updated first. Any exception
     * is printed and swallowed, so the caller receives an empty list and cannot tell a failure
     * from no matches.
     */
    private List<NoteModel> queryNotesByUpdatedAt(OperatorGroup conditionGroup) {
        OrderBy orderBy = OrderBy.fromProperty(NoteModel_Table.updatedAt);
        orderBy.descending();
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, orderBy.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    /**
     * Depth-first walk that gathers every document under a library at any depth. Libraries
     * themselves are never added, and rows of other types are skipped. Each level is sorted by
     * updatedAt descending, so a subfolder's documents are inserted where that subfolder falls in
     * the ordering. Example: library A holds d1 (newest) and library B (older), and B holds d2.
     * The walk adds d1, then recurses into B and adds d2, giving [d1, d2]. Each library visited
     * costs one query.
     */
    private List<NoteModel> collectDocumentsInLibrary(String userId, List<NoteModel> list, String parentUniqueId) {
        // The top-level call passes null. Recursive calls pass the same list back in, so every
        // level appends to one accumulator, which is what the method returns.
        if (list == null) {
            list = new ArrayList<>();
        }
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(parentUniqueId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> modelList = queryNotesByUpdatedAt(conditionGroup);
        if (CollectionUtils.isNullOrEmpty(modelList)) {
            return list;
        }
        for (NoteModel model : modelList) {
            if (model.getType() == NoteModel.TYPE_LIBRARY) {
                collectDocumentsInLibrary(userId, list, model.getUniqueId());
            } else if (model.getType() == NoteModel.TYPE_DOCUMENT) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Title search that can be flat or recursive. The title argument is used directly as a LIKE
     * pattern, so callers must supply any % wildcards. It is compared with NOCASE collation,
     * making ASCII letters case-insensitive. With no parent, one query covers all of the user's
     * active notes and no recursion happens. With a parent, it returns matching documents and
     * matching libraries from that subtree.
     */
    private List<NoteModel> collectNotesByTitle(String userId, List<NoteModel> list, String title, String parentUniqueId) {
        if (list == null) {
            list = new ArrayList<>();
        }
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(userId));
        // Without a parent the result is the query's own list, not the accumulator, so anything
        // already in the passed list is not part of the returned value.
        if (StringUtils.isNullOrEmpty(parentUniqueId)) {
            // No type filter here, so matching libraries and documents both come back in one flat,
            // newest-first list.
            conditionGroup = conditionGroup.and(NoteModel_Table.title.like(title).collate(Collate.NOCASE));
            return queryNotesByUpdatedAt(conditionGroup);
        }
        // libraries are always fetched so that their children can be searched recursively
        conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(parentUniqueId))
                .and(OperatorGroup.clause().and(NoteModel_Table.title.like(title).collate(Collate.NOCASE)).or(NoteModel_Table.type.eq(NoteModel.TYPE_LIBRARY)));
        // This query returns documents that match the title plus every library in the folder,
        // whether or not the library's title matches.
        List<NoteModel> modelList = queryNotesByUpdatedAt(conditionGroup);
        if (CollectionUtils.isNullOrEmpty(modelList)) {
            return list;
        }
        for (NoteModel model : modelList) {
            if (model.getType() == NoteModel.TYPE_LIBRARY) {
                // Libraries arrive whether or not their titles matched, so they are filtered again
                // in Java. The check strips only % and then does a lower-case substring test.
                // Example: pattern "%plan%" becomes "plan", and a library titled "Plans" passes
                // because "plans" contains "plan".
                if (model.getTitle().toLowerCase().contains(title.replace("%", "").toLowerCase())) {
                    list.add(model);
                }
                // Every library is searched recursively, even one whose title did not match,
                // because a matching document can sit inside a non-matching folder.
                collectNotesByTitle(userId, list, title, model.getUniqueId());
            } else if (model.getType() == NoteModel.TYPE_DOCUMENT) {
                // A document row can reach this branch only by matching the LIKE condition, so no
                // second title check is needed.
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Shared by the remove, delete and migrate entry points. It always throws, so code after a
     * call to it is never reached.
     */
    private void throwUnsupportedRemoval() throws Exception {
        throw new Exception("can not remove note from remote provider");
    }

    /**
     * Turns each operator into one ContentValues entry, using the operator's column name as key
     * and its value's toString as the value. A null value is stored as null. If two operators name
     * the same column, ContentValues.put keeps the later one. A null condition group sends a null
     * selection, leaving the choice of rows to the provider.
     */
    private void updateWithOperators(Uri uri, OperatorGroup conditionGroup, SQLOperator... operators) {
        ContentValues values = new ContentValues();
        for (SQLOperator operator : operators) {
            String colName = operator.columnName();
            // Every non-null value goes across as a string, so numbers and dates arrive in their
            // toString form.
            String value = operator.value() != null ? operator.value().toString() : null;
            values.put(colName, value);
        }
        Context context = FlowManager.getContext();
        ContentResolver contentResolver = context.getContentResolver();
        // The condition is inlined into the selection text, so the selection-argument array stays
        // null.
        contentResolver.update(uri, values, conditionGroup != null ? conditionGroup.getQuery() : null, null);
    }

    /**
     * Inserts only a non-null model with a non-blank uniqueId, calling beforeSave first. Unlike
     * saveNote, it never looks for an existing row, so it always goes down the insert path.
     */
    private void insertNoteIfValid(NoteModel model) {
        if (model == null) {
            return;
        }
        if (StringUtils.isNotBlank(model.getUniqueId())) {
            model.beforeSave();
            ContentUtils.insert(noteModelUri, model);
        }
    }

    /**
     * Upsert keyed by item.key. It loads the stored item for that key, then either inserts the new
     * item or updates in place.
     */
    @Override
    public void addConfigItem(ConfigKeyValueItem item) {
        ConfigKeyValueItem dbItem = loadConfigItem(item.key);
        // A stored row without a valid id cannot be addressed for an update, so it is treated the
        // same as no row.
        if (dbItem == null || !dbItem.hasValidId()) {
            ContentUtils.insert(ConfigItemEndpoint.CONTENT_URI, item);
        } else {
            // Copies the stored row's id onto the incoming item so the update addresses the
            // existing record instead of the item's own id.
            item.setId(dbItem.getId());
            ContentUtils.update(ConfigItemEndpoint.CONTENT_URI, item);
        }
    }

    /**
     * Upsert keyed by document id. A missing history row becomes a fresh object carrying that id.
     */
    @Override
    public void addNoteAccessHistory(String id) {
        NoteAccessHistory history = loadAccessHistory(id);
        if (history == null) {
            history = new NoteAccessHistory();
            history.setDocumentId(id);
        }
        // Runs before the insert-or-update choice, so both paths save the model after its
        // beforeSave step.
        history.beforeSave();
        if (!history.hasValidId()) {
            ContentUtils.insert(NoteAccessHistoryEndpoint.CONTENT_URI, history);
        } else {
            ContentUtils.update(NoteAccessHistoryEndpoint.CONTENT_URI, history);
        }
    }

    @Override
    public boolean checkHasRepeatTitleNote(NoteModel noteModel) throws Exception {
        // Always throws; the provider path cannot answer this check.
        throw new Exception("can not check has repeat note from content provider");
    }

    /**
     * Reports whether an active note of the given type already has exactly this title in the same
     * folder and for the same user. The title uses eq, not LIKE, so wildcards in the name are not
     * expanded. A query failure is printed and reported as false, meaning no repeat.
     */
    @Override
    public boolean checkNoteNameRepeat(NoteQueryArgs noteQueryArgs) {
        OperatorGroup operatorGroup = OperatorGroup.clause();
        operatorGroup = operatorGroup.and(NoteModel_Table.status.eq(1));
        operatorGroup = operatorGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        // A null or empty parent means the root folder, matched with IS NULL. A row stored with an
        // empty-string parent therefore does not count as root here.
        if (StringUtils.isNullOrEmpty(noteQueryArgs.getParentUniqueId())) {
            operatorGroup = operatorGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            operatorGroup = operatorGroup.and(NoteModel_Table.parentUniqueId.eq(noteQueryArgs.getParentUniqueId()));
        }
        operatorGroup = operatorGroup.and(NoteModel_Table.title.eq(noteQueryArgs.getName()));
        operatorGroup = operatorGroup.and(NoteModel_Table.type.eq(noteQueryArgs.getNoteType()));
        try {
            List<NoteModel> modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, operatorGroup, null);
            return modelList.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the row with this uniqueId is active and has noteSyncStatus 1. No user filter is
     * applied. No try/catch surrounds the query, so a provider failure propagates to the caller
     * instead of becoming false.
     */
    @Override
    public boolean checkNoteSyncEnabled(String libraryUniqueId) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.noteSyncStatus.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.eq(libraryUniqueId));
        List<NoteModel> modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        return modelList.size() > 0;
    }

    /**
     * True when the user already has a status-0 tag with exactly this content. A null cursor
     * counts as no duplicate.
     */
    @Override
    public boolean checkTagDuplicated(String userId, String content) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.eq(content));
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), tagModelUri, conditionGroup, null);
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;

        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Deletes rows one at a time with ContentUtils.delete, one provider call per note. The rows
     * come from loadNoteList(OperatorGroup), so the status and order conditions that
     * loadNoteList(QueryArgs) adds also apply to this query.
     */
    @Override
    public void clearDeletedNote(NoteQueryArgs noteQueryArgs) {
        List<NoteModel> modelList = loadNoteList(loadDeleteNoteOperator(noteQueryArgs.getUserId()));
        for (NoteModel model : modelList) {
            ContentUtils.delete(noteModelUri, model);
        }
    }

    @Override
    public void deleteNoteData(String noteId) {
        // Matches by uniqueId alone, whatever the note's status or owner.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.eq(noteId));
        // A raw resolver delete, so the provider removes the matching rows without loading them as
        // models first.
        FlowManager.getContext().getContentResolver().delete(noteModelUri, conditionGroup.getQuery(), null);
    }

    @Override
    public void deleteNoteList(List<String> shapeIdList) throws Exception {
        // Always throws through the shared removal guard.
        throwUnsupportedRemoval();
    }

    @Override
    public void deleteRemovedNote(List<String> removedList) throws RemoteProviderException {
        // Always throws; removed notes cannot be purged through this provider.
        throw new RemoteProviderException();
    }

    /**
     * Overwrites the model's id with the row id found for its uniqueId, or -1 when no row exists.
     * saveNote and saveSyncNote depend on this to choose between update and insert.
     */
    @Override
    public void ensureId(NoteModel model) {
        model.setId(getNoteModelId(model.getUniqueId()));
    }

    @Override
    public long getDocumentCount(String userId) {
        // Counts status-1 rows with type value 1 for the user.
        return countNotesByStatusAndType(userId, 1);
    }

    @Nullable
    @Override
    public Date getEmbeddedAt(String noteId) {
        // loadNote returns only status-1 notes, so a removed note also yields null here.
        NoteModel model = loadNote(noteId);
        if (model == null) {
            return null;
        }
        return model.getEmbeddedAt();
    }

    @Override
    public long getLibraryCount(String userId) {
        // Counts status-1 rows with type value 0 for the user.
        return countNotesByStatusAndType(userId, 0);
    }

    @Override
    public long getMaxNoteId() throws RemoteProviderException {
        // Always throws; row-id bookkeeping is not available through the provider.
        throw new RemoteProviderException();
    }

    @Override
    public long getMaxOldShapeId() throws RemoteProviderException {
        // Always throws, like getMaxNoteId.
        throw new RemoteProviderException();
    }

    /**
     * Counts every row behind the note URI, with no user, status or uniqueId filter. It returns 0
     * when the resolver gives no cursor.
     */
    @Override
    public long getNoteCount() {
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, OperatorGroup.clause(), null);
            if (cursor == null) {
                return 0L;
            }
            return cursor.getCount();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Resolves a uniqueId to the local row id without any status filter, so removed notes still
     * resolve. It returns -1 when no row matches.
     */
    @Override
    public long getNoteModelId(String noteId) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.eq(noteId));
        NoteModel model = ContentUtils.querySingle(noteModelUri, NoteModel.class, conditionGroup, null);
        return model == null ? -1L : model.getId();
    }

    /**
     * True when the user has at least one active note with associationType 3 and a uniqueId.
     */
    @Override
    public boolean hasGroupData(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.associationType.eq(3));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, conditionGroup, null);
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;

        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * True when the user has an active document whose version differs from
     * NoteVersion.latestVersion(). Any other version counts, whether older or newer.
     */
    @Override
    public boolean hasMigrateNotes(String userId) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1))
                .and(NoteModel_Table.version.notEq(NoteVersion.latestVersion()))
                .and(NoteModel_Table.type.eq(NoteModel.TYPE_DOCUMENT));
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, conditionGroup, null);
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;

        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * True when the user has any active note with a uniqueId, of any type.
     */
    @Override
    public boolean hasNoteData(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, conditionGroup, null);
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;

        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Inserts every tag after beforeSave, without checking for an existing row, so repeating a
     * call repeats the inserts.
     */
    @Override
    public void insertTagList(List<TagModel> migrateList) {
        for (TagModel model : migrateList) {
            model.beforeSave();
            ContentUtils.insert(tagModelUri, model);
        }
    }

    /**
     * Walks the parent chain upward from uniqueId, issuing one loadNote query per step. It returns
     * true as soon as a parent id equals targetLibraryId. The walk ends at a blank parent or at a
     * parent that is missing or inactive. Example: document d sits in library B, which sits in
     * library A. isChildLibrary(d, A) checks d's parent B, which is not A, so it loads B, finds
     * parent A, and returns true. A note is never its own child, because only parents are
     * compared.
     */
    @Override
    public boolean isChildLibrary(String uniqueId, String targetLibraryId) {
        NoteModel model = loadNote(uniqueId);
        NoteModel targetLibrary = loadNote(targetLibraryId);
        // The target must be an active note that is not a document, and the starting note must
        // also be active.
        if (targetLibrary == null || model == null || targetLibrary.isDocument()) {
            return false;
        }
        while (model != null && StringUtils.isNotBlank(model.getParentUniqueId())) {
            if (model.getParentUniqueId().equals(targetLibraryId)) {
                return true;
            }
            model = loadNote(model.getParentUniqueId());
        }
        return false;
    }

    @Override
    public boolean isNoteEnabled(String docId) {
        // Active status-1 notes only, so a removed note reports as not enabled.
        return loadNote(docId) != null;
    }

    @Override
    public NoteAccessHistory loadAccessHistory(String documentId) {
        // At most one history row per document is read. If several rows exist, querySingle decides
        // which one comes back.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteAccessHistory_Table.documentId.eq(documentId));
        return ContentUtils.querySingle(NoteAccessHistoryEndpoint.CONTENT_URI, NoteAccessHistory.class, conditionGroup, null);
    }

    @Override
    public List<NoteAccessHistory> loadAccessHistoryList(int limitCount) {
        // The LIMIT clause is appended to the sort-order string, so it works only because the
        // provider places the sort order at the end of the SQL. Example: limitCount 10 yields the
        // ten most recently updated rows. LIMIT 0 yields none, and in SQLite a negative limit
        // means no bound.
        String limit = OrderBy.fromProperty(NoteAccessHistory_Table.updatedAt).descending().toString() + " LIMIT " + limitCount;
        return ContentUtils.queryList(NoteAccessHistoryEndpoint.CONTENT_URI, NoteAccessHistory.class, OperatorGroup.clause(), limit);
    }

    /**
     * Every active document of the user with a uniqueId, in provider order. A failure gives an
     * empty list.
     */
    @Override
    public List<NoteModel> loadAllDocList(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_DOCUMENT));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<NoteModel> loadAllEnableNoteList() {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<NoteModel> loadAllLibraryForSync(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_LIBRARY));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<NoteModel> loadAllNoteList(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<NoteModel> loadAllNoteListForSync(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<NoteModel> loadAllTinyNoteList() throws RemoteProviderException {
        throw new RemoteProviderException();
    }

    @Override
    public ConfigKeyValueItem loadConfigItem(String key) {
        try {
            OperatorGroup operatorGroup = OperatorGroup.clause();
            operatorGroup = operatorGroup.and(ConfigKeyValueItem_Table.key.eq(key));
            return ContentUtils.querySingle(ConfigItemEndpoint.CONTENT_URI, ConfigKeyValueItem.class, operatorGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<NoteModel> loadDeleteNoteList(NoteQueryArgs queryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(0));
        // The parent filter is skipped only for null. An empty string is matched literally, unlike
        // the root handling in checkNoteNameRepeat.
        if (queryArgs.getParentUniqueId() != null) {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(queryArgs.getParentUniqueId()));
        }
        OrderBy orderBy = CursorUtil.getOrderBy(queryArgs.getSortBy(), queryArgs.getAscOrder());
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, orderBy.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<TagModel> loadDocTagList(List<String> documentIdList) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(TagModel_Table.documentId.in(documentIdList));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, OrderBy.fromProperty(TagModel_Table.updatedAt).descending().getQuery());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public long loadEnabledSyncAllNoteCount(String libraryUniqueId) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(libraryUniqueId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, conditionGroup, null);
            if (cursor == null) {
                return 0L;
            }
            return cursor.getCount();

        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    @Override
    public List<NoteModel> loadLimitNoteListForSync(NoteQueryArgs queryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        QueryArgs args = QueryArgs.queryBy(conditionGroup);
        if (queryArgs.getLimit() > 0) {
            args.setLimit(queryArgs.getLimit());
        }
        if (queryArgs.getOffset() > 0) {
            args.setOffset(queryArgs.getOffset());
        }
        return ContentUtils.queryList(noteModelUri, NoteModel.class, args.conditionGroup, args.getOrderByQueryWithLimitOffset(), args.getProjectionSet());
    }

    @Override
    public NoteModel loadMemo(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.associateDate.eq(noteQueryArgs.getAssociateDate()));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(noteQueryArgs.getParentUniqueId()));
        return ContentUtils.querySingle(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
    }

    @Override
    public NoteModel loadNote(String id) {
        if (StringUtils.isNullOrEmpty(id)) {
            return null;
        }
        try {
            OperatorGroup conditionGroup = OperatorGroup.clause();
            conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.eq(id)).and(NoteModel_Table.status.eq(1));
            return ContentUtils.querySingle(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<String> loadNoteDocTitleList(NoteModel model, String title) throws Exception {
        throw new Exception("can not load doc title list from content provider");
    }

    @Override
    public NoteModel loadNoteLibrary(String uniqueId) {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.eq(uniqueId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_LIBRARY));
        try {
            return ContentUtils.querySingle(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<NoteModel> loadNoteList(List<String> uniqueIdList) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.in(uniqueIdList));
        return ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
    }

    @Override
    public List<NoteModel> loadNoteListByParent(NoteQueryArgs queryArgs) {
        queryArgs.setSortBy(0);
        queryArgs.setAscOrder(1);
        return loadSortNoteListByParent(queryArgs);
    }

    @Override
    public List<NoteModel> loadNoteListForSyncByTime(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.updatedAt.greaterThan(new Date(noteQueryArgs.getFromTime())));
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<TagModel> loadRecentTagList(String userId, int limit) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        // Sort order and LIMIT ride together in the sortOrder argument, following the same
        // convention as loadAccessHistoryList.
        String queryLimit = OrderBy.fromProperty(TagModel_Table.updatedAt).descending() + " LIMIT " + limit;
        List<TagModel> modelList = new ArrayList<>();
        List<String> groupProperty = new ArrayList<>();
        for (IProperty iProperty : TagModel_Table.ALL_COLUMN_PROPERTIES) {
            groupProperty.add(iProperty.getNameAlias().name());
        }
        groupProperty.add("max(" + TagModel_Table.updatedAt.getNameAlias().name() + ")");

        // one row per tag content, keeping the latest update time
        String whereString = conditionGroup.getQuery() + " GROUP BY " + TagModel_Table.content.getNameAlias();
        // GROUP BY is appended to the selection text, so this depends on the provider placing the
        // selection verbatim at the end of the WHERE clause. The try-with-resources closes the
        // cursor on every path.
        try (Cursor cursor = FlowManager.getContext().getContentResolver().query(tagModelUri, groupProperty.toArray(new String[0]), whereString, null, queryLimit)) {
            // Rows become JSON objects keyed by column name, and fastjson then maps each object
            // onto TagModel. This allows the extra aggregate column that a plain model load could
            // not read.
            List<JSONObject> jsonObjectList = NoteDatabaseUtils.cursorRowToJSONObjectList(cursor);
            for (JSONObject object : jsonObjectList) {
                TagModel tagModel = JSON.toJavaObject(object, TagModel.class);
                CollectionUtils.safeAdd(modelList, tagModel);
            }
        }
        return modelList;
    }

    @Override
    public NoteModel loadRemovedNote(String id) {
        if (StringUtils.isNullOrEmpty(id)) {
            return null;
        }
        try {
            OperatorGroup conditionGroup = OperatorGroup.clause();
            conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.eq(id)).and(NoteModel_Table.status.eq(0));
            return ContentUtils.querySingle(noteModelUri, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<NewShapeModel> loadShapeList(String userId, Date afterDate, Date beforeDate, int count) throws Exception {
        // Always throws; shape data is not available through this provider.
        throw new Exception("can not load shape list from content provider");
    }

    @Override
    public long loadShapeListCount(OperatorGroup operatorGroup) throws Exception {
        // Always throws, like loadShapeList.
        throw new Exception("can not load shape list from content provider");
    }

    @Override
    public List<NoteModel> loadSortNoteListByParent(NoteQueryArgs noteQueryArgs) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        if (StringUtils.isNullOrEmpty(noteQueryArgs.getParentUniqueId())) {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(noteQueryArgs.getParentUniqueId()));
        }
        return loadNoteList(conditionGroup, noteQueryArgs.getSortBy(), noteQueryArgs.getAscOrder());
    }

    @Override
    public List<TagModel> loadTagByContent(String userId, String content) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.eq(content));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, OrderBy.fromProperty(TagModel_Table.updatedAt).descending().getQuery());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<TagModel> loadTagByPageId(String userId, String pageUniqueId) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.pageUniqueId.eq(pageUniqueId));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, OrderBy.fromProperty(TagModel_Table.updatedAt).descending().getQuery());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<TagModel> loadTagList(String userId, List<String> tagIdList) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.uniqueId.in(tagIdList));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, OrderBy.fromProperty(TagModel_Table.updatedAt).descending().getQuery());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<NoteModel> loadTinyListForPullNote(String userId, List<String> uniqueIds) throws RemoteProviderException {
        throw new RemoteProviderException();
    }

    @Override
    public List<NoteModel> loadTinyMigrateNoteList(String userId) throws RemoteProviderException {
        throw new RemoteProviderException();
    }

    @Override
    public NoteModel loadTinyNoteModel(String uniqueId) {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }
        try {
            return ContentUtils.querySingle(noteModelUri, NoteModel.class, OperatorGroup.clause().and(NoteModel_Table.uniqueId.eq(uniqueId)), null,
                    NoteModel_Table.uniqueId.getQuery(), NoteModel_Table.status.getQuery(), NoteModel_Table.type.getQuery(), NoteModel_Table.title.getQuery(), NoteModel_Table.version.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long loadUserNoteCount(String userId) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(userId));
        // The extra conditions from NoteDatabaseUtils.commonNoteListOperator() are ANDed with the
        // user and uniqueId filters before counting rows.
        conditionGroup = conditionGroup.and(NoteDatabaseUtils.commonNoteListOperator()).and(NoteModel_Table.uniqueId.isNotNull());
        Cursor cursor = null;
        try {
            cursor = ContentUtils.query(FlowManager.getContext().getContentResolver(), noteModelUri, conditionGroup, null);
            if (cursor == null) {
                return 0L;
            }
            return cursor.getCount();

        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    @Override
    public void migrateNoteModel() throws Exception {
        throwUnsupportedRemoval();
    }

    @Override
    public void migrateNoteUserId(String targetUserId) throws RemoteProviderException {
        throw new RemoteProviderException();
    }

    @Override
    public boolean moveNote(String documentId, String toLibraryId) {
        NoteModel document = loadNote(documentId);
        if (document == null) {
            return false;
        }
        document.setParentUniqueId(toLibraryId);
        document.beforeSave();
        ContentUtils.update(noteModelUri, document);
        return true;
    }

    @Override
    public boolean noteExist(String pageId) {
        return loadNote(pageId) != null;
    }

    @Override
    public List<NoteModel> noteSearchByTitle(NoteQueryArgs queryArgs, String title) {
        return collectNotesByTitle(queryArgs.getUserId(), null, title, queryArgs.getParentUniqueId());
    }

    @Override
    public List<NoteModel> noteSearchLibrary(NoteQueryArgs queryArgs) {
        if (StringUtils.isNullOrEmpty(queryArgs.getParentUniqueId())) {
            return loadAllDocList(queryArgs);
        }
        return collectDocumentsInLibrary(queryArgs.getUserId(), null, queryArgs.getParentUniqueId());
    }

    @Override
    public void removeAllNoteAccessHistory() {
        // A null selection asks the provider to delete all access-history rows.
        FlowManager.getContext().getContentResolver().delete(NoteAccessHistoryEndpoint.CONTENT_URI, null, null);
    }

    @Override
    public boolean removeNote(@Nullable NoteModel note) throws Exception {
        throwUnsupportedRemoval();
        return false;
    }

    @Override
    public void removeNoteAccessHistory(String id) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteAccessHistory_Table.documentId.eq(id));
        FlowManager.getContext().getContentResolver().delete(NoteAccessHistoryEndpoint.CONTENT_URI, conditionGroup.getQuery(), null);
    }

    @Override
    public boolean removeNoteList(List<NoteModel> noteList) throws Exception {
        throwUnsupportedRemoval();
        return false;
    }

    @Override
    public void renameNote(String id, String name) {
        if (StringUtils.isNullOrEmpty(id)) {
            return;
        }
        NoteModel note = loadNote(id);
        if (note != null) {
            note.setTitle(name);
            note.beforeSave();
            ContentUtils.update(noteModelUri, note);
        }
    }

    @Override
    public void saveNote(NoteModel model) {
        if (model == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(model.getUniqueId())) {
            return;
        }
        ensureId(model);
        model.beforeSave();
        if (model.hasValidId()) {
            ContentUtils.update(noteModelUri, model);
        } else {
            ContentUtils.insert(noteModelUri, model);
        }
    }

    @Override
    public void saveSyncNote(final NoteModel note) {
        if (note == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(note.getUniqueId())) {
            return;
        }
        ensureId(note);
        if (note.hasValidId()) {
            ContentUtils.update(noteModelUri, note);
        } else {
            ContentUtils.insert(noteModelUri, note);
        }
    }

    @Override
    public void saveSyncNoteList(List<NoteModel> noteList) {
        if (CollectionUtils.isNullOrEmpty(noteList)) {
            return;
        }
        for (NoteModel note : noteList) {
            saveSyncNote(note);
        }
    }

    @Override
    public void saveTagModel(TagModel tagModel) {
        tagModel.beforeSave();
        ContentUtils.insert(tagModelUri, tagModel);
    }

    @Override
    public List<NoteModel> searchDeleteNoteList(NoteQueryArgs noteQueryArgs, String searchKey) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteQueryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(NoteModel_Table.title.like(TextUtils.concat("%", searchKey, "%").toString()));
        OrderBy orderBy = CursorUtil.getOrderBy(noteQueryArgs.getSortBy(), noteQueryArgs.getAscOrder());
        List<NoteModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(noteModelUri, NoteModel.class, conditionGroup, orderBy.getQuery());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<TagModel> searchDocTagByContent(String userId, String documentId, String content) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(TagModel_Table.documentId.eq(documentId));
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.like(content).collate(Collate.NOCASE));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public List<TagModel> searchGlobalTagByContent(String userId, String content) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.like(content).collate(Collate.NOCASE));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    /**
     * Fluent setter that redirects later note operations using the field to a different URI. It is
     * not synchronized with queries already in progress.
     */
    public RemoteNoteProvider setNoteModelContentUri(Uri contentUri) {
        noteModelUri = contentUri;
        return this;
    }

    @Override
    public void updateCloudNoteSize(String noteId, long noteSize) {
        NoteModel noteModel = loadNote(noteId);
        if (noteModel == null || noteModel.getCloudNoteSize() == noteSize) {
            return;
        }
        noteModel.setCloudNoteSize(noteSize);
        saveSyncNote(noteModel);
    }

    @Override
    public void updateCommitId(String id, String commitId) {
        NoteModel document = loadNote(id);
        if (document == null) {
            return;
        }
        if(StringUtils.safelyEquals(document.getCommitId(), commitId)) {
            return;
        }
        document.setCommitId(commitId);
        saveSyncNote(document);
    }

    @Override
    public long updateDocTagStatus(List<String> documentIdList, int fromStatus, int toStatus) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(fromStatus));
        conditionGroup = conditionGroup.and(TagModel_Table.documentId.in(documentIdList));
        ContentValues contentValues = new ContentValues();
        contentValues.put(TagModel_Table.status.toString(), toStatus);
        return FlowManager.getContext().getContentResolver().update(tagModelUri, contentValues, conditionGroup.getQuery(), null);
    }

    @Override
    public void updateEmbeddedAt(String noteId, Date embeddedAt) {
        NoteModel noteModel = loadNote(noteId);
        if (noteModel == null) {
            return;
        }
        noteModel.setEmbeddedAt(embeddedAt);
        saveSyncNote(noteModel);
    }

    @Override
    public void updateNote(Context context, @Nullable OperatorGroup conditionGroup, @NonNull SQLOperator... properties) {
        updateWithOperators(noteModelUri, conditionGroup, properties);
    }

    @Override
    public void updateNoteEncryptionType(NoteModel model) {
        ContentValues values = new ContentValues();
        values.put(NoteModel_Table.digest.toString(), model.getDigest());
        values.put(NoteModel_Table.encryptionType.toString(), model.getEncryptionType());
        FlowManager.getContext().getContentResolver().update(noteModelUri, values, NoteModel_Table.uniqueId.toString() + " = ?",
                new String[]{model.getUniqueId()});
    }

    @Override
    public void updateNoteExceptDate(NoteModel note) {
        if (note == null) {
            return;
        }
        if (StringUtils.isNotBlank(note.getUniqueId())) {
            ContentUtils.update(noteModelUri, note);
        }
    }

    @Override
    public int updateNoteModel(ContentValues contentValues, String whereCause, String[] whereArgs) {
        return FlowManager.getContext().getContentResolver().update(NoteModelEndpoint.CONTENT_URI, contentValues, whereCause, whereArgs);
    }

    @Override
    public void updateNoteSyncStatus(List<String> noteIdList, int status) throws Exception {
        throw new Exception("can not update note sync status remote provider");
    }

    @Override
    public void updateNoteUserId(@Nullable String sourceId, String targetUserId) throws RemoteProviderException {
        throw new RemoteProviderException();
    }

    @Override
    public void updateNoteVersion(List<String> noteIdList, int targetVersion) throws RemoteProviderException {
        throw new RemoteProviderException();
    }

    @Override
    public void updateTagList(List<TagModel> tagList) {
        for (TagModel tagModel : tagList) {
            tagModel.beforeSave();
            ContentUtils.update(tagModelUri, tagModel);
        }
    }

    @Override
    public List<String> loadNoteDocTitleList(NoteModel library, String keyWord, int limit) throws Exception {
        throw new Exception("can not load doc title list from content provider");
    }

    @Override
    public NoteModel removeNote(String uniqueId) throws Exception {
        throwUnsupportedRemoval();
        return null;
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup) {
        return loadNoteList(conditionGroup, 0, 1);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup, int sortBy, int asc) {
        return loadNoteList(conditionGroup, sortBy, asc, -1);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup, int sortBy, int asc, int limitCount) {
        QueryArgs queryArgs = QueryArgs.queryBy(conditionGroup, CursorUtil.getOrderBy(sortBy, asc));
        if (limitCount > 0) {
            queryArgs.setLimit(limitCount);
        }
        return loadNoteList(queryArgs);
    }

    @Override
    public List<TagModel> loadDocTagList(String userId, String documentId, int status) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(status));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.documentId.eq(documentId));
        List<TagModel> modelList = new ArrayList<>();
        try {
            modelList = ContentUtils.queryList(tagModelUri, TagModel.class, conditionGroup, OrderBy.fromProperty(TagModel_Table.updatedAt).descending().getQuery());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return modelList;
    }

    @Override
    public NoteModel loadNote(String id, String parentId) {
        if (StringUtils.isNullOrEmpty(id)) {
            return null;
        }
        try {
            OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.eq(id)).and(NoteModel_Table.status.eq(1));
            if (StringUtils.isNotBlank(parentId)) {
                conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(parentId));
            }
            return ContentUtils.querySingle(NoteModelEndpoint.CONTENT_URI, NoteModel.class, conditionGroup, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<NoteModel> loadNoteList(QueryArgs queryArgs) {
        queryArgs.andWith(NoteModel_Table.status.eq(1));
        queryArgs.orderByList.add(0, CursorUtil.getOrderBy(3, 0));
        return ContentUtils.queryList(noteModelUri, NoteModel.class, queryArgs.conditionGroup,
                queryArgs.getOrderByQueryWithLimitOffset(), queryArgs.getProjectionSet());
    }
}
