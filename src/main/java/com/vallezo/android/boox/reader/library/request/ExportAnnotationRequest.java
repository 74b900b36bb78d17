/*
 * Builds a plain-text export of a book's annotations, writes it to a file and returns the file's
 * absolute path. execute appends a title, an optional author line and then a block for each
 * annotation. Each block holds a chapter heading when the chapter differs from the previous one, a
 * creation-time line with a 1-based page number, the quoted text, the note if any and a divider.
 * lastChapter carries state across annotations, so one instance serves one export. The bean
 * decides whether the file name carries a timestamp and whether content is appended or overwrites.
 */
package com.vallezo.android.boox.reader.library.request;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.utils.ExportUtils;
import com.vallezo.android.boox.reader.model.ExportAnnotationBean;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class ExportAnnotationRequest extends BaseReaderLibraryRequest<String> {

    private final ExportAnnotationBean bean;
    /**
     * Starts empty, so a first annotation whose chapter is empty gets no heading.
     */
    private String lastChapter = "";

    public ExportAnnotationRequest(ExportAnnotationBean bean) {
        this.bean = bean;
    }

    @Override
    public String execute() throws Exception {
        StringBuilder result = new StringBuilder();
        appendTitle(result);
        appendAuthor(result);
        for (SyncAnnotationModel item : bean.getAnnotations()) {
            appendAnnotation(result, item);
        }
        return saveToFile(result);
    }

    private void appendAuthor(StringBuilder result) {
        String author = bean.getBookAuthor();
        if (StringUtils.isNullOrEmpty(author)) {
            return;
        }
        result.append(ResManager.getString(R.string.annotation_export_author, author));
    }

    private void appendChapter(StringBuilder result, String chapter) {
        // Only changes print a heading: chapters A, A, B give two headings, while A, B, A give
        // three.
        if (StringUtils.safelyEquals(lastChapter, chapter)) {
            return;
        }
        lastChapter = chapter;
        result.append(ResManager.getString(R.string.annotation_export_chapter, chapter));
    }

    private void appendDivider(StringBuilder result) {
        result.append(ResManager.getString(R.string.annotation_export_divider));
    }

    private void appendAnnotationText(StringBuilder result, String content) {
        if (StringUtils.isNullOrEmpty(content)) {
            return;
        }
        result.append(ResManager.getString(R.string.annotation_export_annotations_text, content));
    }

    private void appendOriginalText(StringBuilder result, String content) {
        // Unlike the note, the quote is appended even when it is empty.
        result.append(ResManager.getString(R.string.annotation_export_original_text, content));
    }

    private void appendEntry(StringBuilder result, String data, int pageNumber) {
        String cutText = passThrough(data);
        String pageNumberText = pageNumberText(cutText, pageNumber);
        // The line is skipped only when the date text and the page text are both empty.
        if (StringUtils.isNullOrEmpty(cutText + pageNumberText)) {
            return;
        }
        result.append(cutText);
        result.append(pageNumberText);
        result.append(ResManager.getString(R.string.annotation_export_new_line));
    }

    private void appendTitle(StringBuilder result) {
        result.append(ResManager.getString(bean.getAnnotationTitleFormatStrRes(),
                bean.getHint(), bean.getBookName()));
    }

    private String saveToFile(StringBuilder builder) throws IOException {
        File targetFile;
        // With a timestamp, repeated exports of one book get distinct file names down to the
        // second.
        if (bean.isNeedTimestamp()) {
            String time = DateTimeUtil.formatDate(Calendar.getInstance().getTime(),
                    DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM_SS);
            targetFile = ExportUtils.createExportAnnotationFile(getExportFilePath(), bean.getBookName(), time);
        } else {
            targetFile = ExportUtils.createExportAnnotationFile(getExportFilePath(), bean.getBookName());
        }
        // Append mode adds this export after any content already in the file, while save mode
        // writes only this export's text.
        if (bean.isAppend()) {
            FileUtils.appendContentToFile(builder.toString(), targetFile);
        } else {
            FileUtils.saveContentToFile(builder.toString(), targetFile);
        }
        return targetFile.getAbsolutePath();
    }

    private String getExportFilePath() {
        // Builds a path under the app's external cache directory that ExportUtils receives as the
        // export location.
        return getAppContext().getExternalCacheDir().getAbsolutePath() + File.separator + "dummy.txt";
    }

    private String passThrough(String text) {
        return text;
    }

    private String pageNumberText(String content, int page) {
        String pageText = ResManager.getString(R.string.page_number_text, page);
        // The vertical-split format is applied only when there is preceding text. For example, a
        // date line plus page 3 yields the date, then the split-wrapped page text, while empty
        // content yields the bare page text.
        return !StringUtils.isNullOrEmpty(content) ? ResManager.getString(R.string.annotation_export_vertical_split, pageText) : pageText;
    }

    private void appendAnnotation(StringBuilder result, SyncAnnotationModel item) {
        appendChapter(result, item.chapter);
        // Adds one to the stored page number, so a stored 0 prints as page 1.
        appendEntry(result, DateTimeUtil.formatDate(new Date(item.getCreatedAt()),
                DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMM), item.pageNumber + 1);
        appendOriginalText(result, item.quote);
        appendAnnotationText(result, item.note);
        appendDivider(result);
    }
}
