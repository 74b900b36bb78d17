/*
 * Implements the note provider against a local SQLite database through DBFlow. Each override
 * builds one query or a short series of queries over the note, shape, tag, config and
 * access-history tables, and runs it on the calling thread. Many note reads filter on the owning
 * user id, the enabled status and a non-null unique id. Removing a note usually sets its status to
 * 0 and saves it through saveNote rather than deleting the row. Library trees are walked either by
 * recursion or by following parent ids, with one query per library or ancestor visited. The
 * loadNoteList overloads all end in the QueryArgs version, which adds the enabled filter and puts
 * libraries before documents.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.note.NoteVersion;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NewShapeModel_Table;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.scribble.data.ShapeDatabase;
import com.vallezo.android.sdk.scribble.data.ShapeModel;
import com.vallezo.android.sdk.scribble.data.ShapeModel_Table;
import com.vallezo.android.sdk.scribble.data.bean.NoteQueryArgs;
import com.vallezo.android.sdk.scribble.data.bean.QueryArgs;
import com.vallezo.android.sdk.scribble.data.endpoint.NoteModelEndpoint;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem_Table;
import com.vallezo.android.sdk.scribble.data.model.NoteAccessHistory;
import com.vallezo.android.sdk.scribble.data.model.NoteAccessHistory_Table;
import com.vallezo.android.sdk.scribble.data.model.TagModel;
import com.vallezo.android.sdk.scribble.data.model.TagModel_Table;
import com.vallezo.android.sdk.scribble.utils.CursorUtil;
import com.vallezo.android.sdk.scribble.utils.NoteDatabaseUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Declares no fields of its own, so every call here reads or writes the database directly and
 * keeps nothing between calls.
 */
public class LocalNoteProvider extends BaseNoteProvider {

    // Note status 1 is enabled, 0 is removed; note type 0 is a library, 1 is a document.
    private List<NoteModel> collectDocumentsByParent(String userId, List<NoteModel> resultList, String parentUniqueId) {
        // The top-level call passes null and gets a fresh list. Each recursive call appends to
        // that same list, so documents from every nested library end up in one flat result.
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        // Fetches the enabled direct children of one parent for this user, newest update first.
        // Rows without a unique id are left out, so every library passed down to the recursion has
        // an id to use as the next parent.
        List<NoteModel> noteModelList = new Select()
                .from(NoteModel.class)
                .where(NoteModel_Table.parentUniqueId.eq(parentUniqueId))
                .and(NoteModel_Table.status.eq(1))
                .and(NoteModel_Table.userId.eq(userId))
                .and(NoteModel_Table.uniqueId.isNotNull())
                .orderBy(NoteModel_Table.updatedAt, false)
                .queryList();
        // A parent with no enabled children ends this branch and returns the list gathered so far,
        // unchanged.
        if (CollectionUtils.isNullOrEmpty(noteModelList)) {
            return resultList;
        }
        // The walk is depth-first: a library's descendants are appended where the library appears,
        // so within each level the updatedAt order is kept. The library rows themselves are never
        // added, and rows of any other type are skipped.
        for (NoteModel noteModel : noteModelList) {
            if (noteModel.getType() == NoteModel.TYPE_LIBRARY) {
                collectDocumentsByParent(userId, resultList, noteModel.getUniqueId());
            } else if (noteModel.getType() == NoteModel.TYPE_DOCUMENT) {
                resultList.add(noteModel);
            }
        }
        return resultList;
    }

    /**
     * Counts a user's enabled notes of one type that have a unique id. getLibraryCount passes type
     * 0 and getDocumentCount passes type 1.
     */
    private long countNotesByType(String userId, int type) {
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(type));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        // Method.count() turns this into SELECT COUNT(*), so no rows are loaded into models.
        return new Select(Method.count()).from(NoteModel.class)
                .where(conditionGroup)
                .count();
    }

    /**
     * Works in one of two modes, chosen by parentUniqueId. With no parent, it runs one flat query
     * over all of the user's enabled notes, with no type or tree filter. With a parent, it
     * searches that subtree one level at a time.
     */
    private List<NoteModel> collectNotesByTitle(String userId, List<NoteModel> resultList, String title, String parentUniqueId) {
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        // The base query is built once and then narrowed by and(...) in either branch, keeping its
        // newest-first order. title is used as a LIKE pattern exactly as given, so the caller must
        // add any '%' wildcards, and NOCASE makes the comparison ignore ASCII case.
        Where<NoteModel> where = new Select()
                .from(NoteModel.class)
                .where(NoteModel_Table.status.eq(1))
                .and(NoteModel_Table.userId.eq(userId))
                .orderBy(NoteModel_Table.updatedAt, false);
        // With a null or empty parent, the flat query result is returned directly. resultList is
        // then ignored, and the in-memory library check below never runs.
        if (StringUtils.isNullOrEmpty(parentUniqueId)) {
            return where.and(NoteModel_Table.title.like(title).collate(Collate.NOCASE)).queryList();
        }
        // Libraries are always fetched so that their children can be searched too
        where.and(NoteModel_Table.parentUniqueId.eq(parentUniqueId))
                .and(OperatorGroup.clause()
                        .and(NoteModel_Table.title.like(title).collate(Collate.NOCASE))
                        .or(NoteModel_Table.type.eq(NoteModel.TYPE_LIBRARY)));
        // A row comes back if its title matches or if it is a library. A document is therefore
        // kept as soon as it appears here, while a library still has to pass the in-memory title
        // check.
        List<NoteModel> noteModelList = where.queryList();
        if (CollectionUtils.isNullOrEmpty(noteModelList)) {
            return resultList;
        }
        for (NoteModel noteModel : noteModelList) {
            if (noteModel.getType() == NoteModel.TYPE_LIBRARY) {
                // A library's own title is checked in memory: lowercase it, strip the '%'
                // wildcards from the pattern and lowercase it too, then test whether the title contains the result. For
                // example, the pattern "%math%" becomes "math", so a library titled "Math Notes"
                // is added. The library's children are searched whether or not it matched.
                if (noteModel.getTitle().toLowerCase().contains(title.replace("%", "").toLowerCase())) {
                    resultList.add(noteModel);
                }
                // Recurses with this library's unique id as the new parent. Matches found deeper
                // are appended to the same list after the library's own entry.
                collectNotesByTitle(userId, resultList, title, noteModel.getUniqueId());
            } else if (noteModel.getType() == NoteModel.TYPE_DOCUMENT) {
                // A document reaches this branch only through the SQL title match, so it is added
                // without another check.
                resultList.add(noteModel);
            }
        }
        return resultList;
    }

    @Override
    public void addConfigItem(ConfigKeyValueItem item) {
        // Works as an upsert keyed on item.key. If a row with that key already exists with a valid
        // id, the item takes over that id and update() overwrites the row, so this method never
        // creates a second row for the same key. Otherwise save() writes it as a new row.
        ConfigKeyValueItem tempItem = loadConfigItem(item.key);
        if (tempItem != null && tempItem.hasValidId()) {
            item.setId(tempItem.getId());
            item.update();
        } else {
            item.save();
        }
    }

    @Override
    public void addNoteAccessHistory(String documentId) {
        // Reuses the document's existing history row when there is one, so repeated calls for the
        // same document write to that row instead of adding new ones.
        NoteAccessHistory accessHistory = loadAccessHistory(documentId);
        if (accessHistory == null) {
            accessHistory = new NoteAccessHistory();
            accessHistory.setDocumentId(documentId);
        }
        accessHistory.save();
    }

    @Override
    public boolean checkHasRepeatTitleNote(NoteModel noteModel) {
        // Returns true when another enabled note of the same user, type and exact title sits under
        // the same parent. The note itself is excluded by its unique id, so keeping a note's
        // current title does not count as a repeat.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(noteModel.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.notEq(noteModel.getUniqueId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.title.eq(noteModel.getTitle()));
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(noteModel.getType()));
        // A null or empty parent id becomes IS NULL, because an '=' comparison in SQL never
        // matches a NULL column.
        if (StringUtils.isNullOrEmpty(noteModel.getParentUniqueId())) {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(noteModel.getParentUniqueId()));
        }
        long count = new Select(Method.count())
                .from(NoteModel.class)
                .where(conditionGroup)
                .count();
        return count > 0;
    }

    @Override
    public boolean checkNoteNameRepeat(NoteQueryArgs args) {
        // Runs the same same-parent, same-type, exact-title test as checkHasRepeatTitleNote, but
        // for a name that is not saved yet, so no row is excluded. It loads the matching rows
        // instead of counting them, and only checks whether any came back.
        Select select = new Select();
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(args.getUserId()));
        if (StringUtils.isNullOrEmpty(args.getParentUniqueId())) {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(args.getParentUniqueId()));
        }
        List<NoteModel> tempNoteModelList = select.from(NoteModel.class)
                .where(conditionGroup)
                .and(NoteModel_Table.title.eq(args.getName()))
                .and(NoteModel_Table.type.eq(args.getNoteType()))
                .queryList();
        if (tempNoteModelList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean checkNoteSyncEnabled(String uniqueId) {
        // True only if a row with this unique id exists, is enabled, and has noteSyncStatus 1.
        long noteCount = new Select(Method.count())
                .from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.eq(uniqueId))
                .and(NoteModel_Table.noteSyncStatus.eq(1))
                .and(NoteModel_Table.status.eq(1))
                .count();
        return noteCount > 0;
    }

    @Override
    public boolean checkTagDuplicated(String userId, String content) {
        // Matches content exactly among the user's tags with status 0. Unlike the LIKE/NOCASE tag
        // searches further down, this comparison is case-sensitive under SQLite's default
        // collation.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.eq(content));
        long count = new Select(Method.count())
                .from(TagModel.class)
                .where(conditionGroup)
                .count();
        return count > 0;
    }

    @Override
    public void clearDeletedNote(NoteQueryArgs args) {
        // Deletes the rows rather than flagging them. Which of the user's rows go is decided by
        // loadDeleteNoteOperator in the base class.
        new Delete().from(NoteModel.class)
                .where(loadDeleteNoteOperator(args.getUserId()))
                .execute();
    }

    @Override
    public void deleteNoteData(String uniqueId) {
        // Deletes every row with this unique id, whatever its status or user.
        OperatorGroup operatorGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.eq(uniqueId));
        new Delete().from(NoteModel.class)
                .where(operatorGroup)
                .execute();
    }

    @Override
    public void deleteNoteList(List<String> deleteNoteIdList) {
        // Deletes, in one statement, every row whose unique id is in the list. The affected-row
        // count returned by executeUpdateDelete is discarded.
        new Delete().from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.in(deleteNoteIdList))
                .executeUpdateDelete();
    }

    @Override
    public void deleteRemovedNote(List<String> noteIdList) {
        // Status 2 marks removed notes as deleted
        long updateCount = new Update<>(NoteModel.class)
                .set(NoteModel_Table.status.eq(2))
                .where(NoteModel_Table.uniqueId.in(noteIdList))
                .executeUpdateDelete();

        new Update<>(NoteModel.class)
                .set(NoteModel_Table.updatedAt.eq(new Date()))
                .where(NoteModel_Table.uniqueId.in(noteIdList))
                .executeUpdateDelete();
        Debug.i(LocalNoteProvider.class,"delete removed note count: " + updateCount);
    }

    @Override
    public void ensureId(NoteModel model) {
        // Copies onto the model the database row id stored under its unique id, so that save()
        // sees the id of the existing row. When no row has that unique id, the id is set to -1.
        model.setId(getNoteModelId(model.getUniqueId()));
    }

    @Override
    public long getDocumentCount(String accountId) {
        return countNotesByType(accountId, 1);
    }

    @Override
    @Nullable
    public Date getEmbeddedAt(String uniqueId) {
        // Returns null in two cases: when the note is missing or not enabled, since loadNote
        // requires status 1, and when the note has no embeddedAt value.
        NoteModel noteModel = loadNote(uniqueId);
        return noteModel == null ? null : noteModel.getEmbeddedAt();
    }

    @Override
    public long getLibraryCount(String accountId) {
        return countNotesByType(accountId, 0);
    }

    @Override
    public long getMaxNoteId() {
        // Loads only the id column of every row, of any user or status, and takes the maximum in
        // Java. An empty table gives 0, and the work grows with the number of rows.
        long maxNoteModelId = 0;
        List<NoteModel> noteModelList = new Select(NoteModel_Table.id)
                .from(NoteModel.class)
                .queryList();
        for (NoteModel model : noteModelList) {
            if (model.getId() > maxNoteModelId) {
                maxNoteModelId = model.getId();
            }
        }
        return maxNoteModelId;
    }

    @Override
    public long getMaxOldShapeId() throws RemoteProviderException {
        // Uses the same id scan as getMaxNoteId, but over ShapeModel rows. An empty table gives 0.
        long maxShapeId = 0;
        List<ShapeModel> shapeModelList = new Select(ShapeModel_Table.id)
                .from(ShapeModel.class)
                .queryList();
        for (ShapeModel model : shapeModelList) {
            if (model.getId() > maxShapeId) {
                maxShapeId = model.getId();
            }
        }
        return maxShapeId;
    }

    @Override
    public long getNoteCount() {
        // Counts every row in the note table, for all users and statuses.
        return new Select(Method.count())
                .from(NoteModel.class)
                .count();
    }

    @Override
    public long getNoteModelId(String uniqueId) {
        // Looks up by unique id alone, with no status or user filter, so removed rows are found
        // too. -1 means no row matched. If several rows share the id, querySingle returns just one
        // of them.
        NoteModel noteModel = new Select()
                .from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.eq(uniqueId))
                .querySingle();
        return noteModel != null ? noteModel.getId() : -1;
    }

    @Override
    public boolean hasGroupData(NoteQueryArgs queryArgs) {
        // Counts the user's enabled notes that have a unique id and associationType 3, and reports
        // only whether there is at least one.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.associationType.eq(3));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        long count = new Select(Method.count())
                .from(NoteModel.class)
                .where(conditionGroup)
                .count();
        return count > 0;
    }

    @Override
    public boolean hasMigrateNotes(String userId) {
        // True when the user has any enabled document whose version differs from
        // NoteVersion.latestVersion(). Libraries are not checked. loadTinyMigrateNoteList uses the
        // same filter to list those documents.
        OperatorGroup group = OperatorGroup.clause()
                .and(NoteModel_Table.userId.eq(userId))
                .and(NoteModel_Table.status.eq(1))
                .and(NoteModel_Table.version.notEq(NoteVersion.latestVersion()))
                .and(NoteModel_Table.type.eq(NoteModel.TYPE_DOCUMENT));
        long count = new Select(Method.count()).from(NoteModel.class).where(group).count();
        return count > 0;
    }

    @Override
    public boolean hasNoteData(NoteQueryArgs queryArgs) {
        // True when the user has at least one enabled note with a unique id, of either type.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        long count = new Select(Method.count())
                .from(NoteModel.class)
                .where(conditionGroup)
                .count();
        return count > 0;
    }

    @Override
    public void insertTagList(List<TagModel> tagModelList) {
        // A null or empty list returns at once, without opening a transaction.
        if (CollectionUtils.isNullOrEmpty(tagModelList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            // Saves all the tags inside one transaction on the ShapeDatabase connection. If any
            // save throws, the exception is only printed and setTransactionSuccessful is skipped,
            // so endTransaction rolls back every save made in this call and the caller gets no
            // error. Running endTransaction in finally closes the transaction on both paths.
            databaseWrapper = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (TagModel model : tagModelList) {
                model.save();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }

    @Override
    public boolean isChildLibrary(String childId, String libraryId) {
        // Walks up from the child through its parent ids, one loadNote call per level. The walk
        // stops at libraryId, at a note with no parent, or at a parent that is not enabled.
        // Example: for the chain D -> B -> A, isChildLibrary(D, A) compares D's parent B, loads B,
        // then finds that B's parent is A and returns true. Any ancestor counts, not only the
        // direct parent.
        NoteModel childNote = loadNote(childId);
        NoteModel parentNote = loadNote(libraryId);
        // A document can never be an ancestor, and either id failing to resolve to an enabled note
        // also gives false.
        if (parentNote == null || childNote == null || parentNote.isDocument()) {
            return false;
        }

        while (childNote != null && StringUtils.isNotBlank(childNote.getParentUniqueId())) {
            if (childNote.getParentUniqueId().equals(libraryId)) {
                return true;
            }
            childNote = loadNote(childNote.getParentUniqueId());
        }
        return false;
    }

    @Override
    public boolean isNoteEnabled(String uniqueId) {
        // Counts rather than loads. True if a row with this unique id has status 1, whatever its
        // user.
        long itemCount = new Select(Method.count())
                .from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.eq(uniqueId))
                .and(NoteModel_Table.status.eq(1))
                .count();
        return itemCount > 0;
    }

    @Override
    public NoteAccessHistory loadAccessHistory(String documentId) {
        // Returns null when the document has no history row. addNoteAccessHistory relies on this
        // to decide whether to reuse a row or create a new one.
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteAccessHistory_Table.documentId.eq(documentId));
        NoteAccessHistory noteAccessHistory = new Select()
                .from(NoteAccessHistory.class)
                .where(conditionGroup)
                .querySingle();
        return noteAccessHistory;
    }

    @Override
    public List<NoteAccessHistory> loadAccessHistoryList(int limit) {
        // Returns the most recently updated rows first, at most limit of them, with no filter by
        // user or document.
        OrderBy orderBy = OrderBy.fromProperty(NoteAccessHistory_Table.updatedAt).descending();
        return new Select()
                .from(NoteAccessHistory.class)
                .orderBy(orderBy)
                .limit(limit)
                .queryList();
    }

    @Override
    public List<NoteModel> loadAllDocList(NoteQueryArgs args) {
        // Returns every enabled document of the user, across all libraries and unordered.
        // noteSearchLibrary uses it when no parent is given.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_DOCUMENT));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(args.getUserId()))
                .and(NoteModel_Table.status.eq(1))
                .and(NoteModel_Table.uniqueId.isNotNull());
        List<NoteModel> resultList = new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
        return resultList;
    }

    @Override
    public List<NoteModel> loadAllEnableNoteList() {
        // OperatorGroup.and adds to this same group and returns it, so dropping the return value
        // loses nothing. The result covers every user.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(NoteModel_Table.uniqueId.isNotNull())
                .and(NoteModel_Table.status.eq(1));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<NoteModel> loadAllLibraryForSync(NoteQueryArgs queryArgs) {
        // Has no status filter, so removed libraries are returned along with enabled ones.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_LIBRARY));
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<NoteModel> loadAllNoteList(NoteQueryArgs queryArgs) {
        // Returns all of the user's enabled notes that have a unique id, both libraries and
        // documents, unordered.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()))
                .and(NoteModel_Table.status.eq(1));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<NoteModel> loadAllNoteListForSync(NoteQueryArgs queryArgs) {
        // Has no status filter, so rows of every status are returned for this user.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(NoteModel_Table.uniqueId.isNotNull())
                .and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<NoteModel> loadAllTinyNoteList() {
        // Selects only these six columns, for every user. The other fields of the returned models
        // are not loaded from the row.
        return new Select(NoteModel_Table.uniqueId,
                NoteModel_Table.title,
                NoteModel_Table.userId,
                NoteModel_Table.status,
                NoteModel_Table.parentUniqueId,
                NoteModel_Table.type)
                .from(NoteModel.class)
                .queryList();
    }

    @Override
    public ConfigKeyValueItem loadConfigItem(String key) {
        // Returns null when no row has this key.
        return new Select()
                .from(ConfigKeyValueItem.class)
                .where(ConfigKeyValueItem_Table.key.eq(key))
                .querySingle();
    }

    @Override
    public List<NoteModel> loadDeleteNoteList(NoteQueryArgs args) {
        // Lists the user's notes with status 0.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(args.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(0));

        // The parent filter applies whenever the id is not null, so an empty string is treated as
        // a real parent id here, unlike in the isNullOrEmpty checks elsewhere. The order is built
        // by CursorUtil.getOrderBy from the caller's sort field and direction.
        if (args.getParentUniqueId() != null) {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(args.getParentUniqueId()));
        }
        OrderBy orderBy = CursorUtil.getOrderBy(args.getSortBy(), args.getAscOrder());
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .orderBy(orderBy)
                .queryList();
    }

    @Override
    public List<TagModel> loadDocTagList(List<String> documentIdList) {
        // Returns the tags of every listed document, of any user or status.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(TagModel_Table.documentId.in(documentIdList));
        return new Select()
                .from(TagModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public long loadEnabledSyncAllNoteCount(String userId) {
        // Counts the user's rows with noteSyncStatus 1, with no note-status filter.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(NoteModel_Table.noteSyncStatus.eq(1));
        return new Select(Method.count()).from(NoteModel.class)
                .where(conditionGroup)
                .count();
    }

    @Override
    public List<NoteModel> loadLimitNoteListForSync(NoteQueryArgs queryArgs) {
        // Pages through all of the user's rows of any status, newest update first, with offset and
        // limit taken from queryArgs. Rows updated between calls can move between pages.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(NoteModel_Table.uniqueId.isNotNull())
                .and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .limit(queryArgs.getLimit())
                .orderBy(NoteModel_Table.updatedAt, false)
                .offset(queryArgs.getOffset()).queryList();
    }

    @Override
    public NoteModel loadMemo(NoteQueryArgs queryArgs) {
        // Matches the exact associateDate, user and parent id, and returns one row or null.
        return new Select()
                .from(NoteModel.class)
                .where(NoteModel_Table.associateDate.eq(queryArgs.getAssociateDate()))
                .and(NoteModel_Table.userId.eq(queryArgs.getUserId()))
                .and(NoteModel_Table.parentUniqueId.eq(queryArgs.getParentUniqueId()))
                .querySingle();
    }

    @Override
    public NoteModel loadNote(String uniqueId) {
        // Most of the single-note edits in this class go through this lookup. It returns null for
        // a null or empty id and for any note whose status is not 1, so those edits leave removed
        // notes alone.
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }
        return new Select()
                .from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.eq(uniqueId))
                .and(NoteModel_Table.status.eq(1))
                .querySingle();
    }

    @Override
    public List<String> loadNoteDocTitleList(NoteModel noteModel, String oldNoteTitle) throws Exception {
        // Defaults the status to 1, so only the titles of enabled notes are returned.
        return loadNoteDocTitleList(noteModel, oldNoteTitle, 1);
    }

    @Override
    public List<String> loadNoteDocTitleList(NoteModel model, String oldNoteTitle, int noteStatus) throws Exception {
        Property titleProperty = NoteModel_Table.title;
        // Finds the user's other documents under the same parent whose titles start with
        // oldNoteTitle, limited to the given status. Example: for oldNoteTitle "Plan", the pattern
        // is 'Plan%', which matches "Plan", "Plan (1)" and also "planning", since SQLite's LIKE
        // ignores ASCII case. Any '%' or '_' inside oldNoteTitle also acts as a wildcard.
        OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(NoteModel_Table.uniqueId.isNotNull())
                .and(NoteModel_Table.uniqueId.isNot(model.getUniqueId()))
                .and(NoteModel_Table.userId.eq(model.getUserId()))
                .and(titleProperty.like(oldNoteTitle + "%"));
        operatorGroup = operatorGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_DOCUMENT));
        operatorGroup = operatorGroup.and(NoteModel_Table.status.eq(noteStatus));
        // Only a null parent selects rows with a NULL parent here; an empty string is compared
        // with '='. The group is changed in place, so the return value of and(...) is not needed.
        if (model.getParentUniqueId() == null) {
            operatorGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            operatorGroup.and(NoteModel_Table.parentUniqueId.eq(model.getParentUniqueId()));
        }
        // Only the title column is selected, so the models returned are used just to carry their
        // titles.
        List<NoteModel> childNoteList = new Select(titleProperty)
                .from(NoteModel.class)
                .where(operatorGroup)
                .queryList();
        List<String> titleList = new ArrayList<>();
        for (NoteModel noteModel : childNoteList) {
            titleList.add(noteModel.getTitle());
        }
        return titleList;
    }

    @Override
    public NoteModel loadNoteLibrary(String uniqueId) {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteModel_Table.uniqueId.eq(uniqueId));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(1));
        conditionGroup = conditionGroup.and(NoteModel_Table.type.eq(NoteModel.TYPE_LIBRARY));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .querySingle();
    }

    @Override
    public List<NoteModel> loadNoteList(List<String> idList) {
        // Returns the notes whose unique id is in the list, of any user or status.
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteModel_Table.uniqueId.in(idList));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<NoteModel> loadNoteListByParent(NoteQueryArgs queryArgs) {
        // Overwrites the caller's own queryArgs with sortBy 0 and ascOrder 1 before delegating, so
        // the caller's object keeps these values afterwards.
        queryArgs.setSortBy(0);
        queryArgs.setAscOrder(1);
        return loadSortNoteListByParent(queryArgs);
    }

    @Override
    public List<NoteModel> loadNoteListForSyncByTime(NoteQueryArgs queryArgs) {
        // Returns the user's rows updated strictly after fromTime, which new Date(long) reads as
        // epoch milliseconds. Rows of any status are included.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.uniqueId.isNotNull());
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.updatedAt.greaterThan(new Date(queryArgs.getFromTime())));
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<TagModel> loadRecentTagList(String userId, int size) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0)).and(TagModel_Table.userId.eq(userId));
        List<IProperty> properties = new ArrayList<>();
        // Copies every table column into a mutable list so that the aggregate column can be added
        // to it.
        for (IProperty iProperty : TagModel_Table.ALL_COLUMN_PROPERTIES) {
            properties.add(iProperty);
        }
        TypeConvertedProperty lastUpdate = TagModel_Table.updatedAt;
        properties.add(Method.max(lastUpdate));
        return new Select(properties.toArray(new IProperty[0]))
                .from(TagModel.class)
                .where(conditionGroup)
                .groupBy(TagModel_Table.content)
                .orderBy(lastUpdate, false)
                .limit(size)
                .queryList();
    }

    @Override
    public NoteModel loadRemovedNote(String uniqueId) {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }
        return new Select()
                .from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.eq(uniqueId))
                .and(NoteModel_Table.status.eq(0))
                .querySingle();
    }

    @Override
    public List<NewShapeModel> loadShapeList(String documentUniqueId, Date from, Date to, int limit) {
        // from and to are inclusive bounds on updatedAt. The query has no ORDER BY, so which rows
        // survive the limit is left to SQLite.
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NewShapeModel_Table.documentUniqueId.eq(documentUniqueId))
                .and(NewShapeModel_Table.updatedAt.greaterThanOrEq(from))
                .and(NewShapeModel_Table.updatedAt.lessThanOrEq(to));
        return new Select()
                .from(NewShapeModel.class)
                .where(conditionGroup)
                .limit(limit)
                .queryList();
    }

    @Override
    public long loadShapeListCount(OperatorGroup operatorGroup) {
        // The caller supplies the whole filter, and the shape table is counted without loading any
        // rows.
        return new Select(Method.count())
                .from(NewShapeModel.class)
                .where(operatorGroup)
                .count();
    }

    @Override
    public List<NoteModel> loadSortNoteListByParent(NoteQueryArgs queryArgs) {
        // Lists the direct children of one parent for this user, or rows with a NULL parent when
        // no parent id is given. The status-1 filter and the libraries-first order are added by
        // loadNoteList(QueryArgs).
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        if (StringUtils.isNullOrEmpty(queryArgs.getParentUniqueId())) {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.isNull());
        } else {
            conditionGroup = conditionGroup.and(NoteModel_Table.parentUniqueId.eq(queryArgs.getParentUniqueId()));
        }
        return loadNoteList(conditionGroup, queryArgs.getSortBy(), queryArgs.getAscOrder());
    }

    @Override
    public List<TagModel> loadTagByContent(String userId, String content) {
        // Matches content exactly among the user's status-0 tags and returns every match, newest
        // first, without grouping.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.eq(content));
        return new Select()
                .from(TagModel.class)
                .where(conditionGroup)
                .orderBy(TagModel_Table.updatedAt, false)
                .queryList();
    }

    @Override
    public List<TagModel> loadTagByPageId(String userId, String pageUniqueId) {
        // Returns the user's status-0 tags on one page, newest first.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.pageUniqueId.eq(pageUniqueId));
        return new Select()
                .from(TagModel.class)
                .where(conditionGroup)
                .orderBy(TagModel_Table.updatedAt, false)
                .queryList();
    }

    @Override
    public List<TagModel> loadTagList(String userId, List<String> uniqueList) {
        // Returns the user's status-0 tags whose unique id is in the list, newest first.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.uniqueId.in(uniqueList));
        return new Select()
                .from(TagModel.class)
                .where(conditionGroup)
                .orderBy(TagModel_Table.updatedAt, false)
                .queryList();
    }

    @Override
    public List<NoteModel> loadTinyListForPullNote(String userId, List<String> noteIdList) {
        // Loads only four columns for the listed ids that belong to this user, with no status
        // filter.
        return new Select(
                NoteModel_Table.uniqueId,
                NoteModel_Table.status,
                NoteModel_Table.noteSyncStatus,
                NoteModel_Table.encryptionType
        ).from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.in(noteIdList))
                .and(NoteModel_Table.userId.eq(userId))
                .queryList();
    }

    @Override
    public List<NoteModel> loadTinyMigrateNoteList(String userId) {
        // Uses the same filter as hasMigrateNotes, and loads only each note's id and version.
        OperatorGroup group = OperatorGroup.clause()
                .and(NoteModel_Table.userId.eq(userId))
                .and(NoteModel_Table.status.eq(1))
                .and(NoteModel_Table.version.notEq(NoteVersion.latestVersion()))
                .and(NoteModel_Table.type.eq(NoteModel.TYPE_DOCUMENT));
        return new Select(NoteModel_Table.uniqueId,
                NoteModel_Table.version)
                .from(NoteModel.class)
                .where(group)
                .queryList();
    }

    @Override
    public NoteModel loadTinyNoteModel(String uniqueId) {
        // Has no status or user filter, unlike loadNote, and loads only five columns of the row.
        return new Select(
                NoteModel_Table.uniqueId,
                NoteModel_Table.status,
                NoteModel_Table.title,
                NoteModel_Table.type,
                NoteModel_Table.version)
                .from(NoteModel.class)
                .where(NoteModel_Table.uniqueId.eq(uniqueId))
                .querySingle();
    }

    @Override
    public long loadUserNoteCount(String userId) {
        // The rest of the filter comes from NoteDatabaseUtils.commonNoteListOperator(), joined to
        // the user match with AND.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(NoteModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(NoteDatabaseUtils.commonNoteListOperator());
        return new Select(Method.count()).from(NoteModel.class)
                .where(conditionGroup)
                .count();
    }

    @Override
    public void migrateNoteModel() throws Exception {
        // Backfills NULL status and NULL noteSyncStatus with 1, using two statements. Rows that
        // already hold a value are untouched, so running this again changes nothing.
        new Update<>(NoteModel.class)
                .set(NoteModel_Table.status.eq(1))
                .where(NoteModel_Table.status.isNull())
                .executeUpdateDelete();
        new Update<>(NoteModel.class)
                .set(NoteModel_Table.noteSyncStatus.eq(1))
                .where(NoteModel_Table.noteSyncStatus.isNull())
                .executeUpdateDelete();
    }

    @Override
    public void migrateNoteUserId(String userId) {
        // Gives userId to every row whose owner is either NULL or an empty string, since or(...)
        // adds the second test to the same where clause. Rows that already have an owner are left
        // unchanged.
        long migrateCount = new Update<>(NoteModel.class)
                .set(NoteModel_Table.userId.eq(userId))
                .where(NoteModel_Table.userId.isNull())
                .or(NoteModel_Table.userId.eq(""))
                .executeUpdateDelete();
        Debug.i(LocalNoteProvider.class, "migrate note user id count: " + migrateCount + ", newUserId: " + userId);
    }

    @Override
    public boolean moveNote(String id, String dest) {
        // Only an enabled note can be moved. dest is stored as given, with no check in this
        // method. The model came from loadNote, so it already carries its row id for save().
        NoteModel noteModel = loadNote(id);
        if (noteModel == null) {
            return false;
        }
        noteModel.setParentUniqueId(dest);
        noteModel.save();
        return true;
    }

    @Override
    public boolean noteExist(String noteId) {
        return loadNote(noteId) != null;
    }

    @Override
    public List<NoteModel> noteSearchByTitle(NoteQueryArgs queryArgs, String title) {
        // Starts collectNotesByTitle with a fresh list and passes title through unchanged as the
        // LIKE pattern.
        return collectNotesByTitle(queryArgs.getUserId(), null, title, queryArgs.getParentUniqueId());
    }

    @Override
    public List<NoteModel> noteSearchLibrary(NoteQueryArgs queryArgs) {
        // With no parent it returns every enabled document of the user; with a parent, only the
        // documents anywhere below that library.
        if (StringUtils.isNullOrEmpty(queryArgs.getParentUniqueId())) {
            return loadAllDocList(queryArgs);
        }
        return collectDocumentsByParent(queryArgs.getUserId(), null, queryArgs.getParentUniqueId());
    }

    @Override
    public void removeAllNoteAccessHistory() {
        // Deletes the history rows of every document and user.
        new Delete().from(NoteAccessHistory.class)
                .execute();
    }

    @Override
    public boolean removeNote(@Nullable NoteModel note) {
        // Removes a note by setting its status to 0 and saving it through saveNote. saveNote skips
        // a note that has no unique id, but this method still returns true in that case.
        if (note == null) {
            return false;
        }

        note.setStatus(0);
        saveNote(note);
        return true;
    }

    @Override
    public void removeNoteAccessHistory(String documentId) {
        OperatorGroup conditionGroup = OperatorGroup.clause()
                .and(NoteAccessHistory_Table.documentId.eq(documentId));
        new Delete().from(NoteAccessHistory.class)
                .where(conditionGroup)
                .execute();
    }

    @Override
    public boolean removeNoteList(List<NoteModel> noteList) {
        // A null list returns false; otherwise the result is true, even if some entries were null
        // or skipped. Each note is saved on its own, outside any transaction.
        if (noteList == null) {
            return false;
        }

        for (NoteModel model : noteList) {
            removeNote(model);
        }
        return true;
    }

    @Override
    public void renameNote(String id, String title) {
        // title is not checked. Removed notes are left alone, because loadNote returns only
        // enabled ones.
        if (StringUtils.isNullOrEmpty(id)) {
            return;
        }

        NoteModel noteModel = loadNote(id);
        if (noteModel != null) {
            noteModel.setTitle(title);
            noteModel.save();
        }
    }

    @Override
    public void saveNote(NoteModel noteModel) {
        // Nothing is written without a unique id, since ensureId needs it to find the stored row.
        if (noteModel == null || StringUtils.isNullOrEmpty(noteModel.getUniqueId())) {
            return;
        }

        // ensureId runs first so that the model carries the id of the row already stored under its
        // unique id before save() writes it.
        ensureId(noteModel);
        noteModel.save();
    }

    @Override
    public void saveSyncNote(NoteModel noteModel) {
        // Uses the same guard and id step as saveNote, then calls the model's own saveSyncNote(),
        // which is defined in NoteModel.
        if (noteModel == null || StringUtils.isNullOrEmpty(noteModel.getUniqueId())) {
            return;
        }
        ensureId(noteModel);
        noteModel.saveSyncNote();
    }

    @Override
    public void saveSyncNoteList(List<NoteModel> noteModelList) {
        // A null or empty list returns at once.
        if (CollectionUtils.isNullOrEmpty(noteModelList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            // Runs one transaction over every saveSyncNote call. If any of them throws, the
            // exception is only printed, the whole batch is rolled back by endTransaction, and the
            // caller gets no error.
            databaseWrapper = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (NoteModel model : noteModelList) {
                saveSyncNote(model);
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }

    @Override
    public void saveTagModel(TagModel tag) {
        tag.save();
    }

    @Override
    public List<NoteModel> searchDeleteNoteList(NoteQueryArgs queryArgs, String searchTitle) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(NoteModel_Table.userId.eq(queryArgs.getUserId()));
        conditionGroup = conditionGroup.and(NoteModel_Table.status.eq(0));
        // Wraps searchTitle in '%...%' so that it can match anywhere in the title. Any '%' or '_'
        // typed in searchTitle still acts as a wildcard.
        conditionGroup = conditionGroup.and(NoteModel_Table.title.like(TextUtils.concat("%", searchTitle, "%").toString()));
        OrderBy orderBy = CursorUtil.getOrderBy(queryArgs.getSortBy(), queryArgs.getAscOrder());
        return new Select()
                .from(NoteModel.class)
                .where(conditionGroup)
                .orderBy(orderBy)
                .queryList();
    }

    @Override
    public List<TagModel> searchDocTagByContent(String userId, String documentId, String content) {
        // content is used as a raw LIKE pattern, case-insensitive through NOCASE, and is limited
        // to one document's status-0 tags for this user.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(TagModel_Table.documentId.eq(documentId));
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.like(content).collate(Collate.NOCASE));
        return new Select()
                .from(TagModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public List<TagModel> searchGlobalTagByContent(String userId, String content) {
        // Runs the same LIKE/NOCASE content match as searchDocTagByContent, but across all of the
        // user's status-0 tags.
        OperatorGroup conditionGroup = OperatorGroup.clause().and(TagModel_Table.status.eq(0));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.content.like(content).collate(Collate.NOCASE));
        return new Select()
                .from(TagModel.class)
                .where(conditionGroup)
                .queryList();
    }

    @Override
    public void updateCloudNoteSize(String uniqueId, long size) {
        NoteModel model = loadNote(uniqueId);
        // Writes only when the stored size differs, so an unchanged value costs no save.
        if (model != null && model.getCloudNoteSize() != size) {
            model.setCloudNoteSize(size);
            saveSyncNote(model);
        }
    }

    @Override
    public void updateCommitId(String uniqueId, String commitId) {
        NoteModel noteModel = loadNote(uniqueId);
        if (noteModel == null) {
            return;
        }

        // Skips the write when the stored commit id already equals commitId.
        if (StringUtils.safelyEquals(noteModel.getCommitId(), commitId)) {
            return;
        }
        noteModel.setCommitId(commitId);
        saveSyncNote(noteModel);
    }

    @Override
    public long updateDocTagStatus(List<String> documentIdList, int status, int newStatus) {
        // Moves the listed documents' tags from status to newStatus. Tags in any other status are
        // untouched. Returns the number of rows changed.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(status));
        conditionGroup = conditionGroup.and(TagModel_Table.documentId.in(documentIdList));
        return new Update<>(TagModel.class)
                .set(TagModel_Table.status.eq(newStatus))
                .where(conditionGroup)
                .executeUpdateDelete();
    }

    @Override
    public void updateEmbeddedAt(String uniqueId, Date embeddedAt) {
        // Only an enabled note is updated, and the change is written through saveSyncNote.
        NoteModel noteModel = loadNote(uniqueId);
        if (noteModel == null) {
            return;
        }
        noteModel.setEmbeddedAt(embeddedAt);
        saveSyncNote(noteModel);
    }

    @Override
    public void updateNote(Context context, @Nullable OperatorGroup conditionGroup, @NonNull SQLOperator... properties) {
        // Applies the given SET operators directly to the NoteModel table. The caller supplies the
        // whole filter.
        SQLite.update(NoteModel.class)
                .set(properties)
                .where(conditionGroup)
                .execute();
    }

    @Override
    public void updateNoteEncryptionType(NoteModel noteModel) {
        // Writes the whole model through saveNote, not just its encryption field.
        saveNote(noteModel);
    }

    @Override
    public void updateNoteExceptDate(NoteModel noteModel) {
        // Writes the whole model through saveNote, the same as updateNoteEncryptionType.
        saveNote(noteModel);
    }

    @Override
    public int updateNoteModel(ContentValues values, String selection, String[] selectionArgs) {
        // Goes through the ContentResolver at NoteModelEndpoint.CONTENT_URI instead of calling
        // DBFlow directly. selection is a raw SQL where-clause whose '?' placeholders are filled
        // in order from selectionArgs. The returned value is the row count reported by the content
        // provider.
        return FlowManager.getContext().getContentResolver().update(NoteModelEndpoint.CONTENT_URI,
                values,
                selection,
                selectionArgs);
    }

    @Override
    public void updateNoteSyncStatus(List<String> idList, int status) {
        // A null or empty list returns before any SQL runs.
        if (CollectionUtils.isNullOrEmpty(idList)) {
            return;
        }
        new Update<>(NoteModel.class)
                .set(NoteModel_Table.noteSyncStatus.eq(status))
                .where(NoteModel_Table.uniqueId.in(idList))
                .executeUpdateDelete();
    }

    @Override
    public void updateNoteUserId(@Nullable String oldUserId, String userId) {
        // Reassigns the owner of notes and of tags in two separate statements. A null oldUserId
        // selects rows with a NULL owner, because '=' never matches NULL. Unlike
        // migrateNoteUserId, rows whose owner is an empty string are not included.
        long updateTreeCount = new Update<>(NoteModel.class)
                .set(NoteModel_Table.userId.eq(userId))
                .where(oldUserId == null ? NoteModel_Table.userId.isNull() : NoteModel_Table.userId.eq(oldUserId))
                .executeUpdateDelete();

        long updateTagCount = new Update<>(TagModel.class)
                .set(TagModel_Table.userId.eq(userId))
                .where(oldUserId == null ? TagModel_Table.userId.isNull() : TagModel_Table.userId.eq(oldUserId))
                .executeUpdateDelete();
        Debug.i(LocalNoteProvider.class, "update note user id updateTreeCount: " + updateTreeCount + ", updateTagCount: " + updateTagCount + ", from oldUserId: " + oldUserId + " to newUserId: " + userId);
    }

    @Override
    public void updateNoteVersion(List<String> idList, int version) {
        // Sets the version on every listed row, whatever its user or status.
        new Update<>(NoteModel.class)
                .set(NoteModel_Table.version.eq(version))
                .where(NoteModel_Table.uniqueId.in(idList))
                .executeUpdateDelete();
    }

    @Override
    public void updateTagList(List<TagModel> tagModelList) {
        // A null or empty list returns at once.
        if (CollectionUtils.isNullOrEmpty(tagModelList)) {
            return;
        }
        DatabaseWrapper databaseWrapper = null;
        try {
            // Calls update() on each tag inside one transaction. If any update throws, the
            // exception is only printed and all the updates in this call are rolled back.
            databaseWrapper = FlowManager.getDatabase(ShapeDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            for (TagModel model : tagModelList) {
                model.update();
            }
            databaseWrapper.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (databaseWrapper != null) {
                databaseWrapper.endTransaction();
            }
        }
    }

    @Override
    public NoteModel removeNote(String noteUniqueId) {
        // Looks up the note without a status filter, so an already removed note is found and saved
        // again with status 0. Returns that model, now with status 0, or null when no row has the
        // id.
        NoteModel noteModel = new Select().from(NoteModel.class).where(NoteModel_Table.uniqueId.eq(noteUniqueId)).querySingle();
        if (noteModel == null) {
            return null;
        }

        removeNote(noteModel);
        return noteModel;
    }

    @Override
    public List<TagModel> loadDocTagList(String userId, String documentId, int status) {
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup = conditionGroup.and(TagModel_Table.status.eq(status));
        conditionGroup = conditionGroup.and(TagModel_Table.userId.eq(userId));
        conditionGroup = conditionGroup.and(TagModel_Table.documentId.eq(documentId));

        return new Select().from(TagModel.class)
                .where(conditionGroup)
                .orderBy(TagModel_Table.updatedAt, false)
                .queryList();
    }

    @Override
    public NoteModel loadNote(String uniqueId, String parentId) {
        // A blank parentId drops the parent condition, so the result is then the same as
        // loadNote(uniqueId).
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            return null;
        }

        Where where = new Select().from(NoteModel.class).where(NoteModel_Table.uniqueId.eq(uniqueId)).and(NoteModel_Table.status.eq(1));
        if (StringUtils.isNotBlank(parentId)) {
            where.and(NoteModel_Table.parentUniqueId.eq(parentId));
        }
        return (NoteModel) where.querySingle();
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup) {
        return loadNoteList(conditionGroup, 0, 1);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup, int sortBy, int order) {
        return loadNoteList(conditionGroup, sortBy, order, -1);
    }

    @Override
    public List<NoteModel> loadNoteList(OperatorGroup conditionGroup, int sortBy, int order, int limit) {
        // Only a positive limit is copied into QueryArgs, so 0 or -1 leaves QueryArgs' own limit
        // in place.
        QueryArgs queryArgs = QueryArgs.queryBy(conditionGroup, CursorUtil.getOrderBy(sortBy, order));
        if (limit > 0) {
            queryArgs.setLimit(limit);
        }
        return loadNoteList(queryArgs);
    }

    @Override
    public List<NoteModel> loadNoteList(QueryArgs queryArgs) {
        // Selects the columns in propertyList, using the caller's condition plus status 1. Rows
        // are ordered first by type ascending, so libraries (type 0) come before documents (type
        // 1).
        Where where = new Select(queryArgs.propertyList.toArray(new IProperty[0])).from(NoteModel.class).where(queryArgs.conditionGroup).and(NoteModel_Table.status.eq(1)).orderBy(NoteModel_Table.type, true);
        // Each caller OrderBy is added after the type order and compared with LOCALIZED collation,
        // so these orders only break ties that type leaves. offset and limit are applied exactly
        // as set on queryArgs.
        for (OrderBy orderBy : queryArgs.orderByList) {
            where.orderBy(orderBy.collate(Collate.LOCALIZED));
        }

        return where.offset(queryArgs.offset).limit(queryArgs.limit).queryList();
    }
}
