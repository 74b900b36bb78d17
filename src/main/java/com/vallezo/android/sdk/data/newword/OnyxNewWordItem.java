/*
 * Holds one saved word entry (the word, its explanation, the dictionary used and where it was
 * found in a book) and maps it to and from rows of the NewWord table reached through CONTENT_URI.
 * Columns.createColumnData turns an item into ContentValues for writing, and
 * Columns.readColumnData builds a new item from the cursor's current row. readColumnData resolves
 * the column indexes once and keeps them in static fields shared by every later call. Highlight
 * rectangles are stored as a JSON string, and getRectangles and setRectangles convert to and from
 * RectF lists. The selected flag and screenRects are not part of the column mapping, so they do
 * not survive a write and read back.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnyxNewWordItem implements Serializable {

    public static final String DB_TABLE_NAME = "NewWord";
    /**
     * Built from the provider authority plus DB_TABLE_NAME, so the last path segment always equals
     * the table name.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.vallezo.android.sdk.OnyxNewWordProvider/" + DB_TABLE_NAME);

    /**
     * isRemoved compares only against STATUS_REMOVED, so any other value, including values not
     * defined here, counts as not removed.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_REMOVED = 1;

    /**
     * Marks an item whose row id has not been set; readColumnData replaces it with the value of
     * the _ID column.
     */
    private static final int NO_ID = -1;

    private long id = NO_ID;
    /**
     * Stays null until set or until ensureUniqueId generates one.
     */
    public String uniqueId;
    public int status = STATUS_NORMAL;

    public String newWord;
    public String explanation;

    public String bookName;

    public String dictGuid;
    public String dictPath;

    public String saveDate;
    public String group;
    public String stringReserved;
    public int intReserved;

    public String pageName;
    public String position;

    public String hashTag;
    /**
     * JSON text of a RectF list, written by setRectangles and decoded by getRectangles; this is
     * the form that is stored in the rectangles_json column.
     */
    public String rectanglesJson;
    public String startPosition;
    public String endPosition;

    /**
     * In-memory flag flipped by toggleSelected; it has no column and a freshly read item always
     * starts false.
     */
    public boolean selected;

    /**
     * Held separately from rectanglesJson and not written by createColumnData; it is null until
     * setScreenRects is called.
     */
    private List<RectF> screenRects;

    public OnyxNewWordItem() {
    }

    private static final long serialVersionUID = 1L;

    /**
     * Column names plus the static helpers that convert between items and rows; _ID comes from
     * BaseColumns and is used only on the read side.
     */
    public static final class Columns implements BaseColumns {
        public static final String UNIQUE_ID = "uniqueId";
        public static final String STATUS = "status";
        public static final String NEW_WORD = "new_word";
        public static final String EXPLANATION = "explanation";
        public static final String DICT_GUID = "dict_guid";
        public static final String DICT_PATH = "dict_path";
        public static final String SAVE_DATE = "save_data";
        public static final String GROUP_NAME = "group_name";
        public static final String STRING_RESERVED = "string_reserved";
        public static final String INT_RESERVED = "int_reserved";

        public static final String BOOK_NAME = "bookName";
        public static final String PAGE_NAME = "pageName";
        public static final String POSITION = "position";
        public static final String HASH_TAG = "hashTag";
        public static final String RECTANGLES_JSON = "rectangles_json";
        public static final String START_POSITION = "locationBegin";
        public static final String END_POSITION = "locationEnd";

        /**
         * Once true, the indexes below are never looked up again, so every cursor passed to
         * readColumnData must have the same column layout as the first one. A column missing from
         * that first cursor keeps index -1 for all later calls.
         */
        private static boolean initialized = false;

        private static int idIndex = -1;
        private static int uniqueIdIndex = -1;
        private static int statusIndex = -1;
        private static int newWordIndex = -1;
        private static int explanationIndex = -1;
        private static int dictGuidIndex = -1;
        private static int dictPathIndex = -1;

        private static int saveDateIndex = -1;
        private static int groupNameIndex = -1;
        private static int stringReservedIndex = -1;
        private static int intReservedIndex = -1;

        private static int bookNameIndex = -1;
        private static int hashTagIndex = -1;
        private static int positionIndex = -1;
        private static int pageNameIndex = -1;
        private static int rectanglesJsonIndex = -1;
        private static int startPositionIndex = -1;
        private static int endPositionIndex = -1;

        /**
         * Puts every stored field except _ID, so an insert leaves the row id to the database and
         * an existing id on the item is not written. Fields that are null are put as null values.
         * The uniqueId column receives whatever getUniqueId returns, which may be null.
         */
        public static ContentValues createColumnData(final OnyxNewWordItem item) {
            final ContentValues values = new ContentValues();
            values.put(UNIQUE_ID, item.getUniqueId());
            values.put(STATUS, item.getStatus());

            values.put(NEW_WORD, item.getNewWord());
            values.put(EXPLANATION, item.getExplanation());
            values.put(DICT_GUID, item.getDictGuid());
            values.put(DICT_PATH, item.getDictPath());

            values.put(SAVE_DATE, item.getSaveDate());
            values.put(GROUP_NAME, item.getGroup());
            values.put(STRING_RESERVED, item.getStringReserved());
            values.put(INT_RESERVED, item.getIntReserved());

            values.put(BOOK_NAME, item.getBookName());
            values.put(HASH_TAG, item.getHashTag());
            values.put(POSITION, item.getPosition());
            values.put(PAGE_NAME, item.getPageName());
            values.put(RECTANGLES_JSON, item.getRectanglesJson());
            values.put(START_POSITION, item.getStartPosition());
            values.put(END_POSITION, item.getEndPosition());
            return values;
        }

        /**
         * Reads the row the cursor currently points at; the caller must move the cursor to a valid
         * row first, and this method neither advances nor closes it.
         */
        public static OnyxNewWordItem readColumnData(final Cursor cursor) {
            // Index lookup runs only on the first call across all cursors, which saves a name
            // lookup for each later row.
            if (!initialized) {
                idIndex = cursor.getColumnIndex(_ID);
                uniqueIdIndex = cursor.getColumnIndex(UNIQUE_ID);
                statusIndex = cursor.getColumnIndex(STATUS);
                newWordIndex = cursor.getColumnIndex(NEW_WORD);
                explanationIndex = cursor.getColumnIndex(EXPLANATION);
                dictGuidIndex = cursor.getColumnIndex(DICT_GUID);
                dictPathIndex = cursor.getColumnIndex(DICT_PATH);

                saveDateIndex = cursor.getColumnIndex(SAVE_DATE);
                groupNameIndex = cursor.getColumnIndex(GROUP_NAME);
                stringReservedIndex = cursor.getColumnIndex(STRING_RESERVED);
                intReservedIndex = cursor.getColumnIndex(INT_RESERVED);

                bookNameIndex = cursor.getColumnIndex(BOOK_NAME);
                hashTagIndex = cursor.getColumnIndex(HASH_TAG);
                positionIndex = cursor.getColumnIndex(POSITION);
                pageNameIndex = cursor.getColumnIndex(PAGE_NAME);
                rectanglesJsonIndex = cursor.getColumnIndex(RECTANGLES_JSON);
                startPositionIndex = cursor.getColumnIndex(START_POSITION);
                endPositionIndex = cursor.getColumnIndex(END_POSITION);
                initialized = true;
            }
            // status and int_reserved are read as int; every other field except the id is read as
            // a String.
            long id = cursor.getLong(idIndex);
            String uniqueId = cursor.getString(uniqueIdIndex);
            int status = cursor.getInt(statusIndex);

            String newWord = cursor.getString(newWordIndex);
            String explanation = cursor.getString(explanationIndex);
            String dictGuid = cursor.getString(dictGuidIndex);
            String dictPath = cursor.getString(dictPathIndex);

            String saveDate = cursor.getString(saveDateIndex);
            String groupName = cursor.getString(groupNameIndex);
            String stringReserved = cursor.getString(stringReservedIndex);
            int intReserved = cursor.getInt(intReservedIndex);

            String bookName = cursor.getString(bookNameIndex);
            String hashTag = cursor.getString(hashTagIndex);
            String position = cursor.getString(positionIndex);
            String pageName = cursor.getString(pageNameIndex);
            String rectanglesJson = cursor.getString(rectanglesJsonIndex);
            String startPosition = cursor.getString(startPositionIndex);
            String endPosition = cursor.getString(endPositionIndex);

            // Fields are applied through the setters on a new item, so selected stays false and
            // screenRects stays null.
            final OnyxNewWordItem item = new OnyxNewWordItem();
            item.setId(id);
            item.setUniqueId(uniqueId);
            item.setStatus(status);

            item.setNewWord(newWord);
            item.setExplanation(explanation);
            item.setDictGuid(dictGuid);
            item.setDictPath(dictPath);

            item.setSaveDate(saveDate);
            item.setGroup(groupName);
            item.setStringReserved(stringReserved);
            item.setIntReserved(intReserved);

            item.setBookName(bookName);
            item.setHashTag(hashTag);
            item.setPosition(position);
            item.setPageName(pageName);
            item.setRectanglesJson(rectanglesJson);
            item.setStartPosition(startPosition);
            item.setEndPosition(endPosition);

            return item;
        }
    }

    /**
     * Generates a random UUID only when uniqueId is null or empty, so repeated calls return the
     * same value. createColumnData does not call this, so call it first if the row must carry an
     * id.
     */
    public String ensureUniqueId() {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            uniqueId = UUIDUtils.randomUUID();
        }
        return uniqueId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getDictGuid() {
        return dictGuid;
    }

    public String getDictPath() {
        return dictPath;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getGroup() {
        return group;
    }

    public String getHashTag() {
        return hashTag;
    }

    /**
     * Returns -1 for an item that was never read from a row or given an id with setId.
     */
    public long getId() {
        return id;
    }

    public int getIntReserved() {
        return intReserved;
    }

    public String getNewWord() {
        return newWord;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns a new empty list when the JSON is null or empty. Otherwise it returns the list
     * parsed from rectanglesJson on each call, so changing the returned list does not change the
     * item unless the list is passed back to setRectangles.
     */
    public List<RectF> getRectangles() {
        List<RectF> rectFList = new ArrayList<RectF>();
        if (!TextUtils.isEmpty(this.rectanglesJson)) {
            rectFList = JSONUtils.toList(rectanglesJson, RectF.class);
        }
        return rectFList;
    }

    public String getRectanglesJson() {
        return rectanglesJson;
    }

    public String getSaveDate() {
        return saveDate;
    }

    /**
     * Returns the list reference stored by setScreenRects, or null if none was set.
     */
    public List<RectF> getScreenRects() {
        return screenRects;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public int getStatus() {
        return status;
    }

    public String getStringReserved() {
        return stringReserved;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isRemoved() {
        return status == STATUS_REMOVED;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setDictGuid(String dictGuid) {
        this.dictGuid = dictGuid;
    }

    public void setDictPath(String dictPath) {
        this.dictPath = dictPath;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setHashTag(String hashTag) {
        this.hashTag = hashTag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntReserved(int intReserved) {
        this.intReserved = intReserved;
    }

    public void setNewWord(String newWord) {
        this.newWord = newWord;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Replaces rectanglesJson with the JSON form of the list; getRectangles parses that same text
     * back into RectF objects.
     */
    public void setRectangles(List<RectF> rectFList) {
        this.rectanglesJson = JSONUtils.toJson(rectFList);
    }

    /**
     * Stores the text as given with no parsing, so a malformed string surfaces only when
     * getRectangles decodes it.
     */
    public void setRectanglesJson(String json) {
        this.rectanglesJson = json;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public void setScreenRects(List<RectF> screenRects) {
        this.screenRects = screenRects;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStringReserved(String stringReserved) {
        this.stringReserved = stringReserved;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Each call flips the flag, so two calls leave it unchanged.
     */
    public void toggleSelected() {
        selected = !selected;
    }

}
