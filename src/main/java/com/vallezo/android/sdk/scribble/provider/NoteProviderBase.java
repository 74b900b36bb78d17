/*
 * Declares the storage contract for notes, libraries, shapes, tags, access history and config
 * items, which BaseNoteProvider partly implements. Lookups go by unique id, by query-argument
 * beans, or by DBFlow OperatorGroup conditions, and return NoteModel, TagModel or NewShapeModel
 * results. The condition built by loadDeleteNoteOperator has the same OperatorGroup type that the
 * loadNoteList overloads and loadShapeListCount accept. Some methods declare
 * RemoteProviderException, some a plain Exception and the rest no checked exception, so callers
 * must handle each one as declared.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.bean.NoteQueryArgs;
import com.vallezo.android.sdk.scribble.data.bean.QueryArgs;
import com.vallezo.android.sdk.scribble.data.model.ConfigKeyValueItem;
import com.vallezo.android.sdk.scribble.data.model.NoteAccessHistory;
import com.vallezo.android.sdk.scribble.data.model.TagModel;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.Date;
import java.util.List;

public interface NoteProviderBase {

    boolean isNoteEnabled(String uniqueId);

    boolean checkNoteSyncEnabled(String uniqueId);

    List<NoteModel> loadAllEnableNoteList();

    List<NoteModel> loadAllNoteList(final NoteQueryArgs parent);

    List<NoteModel> loadAllLibraryForSync(final NoteQueryArgs parent);

    List<NoteModel> loadAllNoteListForSync(final NoteQueryArgs parent);

    boolean noteExist(final String uniqueId);

    /**
     * BaseNoteProvider.getNoteAbsolutePath calls this once per ancestor and treats a null result
     * as the top of the chain, so it needs null for an id with no stored note.
     */
    NoteModel loadNote(final String uniqueId);

    NoteModel loadNoteLibrary(final String parentUniqueId);

    /**
     * This overload also takes a parent id, while the single-argument form is the one the path
     * walk uses.
     */
    NoteModel loadNote(String uniqueId, String parentId);

    NoteModel loadMemo(NoteQueryArgs queryArgs);

    boolean removeNote(@Nullable final NoteModel loadItem) throws Exception;

    boolean removeNoteList(final List<NoteModel> loadItemList) throws Exception;

    NoteModel loadRemovedNote(final String uniqueId);

    void removeAllNoteAccessHistory();

    boolean moveNote(String noteUniqueId, String parentUniqueId);

    void renameNote(final String noteUniqueId, final String fileName);

    void deleteRemovedNote(final List<String> childrenIds) throws RemoteProviderException;

    void clearDeletedNote(final NoteQueryArgs parent);

    long getNoteCount();

    long getLibraryCount(final String parentId);

    long getDocumentCount(final String parentId);

    List<NoteModel> loadNoteList(final QueryArgs args);

    List<NoteModel> loadAllDocList(final NoteQueryArgs args);

    @Nullable
    Date getEmbeddedAt(final String uniqueId);

    void updateEmbeddedAt(final String uniqueId, final Date embeddedAt);

    List<NoteModel> loadNoteListForSyncByTime(final NoteQueryArgs queryArgs);

    List<NoteModel> loadSortNoteListByParent(final NoteQueryArgs queryArgs);

    List<NoteModel> loadNoteListByParent(final NoteQueryArgs parent);

    long loadUserNoteCount(String uniqueId);

    List<String> loadNoteDocTitleList(NoteModel parent, String filter) throws Exception;

    List<String> loadNoteDocTitleList(NoteModel parent, String filter, int limit) throws Exception;

    List<NoteModel> loadNoteList(OperatorGroup operatorGroup);

    List<NoteModel> loadNoteList(List<String> idList);

    /**
     * Here limit comes before offset, but the four-int overload further down takes offset before
     * limit. Both are ints, so swapping them still compiles and pages wrongly; for example,
     * (group, 20, 40) here asks for 20 rows starting at row 40.
     */
    List<NoteModel> loadNoteList(OperatorGroup operatorGroup, int limit, int offset);

    List<NoteModel> searchDeleteNoteList(NoteQueryArgs parent, String title);

    void deleteNoteData(String removeId);

    long loadEnabledSyncAllNoteCount(String userId);

    /**
     * BaseNoteProvider builds this as status equal to 0 or 2, combined by AND with userId equal to
     * the given id.
     */
    OperatorGroup loadDeleteNoteOperator(String userId);

    List<NoteModel> loadDeleteNoteList(NoteQueryArgs parent);

    long loadShapeListCount(OperatorGroup operator) throws Exception;

    /**
     * Takes an offset but no limit, so the page size is left to the implementation.
     */
    List<NewShapeModel> loadShapeList(String pageUniqueId, Date updateTime, Date createTime, int offset) throws Exception;

    /**
     * In BaseNoteProvider this gives one of three results: null, an empty string, or a root-first
     * title path with splitStr before each title.
     */
    String getNoteAbsolutePath(final Context context, final String parentId, final String splitStr);

    NoteModel loadTinyNoteModel(String uniqueId);

    void saveNote(final NoteModel note);

    void saveSyncNote(final NoteModel note);

    void saveSyncNoteList(final List<NoteModel> noteList);

    void updateNoteUserId(@Nullable String originUserId, String lastUserId) throws RemoteProviderException;

    List<NoteModel> loadLimitNoteListForSync(final NoteQueryArgs parent);

    boolean checkNoteNameRepeat(final NoteQueryArgs parent);

    void saveTagModel(TagModel tagModel) throws RemoteProviderException;

    void ensureId(NoteModel note);

    boolean checkHasRepeatTitleNote(NoteModel noteModel) throws Exception;

    List<NoteModel> noteSearchLibrary(NoteQueryArgs queryArgs);

    List<NoteModel> noteSearchByTitle(NoteQueryArgs parent, String title);

    void insertTagList(List<TagModel> tagModelList);

    List<TagModel> loadTagList(String userId, List<String> uniqueIds);

    List<TagModel> loadTagByPageId(String userId, String requestPageUniqueId);

    void updateTagList(List<TagModel> tagModels);

    List<NoteModel> loadTinyListForPullNote(String userId, List<String> tags) throws RemoteProviderException;

    List<NoteModel> loadAllTinyNoteList() throws RemoteProviderException;

    List<TagModel> loadTagByContent(String searchText, String userId);

    /**
     * loadDocTagList is overloaded: this form pages by page id, query text and offset, and the
     * other fetches by a list of ids.
     */
    List<TagModel> loadDocTagList(String requestPageId, String queryText, int offset);

    List<TagModel> loadRecentTagList(String userId, int offset);

    List<TagModel> searchGlobalTagByContent(String searchText, String userId);

    List<TagModel> searchDocTagByContent(String searchText, String requestPageId, String userId);

    long updateDocTagStatus(List<String> list, int type, int status);

    List<TagModel> loadDocTagList(List<String> idList);

    boolean checkTagDuplicated(String uniqueId, String tagName);

    boolean hasGroupData(NoteQueryArgs parent);

    boolean hasNoteData(NoteQueryArgs queryArgs);

    /**
     * Takes offset before limit, plus an orderWeight, unlike the three-argument OperatorGroup
     * overload above.
     */
    List<NoteModel> loadNoteList(OperatorGroup in, int offset, int limit, int orderWeight);

    long getMaxOldShapeId() throws RemoteProviderException;

    long getMaxNoteId() throws RemoteProviderException;

    long getNoteModelId(String parentId);

    void updateNoteSyncStatus(List<String> childrenIdList, int syncStatus) throws Exception;

    void updateNoteVersion(List<String> removingIdList, int version) throws RemoteProviderException;

    List<NoteModel> loadTinyMigrateNoteList(String userId) throws RemoteProviderException;

    void migrateNoteModel() throws Exception;

    void migrateNoteUserId(String userId) throws RemoteProviderException;

    NoteModel removeNote(String noteUniqueId) throws Exception;

    /**
     * The parameters follow the ContentValues, whereClause, whereArgs shape of
     * SQLiteDatabase.update instead of a DBFlow condition.
     */
    int updateNoteModel(ContentValues values, String whereClause, String[] whereArgs);

    void updateCloudNoteSize(String parentId, long itemSize);

    void updateNote(Context context,
                    @Nullable OperatorGroup operatorGroup,
                    @NonNull SQLOperator... property);

    void updateNoteExceptDate(NoteModel noteModel);

    void updateNoteEncryptionType(NoteModel noteItem);

    void updateCommitId(String uniqueId, String commitId);

    boolean hasMigrateNotes(String uniqueId);

    void deleteNoteList(List<String> idList) throws Exception;

    boolean isChildLibrary(String parentId, String childId);

    void addNoteAccessHistory(String uniqueId);

    void removeNoteAccessHistory(String idString);

    List<NoteAccessHistory> loadAccessHistoryList(int historyAccessListNumber);

    NoteAccessHistory loadAccessHistory(String noteUniqueId);

    ConfigKeyValueItem loadConfigItem(final String key);

    void addConfigItem(final ConfigKeyValueItem item);
}
