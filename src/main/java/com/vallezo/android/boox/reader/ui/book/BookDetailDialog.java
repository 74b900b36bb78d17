/*
 * Shows a book's details in a dialog built from one SyncMetadataModel. onCreate inflates the
 * layout, then initData starts three asynchronous loads: reading time from the cloud, and bookmark
 * and annotation counts from a local query. bindData then fills the fields that can be read
 * straight from the model. All subscriptions go into one CompositeDisposable, which is disposed in
 * onStop. Tapping the bookmark or annotation row opens BookUsageDataActivity on that tab and
 * closes the dialog.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.databinding.DialogBookDetailBinding;
import com.vallezo.android.boox.note.action.doc.LoadNoteModelByResPathAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.ui.ScribbleActivity;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.NoteModelConverter;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.boox.reader.action.statistics.GetBookDetailStatisticsCountAction;
import com.vallezo.android.boox.reader.data.BookUsageDataType;
import com.vallezo.android.boox.reader.data.ReadStatisticsInfo;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.request.statistics.GetDocsReadStatisticsInfoRequest;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class BookDetailDialog extends Dialog {

    /**
     * Inflated in onCreate, so it is null until then; every load callback writes into it.
     */
    private DialogBookDetailBinding binding;
    private final SyncMetadataModel metadataModel;
    /**
     * Created in initData and disposed in onStop; it holds every subscription this dialog starts,
     * including the one from bindPath.
     */
    private CompositeDisposable disposables;

    public BookDetailDialog(@NonNull Context context, @NonNull final SyncMetadataModel metadataModel) {
        super(context, R.style.onyxDialog);
        this.metadataModel = metadataModel;
    }

    private void showReadingTimeError(Throwable e) throws Exception {
        binding.tvReadingTime.setText("/");
    }

    /**
     * Called when the path text has been replaced by a note attachment; the local note model is
     * converted before ScribbleActivity is started, and the dialog closes so it does not stay
     * above the note.
     */
    private void openNote(NoteModel noteModel, View view) {
        ScribbleActivity.start(getContext(), NoteModelConverter.fromLocalNoteModel(noteModel));
        dismiss();
    }

    @SuppressLint("CheckResult")
    private void loadAnnotationCount() {
        // The emitted count is shown as plain text; any error shows "/" instead, which is the
        // dialog's placeholder for an unknown value.
        Disposable disposable = new GetBookDetailStatisticsCountAction()
                .setQueryArgs(annotationQueryArgs(metadataModel))
                .build()
                .subscribe(s -> binding.tvAnnotation.setText(String.valueOf(s)), e -> binding.tvAnnotation.setText("/"));
        disposables.add(disposable);
    }

    @SuppressLint("CheckResult")
    private void loadBookmarkCount() {
        // Same flow as the annotation count, but bookmarkQueryArgs narrows the query to modeType
        // 2.
        Disposable disposable = new GetBookDetailStatisticsCountAction()
                .setQueryArgs(bookmarkQueryArgs(metadataModel))
                .build()
                .subscribe(s -> binding.tvBookMark.setText(String.valueOf(s)), e -> binding.tvBookMark.setText("/"));
        disposables.add(disposable);
    }

    private void loadReadingTime() {
        // The request takes a list of ids, but only this book's UUID is passed, so showReadingTime
        // uses only the first entry of the result.
        Disposable disposable = new SimpleCloudAction<>(new GetDocsReadStatisticsInfoRequest(Collections.singletonList(metadataModel.getUUID())))
                .build()
                .subscribe(s -> showReadingTime(s), e -> binding.tvReadingTime.setText("/"));
        disposables.add(disposable);
    }

    private void openUsageData(SyncMetadataModel metadataModel, BookUsageDataType type) {
        BookUsageDataActivity.start(getContext(), metadataModel, type);
    }

    /**
     * Shared filter for both counts: the not-commit-doc expression, AND documentId equal to the
     * book's unique id, AND status 0. Callers add a modeType condition on top of it.
     */
    private QueryArgs baseQueryArgs(SyncMetadataModel metadataModel) {
        return new QueryArgs().setWhereEx(CouchUtils.notCommitDocExpression())
                .andWith(CBQueryHelper.equalExpression(metadataModel.getUniqueId(), "documentId"))
                .andWith(CBQueryHelper.equalExpression(0, "status"));
    }

    private QueryArgs annotationQueryArgs(SyncMetadataModel metadataModel) {
        // modeType 1 selects annotations. The rows counted here are the ones the annotation tab
        // lists.
        return baseQueryArgs(metadataModel).andWith(CBQueryHelper.equalExpression(1, "modeType"));
    }

    private QueryArgs bookmarkQueryArgs(SyncMetadataModel metadataModel) {
        // modeType 2 selects bookmarks; BookmarkDataFragment uses the same value, so this count
        // matches that list.
        return baseQueryArgs(metadataModel).andWith(CBQueryHelper.equalExpression(2, "modeType"));
    }

    /**
     * Joins the parts with two spaces and adds a separator only when something comes before it. An
     * author that is blank or the literal text "null" is dropped. For example, with no author,
     * size S and progress P the result is "S  P"; with author A it is "A  S  P".
     */
    private String buildSummary(SyncMetadataModel metadataModel) {
        String author = metadataModel.authors;
        String fileSize = formatSize(metadataModel);
        String progress = formatProgress(metadataModel);
        StringBuilder summary = new StringBuilder();
        summary.append(StringUtils.isNotBlank(author) && !StringUtils.safelyEquals(author, "null") ? author : "");
        summary.append(StringUtils.isNotBlank(summary.toString()) ? "  " + fileSize : fileSize);
        return summary.append(StringUtils.isNotBlank(summary.toString()) ? "  " + progress : progress).toString();
    }

    private String formatSize(SyncMetadataModel model) {
        return FileUtils.readableFileSize(model.size);
    }

    @SuppressLint("DefaultLocale")
    private String formatProgress(SyncMetadataModel model) {
        // "#.#" keeps at most one decimal and drops a trailing zero, so 45.0 becomes "45%" and
        // 12.34 becomes "12.3%".
        return new DecimalFormat("#.#").format(Metadata.getProgressFloatPercent(model.progress)) + "%";
    }

    /**
     * Must run before bindData, because bindPath adds to disposables, which is created here.
     */
    private void initData() {
        disposables = new CompositeDisposable();
        loadReadingTime();
        loadBookmarkCount();
        loadAnnotationCount();
    }

    /**
     * An ordinary file shows its absolute path. A KSync file path is resolved to its note instead;
     * if that lookup fails, showPathOnError falls back to the same raw path.
     */
    private void bindPath() {
        String path = metadataModel.nativeAbsolutePath;
        if (!DirUtils.isKSyncFile(path)) {
            binding.tvPath.setText(path);
            return;
        }
        disposables.add(new LoadNoteModelByResPathAction(path).build()
                .subscribe(this::showNoteAttachment, e -> showPathOnError(path, e)));
    }

    private void bindData() {
        binding.tvName.setText(metadataModel.getName());
        // The reading-status label is visible only for books in the NEW state.
        ViewUtils.setViewVisibleOrGone(binding.tvReadingStatus, metadataModel.readingStatus == Metadata.ReadingStatus.NEW);
        binding.tvBookFileType.setText(StringUtils.toUpperCaseLocaleInsensitive(metadataModel.type));
        String summary = buildSummary(metadataModel);
        binding.tvBookAuthorSizeProgress.setText(summary);
        bindPath();
        ViewUtils.setViewVisibleOrGone(binding.tvBookAuthorSizeProgress, StringUtils.isNotBlank(summary));
        String progress = formatProgress(metadataModel);
        binding.tvProgress.setText(!StringUtils.isNotBlank(progress) ? "/" : progress);
        // Both row clicks open the usage screen on the matching tab, then close the dialog.
        RxView.onShortClick(binding.rlBookMark, view -> {
            openUsageData(metadataModel, BookUsageDataType.BOOKMARK);
            dismiss();
        });
        RxView.onShortClick(binding.rlAnnotation, view -> {
            openUsageData(metadataModel, BookUsageDataType.ANNOTATION);
            dismiss();
        });
        // Runs after setContentView. The width comes from a fixed dimension and the height wraps
        // the content.
        getWindow().setLayout(ResManager.getDimensionPixelSize(R.dimen.book_detail_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Replaces the path with the note's title in the note_attachment string, and makes the text
     * open that note when tapped.
     */
    private void showNoteAttachment(NoteModel noteModel) throws Exception {
        binding.tvPath.setText(ResManager.getString(R.string.note_attachment, NoteUtils.getNoteTitle(noteModel)));
        RxView.onClick(binding.tvPath, v -> openNote(noteModel, v));
    }

    private void showPathOnError(String path, Throwable throwable) throws Exception {
        binding.tvPath.setText(path);
    }

    private void onBookmarkClick(View view) {
        openUsageData(metadataModel, BookUsageDataType.BOOKMARK);
        dismiss();
    }

    private void onAnnotationClick(View view) {
        openUsageData(metadataModel, BookUsageDataType.ANNOTATION);
        dismiss();
    }

    private void showAnnotationError(Throwable e) throws Exception {
        binding.tvAnnotation.setText("/");
    }

    private void showAnnotationCount(Long num) throws Exception {
        binding.tvAnnotation.setText(String.valueOf(num));
    }

    private void showBookmarkCount(Long count) throws Exception {
        binding.tvBookMark.setText(String.valueOf(count));
    }

    private void showBookmarkError(Throwable e) throws Exception {
        binding.tvBookMark.setText("/");
    }

    /**
     * A null or empty result shows "/". Otherwise only the first entry's totalTime is formatted as
     * a duration.
     */
    private void showReadingTime(List<ReadStatisticsInfo> statisticsList) throws Exception {
        if (CollectionUtils.isNullOrEmpty(statisticsList)) {
            binding.tvReadingTime.setText("/");
            return;
        }
        ReadStatisticsInfo statisticsInfo = statisticsList.get(0);
        binding.tvReadingTime.setText(DateTimeUtil.formatDuration(statisticsInfo.totalTime));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in the constructor, so every method that touches binding must
        // run after this point.
        binding = DialogBookDetailBinding.inflate(LayoutInflater.from(getContext()));
        setCanceledOnTouchOutside(true);
        setContentView(binding.getRoot());
        initData();
        bindData();
    }

    @Override
    public void onStop() {
        // Disposed before super.onStop so that no load callback writes to the views after the
        // dialog stops.
        RxUtils.dispose(disposables);
        super.onStop();
    }
}
