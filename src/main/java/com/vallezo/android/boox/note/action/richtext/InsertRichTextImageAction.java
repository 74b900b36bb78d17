/*
 * Inserts one or more images into the open rich-text note. The images come either from selected
 * URIs, which are uploaded first, or from file paths that are already known. Each source string
 * then goes through the same steps on the note scheduler: make sure the rich-text record exists,
 * then save it as a resource. Finally a set-image event is posted on the main thread. Set the
 * sources through the two fluent setters before calling create(); when both are set, the URIs win.
 */
package com.vallezo.android.boox.note.action.richtext;

import android.net.Uri;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.CreateCloudFileFromUriAction;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteAction;
import com.vallezo.android.boox.note.action.common.SelectImagesAction;
import com.vallezo.android.boox.note.event.richtext.RichTextSetImageEvent;
import com.vallezo.android.boox.note.request.richtext.EnsureRichTextExistRequest;
import com.vallezo.android.boox.note.request.richtext.SaveRichTextResourceRequest;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class InsertRichTextImageAction extends BaseNoteAction<InsertRichTextImageAction> {

    /**
     * Starts empty, so a caller that only calls setFilePaths falls through to the path list in
     * resolveImageSources.
     */
    private List<Uri> uriList = new ArrayList<>();
    private List<String> filePaths = new ArrayList<>();

    public InsertRichTextImageAction(NoteBundle parent) {
        super(parent);
    }

    @Override
    public Observable<InsertRichTextImageAction> create() {
        // A blank source list is filtered out, so the chain completes without emitting.
        // fromIterable splits the list, so each entry is ensured, saved and posted separately; two
        // paths give two emissions of this action.
        return Observable.just(this)
                .observeOn(getNoteScheduler())
                .flatMap(action -> action.resolveImageSources())
                .filter(CollectionUtils::isNonBlank)
                .flatMap(Observable::fromIterable)
                .observeOn(getNoteScheduler())
                .map(speil -> ensureRichTextExist(speil))
                .map(speil -> saveRichTextResource(speil))
                .observeOn(AndroidSchedulers.mainThread())
                .map(speil -> postRichTextImage(speil));
    }

    /**
     * Posts the saved resource's path and unique id; create() switches to the main thread before
     * this runs.
     */
    private InsertRichTextImageAction postRichTextImage(SaveRichTextResourceRequest request) {
        ShapeResource resource = request.getResource();
        getDataBundle().post(new RichTextSetImageEvent(resource.getPath(), resource.getUniqueId()));
        return this;
    }

    /**
     * The request executes synchronously here, and any exception it throws becomes an error of the
     * create() stream.
     */
    private SaveRichTextResourceRequest saveRichTextResource(String url) throws Exception {
        final SaveRichTextResourceRequest speil = new SaveRichTextResourceRequest(url);
        speil.execute();
        return speil;
    }

    /**
     * A non-blank URI list takes precedence, and the file paths are then ignored.
     */
    private Observable<List<String>> resolveImageSources() {
        if (CollectionUtils.isNonBlank(uriList)) {
            return uploadSelectedImages();
        }
        return Observable.just(filePaths);
    }

    /**
     * doFinally resets the URI state on both success and error. The error toast picks the
     * missing-file message for FileNotFoundException and the upload-failure message otherwise;
     * doOnError does not swallow the error, so it still reaches the subscriber.
     */
    private Observable<List<String>> uploadSelectedImages() {
        final CreateCloudFileFromUriAction<String> action = new SelectImagesAction(null).setUriList(uriList);
        return action.build()
                .doFinally(CreateCloudFileFromUriAction::resetUri)
                .doOnNext(uuidList -> action.onActionComplete(uuidList, null))
                .doOnError(throwable -> ToastUtils.show(throwable instanceof FileNotFoundException ? R.string.file_no_exist : R.string.upload_fail))
                .map(uuidList -> logUriList(uuidList));
    }

    /**
     * Runs before every save, and the request is independent of the source. The source string is
     * returned unchanged so the next map still receives it.
     */
    private String ensureRichTextExist(String uuid) throws Exception {
        final EnsureRichTextExistRequest speil = new EnsureRichTextExistRequest();
        speil.setContext(RxBaseAction.getAppContext()).execute();
        return uuid;
    }

    /**
     * Logs the list as JSON and passes the same list on unchanged.
     */
    private List logUriList(List uuidList) throws Exception {
        Debug.d(getClass(), "uriToFileList:" + JSONUtils.toJson(uuidList));
        return uuidList;
    }

    /**
     * Stores the caller's list reference as given.
     */
    public InsertRichTextImageAction setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
        return this;
    }

    public InsertRichTextImageAction setUriList(List<Uri> uriList) {
        this.uriList = uriList;
        return this;
    }
}
