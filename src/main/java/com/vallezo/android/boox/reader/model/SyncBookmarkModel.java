/*
 * Carries one bookmark in sync form and converts it to and from the SDK Bookmark. fromBookmark
 * copies the uuid into uniqueId, the id string into documentId, and the remaining fields one to
 * one, turning dates into numeric times. toBookmark rebuilds a Bookmark the same way, creating
 * Date objects from those numbers.
 */
package com.vallezo.android.boox.reader.model;

import com.vallezo.android.sdk.data.model.Bookmark;
import com.vallezo.android.sdk.utils.DateTimeUtil;

import java.util.Date;

public class SyncBookmarkModel extends SyncReaderUserDataModel {
    /**
     * A fixed tag for bookmarks. The other initialisers give the defaults: -1 for the position and
     * page, 0 for position type and status, and null for the strings.
     */
    public int modeType = 2;
    public String title = null;
    public String quote = null;
    public String application = null;
    public String position = null;
    public int positionInt = -1;
    public int pageNumber = -1;
    public String oldPosition = null;
    public int positionType = 0;
    public int status = 0;
    public String xpath;

    /**
     * All fields except modeType are overwritten here, so the initialiser defaults only matter for
     * models built directly.
     */
    public static SyncBookmarkModel fromBookmark(Bookmark bookmark) {
        SyncBookmarkModel syncBookmarkModel = new SyncBookmarkModel();
        syncBookmarkModel.uniqueId = bookmark.getUuid();
        syncBookmarkModel.createdAt = DateTimeUtil.getDateTime(bookmark.getCreatedAt());
        syncBookmarkModel.updatedAt = DateTimeUtil.getDateTime(bookmark.getUpdatedAt());
        syncBookmarkModel.documentId = bookmark.getIdString();
        syncBookmarkModel.title = bookmark.getTitle();
        syncBookmarkModel.quote = bookmark.getQuote();
        syncBookmarkModel.application = bookmark.getApplication();
        syncBookmarkModel.position = bookmark.getPosition();
        syncBookmarkModel.positionInt = bookmark.getPositionInt();
        syncBookmarkModel.pageNumber = bookmark.getPageNumber();
        syncBookmarkModel.oldPosition = bookmark.getOldPosition();
        syncBookmarkModel.positionType = bookmark.getPositionType();
        syncBookmarkModel.status = bookmark.getStatus();
        syncBookmarkModel.xpath = bookmark.getXpath();
        return syncBookmarkModel;
    }

    public static Bookmark toBookmark(SyncBookmarkModel syncBookmarkModel) {
        Bookmark bookmark = new Bookmark();
        bookmark.setUuid(syncBookmarkModel.uniqueId);
        bookmark.setIdString(syncBookmarkModel.documentId);
        // Dates are rebuilt as epoch milliseconds via new Date; modeType is not copied to the
        // bookmark.
        bookmark.setUpdatedAt(new Date(syncBookmarkModel.updatedAt));
        bookmark.setCreatedAt(new Date(syncBookmarkModel.createdAt));
        bookmark.setTitle(syncBookmarkModel.title);
        bookmark.setQuote(syncBookmarkModel.quote);
        bookmark.setApplication(syncBookmarkModel.application);
        bookmark.setPosition(syncBookmarkModel.position);
        bookmark.setPositionInt(syncBookmarkModel.positionInt);
        bookmark.setPageNumber(syncBookmarkModel.pageNumber);
        bookmark.setOldPosition(syncBookmarkModel.oldPosition);
        bookmark.setPositionType(syncBookmarkModel.positionType);
        bookmark.setStatus(syncBookmarkModel.status);
        bookmark.setXpath(syncBookmarkModel.xpath);
        return bookmark;
    }
}
