/*
 * One row of the settings choice lists (server, language or theme), holding a type tag, display
 * fields and a selected flag. Language rows are parsed from JSON strings into these fields, theme
 * rows are built in code, and a static helper moves the single selection within a list.
 */
package com.vallezo.android.boox.account.setting.data;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class ConfigListItem {
    /**
     * Values stored in dataType to mark which list a row belongs to.
     */
    public static int TYPE_SERVER = 0;
    public static int TYPE_LANG = 1;
    public static int TYPE_THM = 2;
    public static boolean UNSELECTED = false;
    public static boolean SELECTED = true;
    public static final String SERVER_TITLE_CHINA = "china";
    public static final String SERVER_TITLE_US = "US";
    public static final String SERVER_TITLE_VN = "VN";
    public static final String SERVER_TITLE_TEST = "onyx_test_server";

    private boolean selectionStatus = UNSELECTED;
    private int dataType;
    private String lang;
    private String title;
    private String region;

    public int getDataType() {
        return dataType;
    }

    public String getLang() {
        return lang;
    }

    public String getRegion() {
        return region;
    }

    public boolean getSelectionStatus() {
        return selectionStatus;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelectedStatus() {
        return selectionStatus == SELECTED;
    }

    public void resetSelectionStatus() {
        setSelectionStatus(UNSELECTED);
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSelectionStatus(boolean boo) {
        selectionStatus = boo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void updateToSelectedStatus() {
        setSelectionStatus(SELECTED);
    }

    /**
     * Clears the first selected row found, then selects the row at position; the early break
     * relies on at most one row being selected. Example: rows [A selected, B, C] with position 2
     * leave only C selected, and selecting an already selected row clears it and selects it again.
     * When CollectionUtils reports the position out of range, every row is left unchanged.
     */
    public static void setSelectionStatus(List<ConfigListItem> configListItemBeans, int position) {
        if (CollectionUtils.isOutOfRange(configListItemBeans, position)) {
            return;
        }
        for (ConfigListItem item : configListItemBeans) {
            if (item.getSelectionStatus()) {
                item.resetSelectionStatus();
                break;
            }
        }
        configListItemBeans.get(position).updateToSelectedStatus();
    }
}
