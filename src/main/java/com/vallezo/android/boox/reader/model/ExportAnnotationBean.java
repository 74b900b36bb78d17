/*
 * Holds the settings for one annotation export: the annotations, book name and author, whether to
 * append, whether to add timestamps, two string-resource ids used for formatting, and a hint text.
 * Every setter returns the same instance, so a caller can build the whole bean in one chained
 * expression.
 */
package com.vallezo.android.boox.reader.model;

import androidx.annotation.StringRes;

import com.vallezo.android.boox.R;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.List;

public class ExportAnnotationBean {
    private List<SyncAnnotationModel> annotations;
    private String bookName;
    private String bookAuthor;
    /**
     * append defaults to false, and annotations, bookName and bookAuthor stay null until they are
     * set.
     */
    private boolean append;
    /**
     * Timestamps are on unless a caller turns them off.
     */
    private boolean needTimestamp = true;
    /**
     * These two fields hold resource ids rather than resolved text. The annotation restricts the
     * setters to string resource ids.
     */
    @StringRes
    private int annotationExportFormatStrRes = R.string.annotation_export_format;
    @StringRes
    private int annotationTitleFormatStrRes = R.string.annotation_title_format;
    /**
     * Unlike the two ids above, the hint is resolved to text through ResManager each time an
     * instance is constructed. A later setHint replaces that resolved text.
     */
    private String hint = ResManager.getString(R.string.annotation_export_title_hint);

    public ExportAnnotationBean() {
        super();
    }

    public boolean isAppend() {
        return append;
    }

    public ExportAnnotationBean setAppend(boolean append) {
        this.append = append;
        return this;
    }

    public int getAnnotationExportFormatStrRes() {
        return annotationExportFormatStrRes;
    }

    public ExportAnnotationBean setAnnotationExportFormatStrRes(@StringRes int annotationExportFormatStrRes) {
        this.annotationExportFormatStrRes = annotationExportFormatStrRes;
        return this;
    }

    public int getAnnotationTitleFormatStrRes() {
        return annotationTitleFormatStrRes;
    }

    public ExportAnnotationBean setAnnotationTitleFormatStrRes(@StringRes int annotationTitleFormatStrRes) {
        this.annotationTitleFormatStrRes = annotationTitleFormatStrRes;
        return this;
    }

    public List<SyncAnnotationModel> getAnnotations() {
        return annotations;
    }

    public ExportAnnotationBean setAnnotations(List<SyncAnnotationModel> annotations) {
        this.annotations = annotations;
        return this;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public ExportAnnotationBean setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
        return this;
    }

    public String getBookName() {
        return bookName;
    }

    public ExportAnnotationBean setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public ExportAnnotationBean setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public boolean isNeedTimestamp() {
        return needTimestamp;
    }

    public ExportAnnotationBean setNeedTimestamp(boolean needTimestamp) {
        this.needTimestamp = needTimestamp;
        return this;
    }
}
