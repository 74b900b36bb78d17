/*
 * Plain data object for one word group, together with its mapping to provider rows. CONTENT_URI
 * joins the authority from OnyxNewWordGroupCenter with the NewWordGroup table name. Columns turns
 * an item into ContentValues for writes and turns a cursor row back into an item for reads. Until
 * they are set, the row id is -1, the status is normal and the state is unchecked.
 */
package com.vallezo.android.sdk.data.newword;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

public class OnyxNewWordGroupItem {

    public static final String DB_TABLE_NAME = "NewWordGroup";
    public static final Uri CONTENT_URI = Uri.parse("content://" +OnyxNewWordGroupCenter.PROVIDER_AUTHORITY + "/" + DB_TABLE_NAME);

    public static final class Columns implements BaseColumns {
        public static final String GROUP_NAME = "group_name";
        public static final String UNIQUE_ID = "uniqueId";
        public static final String SAVE_DATE = "save_date";
        public static final String STATUS = "status";
        public static final String STATE = "state";
        public static final String STRING_RESERVED = "string_reserved";
        public static final String INT_RESERVED = "int_reserved";


        /**
         * Column positions are looked up on the first readColumnData call and reused for every
         * later cursor. They hold only while each cursor has the same column layout, as the
         * center's queries do by always passing a null projection.
         */
        private static boolean indicesResolved = false;
        private static int idIndex = -1;
        private static int uniqueIdIndex = -1;
        private static int groupNameIndex = -1;
        private static int saveDateIndex = -1;
        private static int statusIndex = -1;
        private static int stateIndex = -1;
        private static int stringReservedIndex = 0;
        private static int intReservedIndex = 0;



        /**
         * Puts every column except _ID, so a row's id always comes from the provider or from the
         * URI passed to update and delete. Null strings are stored as null.
         */
        public static ContentValues createColumnData(final OnyxNewWordGroupItem newWordGroupItem) {
            final ContentValues values = new ContentValues();
            values.put(UNIQUE_ID, newWordGroupItem.getUniqueId());
            values.put(STATUS, newWordGroupItem.getStatus());
            values.put(GROUP_NAME, newWordGroupItem.getGroup());
            values.put(SAVE_DATE, newWordGroupItem.getSaveDate());
            values.put(STATE, newWordGroupItem.getState());
            values.put(STRING_RESERVED, newWordGroupItem.getStringReserved());
            values.put(INT_RESERVED, newWordGroupItem.getIntReserved());

            return values;
        }

        /**
         * Reads the cursor's current row only and never moves the cursor; callers position it with
         * moveToFirst or moveToNext.
         */
        public static OnyxNewWordGroupItem readColumnData(final Cursor cursor) {
            if (!indicesResolved) {
                idIndex = cursor.getColumnIndex(_ID);
                uniqueIdIndex = cursor.getColumnIndex(UNIQUE_ID);
                statusIndex = cursor.getColumnIndex(STATUS);
                groupNameIndex = cursor.getColumnIndex(GROUP_NAME);
                saveDateIndex = cursor.getColumnIndex(SAVE_DATE);
                stateIndex = cursor.getColumnIndex(STATE);
                stringReservedIndex = cursor.getColumnIndex(STRING_RESERVED);
                intReservedIndex = cursor.getColumnIndex(INT_RESERVED);
                indicesResolved = true;
            }
            final long id = cursor.getLong(idIndex);
            final String uniqueId = cursor.getString(uniqueIdIndex);
            final int status = cursor.getInt(statusIndex);
            final String group = cursor.getString(groupNameIndex);
            final String saveDate = cursor.getString(saveDateIndex);
            final int state = cursor.getInt(stateIndex);
            final String stringReserve = cursor.getString(stringReservedIndex);
            final int intReserve = cursor.getInt(intReservedIndex);

            final OnyxNewWordGroupItem newWordGroupItem = new OnyxNewWordGroupItem();
            newWordGroupItem.setId(id);
            newWordGroupItem.setUniqueId(uniqueId);
            newWordGroupItem.setStatus(status);
            newWordGroupItem.setGroup(group);
            newWordGroupItem.setSaveDate(saveDate);
            newWordGroupItem.setState(state);
            newWordGroupItem.setStringReserved(stringReserve);
            newWordGroupItem.setIntReserved(intReserve);
            return newWordGroupItem;
        }

    }

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_REMOVED = 1;
    public static final int GROUP_STATE_CHECK = 1;
    public static final int GROUP_STATE_UNCHECK = -1;


    /**
     * -1 marks an item that has not been saved or read yet; update or delete with it target a URI
     * ending in /-1.
     */
    private static final int DEFAULT_ID = -1;
    private long rowId = DEFAULT_ID;
    public String uniqueId;
    public int status = STATUS_NORMAL;
    public String groupName;
    public String saveDate;
    /**
     * Starts unchecked, so a newly inserted group stays unchecked until updateGroupState selects
     * it.
     */
    public int state = GROUP_STATE_UNCHECK;
    public String stringReserved;
    public int intReserved;

    public long getId() { return rowId; }

    public void setId(final long idValue) {
        rowId = idValue;
    }

    /**
     * Generates a random UUID only when the current value is null or empty, so an existing id is
     * kept. Returns the value that is now in effect.
     */
    public String ensureUniqueId() {
        if (StringUtils.isNullOrEmpty(uniqueId)) {
            uniqueId = UUIDUtils.randomUUID();
        }
        return uniqueId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True only for the STATUS_REMOVED value that remove sets.
     */
    public boolean isRemoved() {
        return status == STATUS_REMOVED;
    }

    public void setUniqueId(final String id) {
        uniqueId = id;
    }

    public void setStatus(int value) {
        status = value;
    }

    public String getGroup() {
        return groupName;
    }

    public void setGroup(String value) {
        groupName = value;
    }

    public String getSaveDate() { return saveDate; }

    public void setSaveDate(String time) { this.saveDate = time; }

    public int getState() {
        return state;
    }

    public void setState(int state){
        this.state = state;
    }

    public String getStringReserved() { return stringReserved; }

    public void setStringReserved(String stringReserved) {this.stringReserved = stringReserved; }

    public int getIntReserved() { return intReserved; }

    public void setIntReserved(int intReserved) {this.intReserved = intReserved; }
}
