/*
 * Static helpers for the note list and export. Several build Couchbase Lite query expressions that
 * select notes by category and association, with getNoteTypeExpression combining
 * getAssociationTypeExpression and a shared status filter. Others prepare PDF export metadata,
 * with the author taken from getExportAuthor, and sort SyncNoteModel lists in place by name or
 * update time, keeping library-type entries grouped apart from the rest.
 */
package com.vallezo.android.boox.note.utils;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;

import com.couchbase.lite.Expression;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.data.type.NoteType;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.data.SortOrder;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.neopdf.export.PdfCreateArgs;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ComparatorUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class NoteUtils {
    public static Shape createShape(final int drawingArgsType, final int layoutType) {
        final Shape shape = ShapeFactory.createShape(drawingArgsType);
        shape.setLayoutType(layoutType);
        return shape;
    }

    /**
     * For a nonzero type the association must exist and its associationType must match; for zero,
     * a missing or null association also qualifies, so notes never linked to anything count as
     * type 0.
     */
    public static Expression getAssociationTypeExpression(int type) {
        if (type != 0) {
            return CBQueryHelper.notNullOrMissing("association").
                    and(CBQueryHelper.equalExpression(type, "association", "associationType"));
        }
        return CBQueryHelper.nullOrMissing("association")
                .or(CBQueryHelper.equalExpression(0, "association", "associationType"));
    }

    /**
     * Falls back to Build.DEVICE when no account is signed in or its name is null or empty.
     */
    public static String getExportAuthor() {
        String author = null;
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        if (account != null && !StringUtils.isNullOrEmpty(account.getName())) {
            author = account.getName();
        } else {
            author = Build.DEVICE;
        }
        return author;
    }

    /**
     * Puts the shorter screen side in width and the longer in height, so the rect is portrait in
     * either orientation; a 1600x1200 screen gives Rect(0, 0, 1200, 1600).
     */
    public static Rect getNoteScreenRect() {
        int width = ResManager.getScreenWidth();
        int height = ResManager.getScreenHeight();
        return new Rect(0, 0, Math.min(width, height), Math.max(width, height));
    }

    public static String getNoteTitle(NoteModel note) {
        // A blank title is replaced by the creation time formatted for use in a file name.
        return StringUtils.isNotBlank(note.getTitle()) ? note.getTitle() : DateTimeUtil.formatDate(note.getCreatedAt(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS_FOR_FILE_NAME);
    }

    @SuppressLint("NonConstantResourceId")
    public static Expression getNoteTypeExpression(NoteType type) {
        // Every case except Cycle adds this status 1 filter; Cycle selects status 0 alone and
        // skips the commit check too.
        Expression basicExpression = CouchUtils.notCommitDocExpression().and(CBQueryHelper.equalExpression(1, "status"));
        switch (type) {
            case Local:
                return CBQueryHelper.nonExpression("type", -1).and(basicExpression).and(getAssociationTypeExpression(0));
            case Reading:
                return getAssociationTypeExpression(1).and(basicExpression);
            case Recent:
                return CBQueryHelper.equalExpression(SyncNoteModel.TYPE_DOCUMENT, "type").and(basicExpression);
            case Favorite:
                return CBQueryHelper.equalExpression(SyncNoteModel.TYPE_DOCUMENT, "type")
                        .and(CBQueryHelper.equalExpression(SyncNoteModel.FAVORITE_YES, "favorite")).and(basicExpression);
            case Cycle:
                return CBQueryHelper.equalExpression(0, "status");
        }
        // Reached by any enum constant without a case above, giving the Local filter.
        return CBQueryHelper.nonExpression("type", -1).and(basicExpression).and(getAssociationTypeExpression(0));
    }

    public static int getPageIndex(PageNameList pageNameList, String pageName) {
        final List<String> list = pageNameList.getPageNameList();
        // An empty or null list yields 0, while a non-empty list without pageName yields -1 from
        // indexOf.
        if (CollectionUtils.isNullOrEmpty(list)) {
            return 0;
        }
        return list.indexOf(pageName);
    }

    public static PdfCreateArgs getPdfExportCreateArgs() {
        final String author = getExportAuthor();
        final String creator = "BOOX";
        return new PdfCreateArgs().setAuthor(author).setCreator(creator);
    }

    public static void sort(final List<SyncNoteModel> list, final SortBy type, final SortOrder asc) {
        // Null or empty lists are left as they are; any SortBy other than Name sorts by update
        // time.
        if (!CollectionUtils.isNonBlank(list)) {
            return;
        }
        if (type == SortBy.Name) {
            sortByName(list, asc);
        } else {
            sortByTime(list, asc);
        }
    }

    public static void sortByName(final List<SyncNoteModel> list, final SortOrder asc) {
        Collections.sort(list, (o1, o2) -> {
            // The library-type flag is always compared in Desc order regardless of asc, so library
            // and non-library entries stay in separate groups and asc only orders titles within a
            // group.
            int result = ComparatorUtils.booleanComparator(o1.isLibraryType(), o2.isLibraryType(), SortOrder.Desc);
            if (result == 0) {
                result = ComparatorUtils.stringComparator(o1.getTitle(), o2.getTitle(), asc);
            }
            return result;
        });
    }

    public static void sortByTime(final List<SyncNoteModel> list, final SortOrder asc) {
        Collections.sort(list, (o1, o2) -> {
            int result = ComparatorUtils.booleanComparator(o1.isLibraryType(), o2.isLibraryType(), SortOrder.Desc);
            if (result == 0) {
                // Same grouping as sortByName; ties on updatedAt keep their prior relative order
                // because Collections.sort is stable.
                result = ComparatorUtils.longComparator(o1.getUpdatedAt(), o2.getUpdatedAt(), asc);
            }
            return result;
        });
    }
}
