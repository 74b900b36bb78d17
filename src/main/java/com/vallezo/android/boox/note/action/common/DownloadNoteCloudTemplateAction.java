/*
 * Provides the cloud note templates and starts a background download for each one. create takes
 * the list from the static cache or from the cluster's template service and passes it through the
 * download handler. It then queues one replicator task per template and emits the list without
 * waiting for those tasks. Local files are named from the template id plus the extension of the
 * file URL, and a file counts as valid by its existence and size.
 */
package com.vallezo.android.boox.note.action.common;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.task.TaskHolder;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.service.OnyxTemplateService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.model.NoteTemplateResponse;
import com.vallezo.android.sdk.data.model.cloudnote.CloudTemplate;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import app.util.CodeHelpers;
import app.note.cloud.CloudTemplateDownloadHandler;
import app.note.cloud.CloudTemplateHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadNoteCloudTemplateAction extends BaseNoteSyncAction<List<CloudTemplate>> {

    /**
     * When true, create takes the fetched list, second in the concatenation, instead of a cached
     * one.
     */
    private boolean forceCloud = false;

    private static List<CloudTemplate> cachedTemplates;

    @SuppressLint("CheckResult")
    private Observable<List<CloudTemplate>> fetchTemplateList() {
        // The base URL is read from the cluster that is current when this runs, so the service
        // follows a cluster switch. The response's data list is then mapped on the main thread.
        return Observable.just(this)
                .observeOn(getCloudScheduler())
                .flatMap(new Function<DownloadNoteCloudTemplateAction, Observable<NoteTemplateResponse>>() {
                    @Override
                    public Observable<NoteTemplateResponse> apply(DownloadNoteCloudTemplateAction action) {
                        return ServiceFactory.getSpecifyService(OnyxTemplateService.class,
                                ClusterManager.getInstance().getCurrentCluster()
                                        .getHost().getOnyxSend2BooxHostBaseUrl())
                                .getNoteTemplates();
                    }
                }).map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CloudTemplateHandler.INSTANCE);
    }

    /**
     * Reads the cache at subscription and emits a copy; when isNonBlank rejects the cache, it only
     * completes, and the fetched list becomes index 0.
     */
    private Observable<List<CloudTemplate>> loadCachedTemplates() {
        return Observable.create((ObservableOnSubscribe<List<CloudTemplate>>) emitter -> {
            if (CollectionUtils.isNonBlank(cachedTemplates)) {
                emitter.onNext(new ArrayList<>(cachedTemplates));
            }
            emitter.onComplete();
        }).observeOn(getCloudScheduler());
    }

    private CloudTemplate downloadTemplate(final CloudTemplate template) {
        getSyncManager().getTreeReplicator().startTask(template.id, new TaskHolder() {
            @Override
            public Observable create() {
                final File templateFile = resolveTemplateFile(template);
                // A temp file plus rename keeps a partial download from appearing under the final
                // name.
                final String tempPath = templateFile.getAbsoluteFile() + "_temp";
                return Observable.just(template).observeOn(DownloadNoteCloudTemplateAction.this.getCloudScheduler())
                        .filter(t -> !isTemplateFileValid(t, templateFile))
                        .flatMap(t -> fetchTemplateFile(t, tempPath))
                        .map(f -> f.renameTo(templateFile));
            }
        });
        // Returns at once; the download runs in a replicator task keyed by the template id.
        return template;
    }

    private Observable<File> fetchTemplateFile(final CloudTemplate cloudTemplate, final String tempPath) {
        return CodeHelpers.getSpecifiedService(OnyxTemplateService.class)
                .downloadFile(cloudTemplate.file.url)
                .map(body -> RetrofitUtils.downloadFile(body, tempPath, cloudTemplate.file.md5));
    }

    /**
     * Builds the local path from the id and the URL's extension, e.g. id "t1" with a URL ending in
     * "bg.png" gives the resource path for ("t1", "png"). Returns null when the template has no
     * file entry.
     */
    private File resolveTemplateFile(final CloudTemplate cloudTemplate) {
        if (null == cloudTemplate.file) {
            return null;
        }

        final String orig = cloudTemplate.file.url;
        final String extension = FileUtils.getFileExtension(orig);
        return new File(DirUtils.getResourceFilePath(cloudTemplate.id, extension));
    }

    private boolean isTemplateFileValid(final CloudTemplate cloudTemplate, final File templateFile) {
        // A size of zero or less counts as unknown, so existence alone is enough. Otherwise the
        // length must match exactly: a size of 2048 against a 2000-byte file is invalid.
        return FileUtils.fileExist(templateFile) &&
                (cloudTemplate.file.size <= 0 || cloudTemplate.file.size == templateFile.length());
    }

    /**
     * Mutates the given list and returns that same list.
     */
    private List removeInvalidTemplates(final List<CloudTemplate> templates) throws Exception {
        CollectionUtils.safelyRemove(templates, this::isTemplateInvalid, false);
        return templates;
    }

    /**
     * Stores a copy and returns the original list, so callers can use it inside a map step.
     */
    public static List cacheTemplates(final List<CloudTemplate> templates) throws Exception {
        cachedTemplates = new ArrayList<>(templates);
        return templates;
    }

    private boolean isTemplateInvalid(final CloudTemplate cloudTemplate) {
        return !isTemplateFileValid(cloudTemplate, resolveTemplateFile(cloudTemplate));
    }

    public DownloadNoteCloudTemplateAction setForceCloud(boolean value) {
        forceCloud = value;
        return this;
    }

    /**
     * Any checked exception from the removal is rethrown as it is, without wrapping.
     */
    public List filterInvalidTemplates(final List<CloudTemplate> cloudTemplates) {
        try {
            removeInvalidTemplates(cloudTemplates);
            return cloudTemplates;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the given throwable unchanged, also when it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public Observable<List<CloudTemplate>> create() {
        return Observable.concat(loadCachedTemplates(), fetchTemplateList())
                .observeOn(getCloudScheduler())
                .elementAt(forceCloud ? 1L : 0L)
                .flatMapObservable(Observable::just)
                .map(new CloudTemplateDownloadHandler(this))
                .filter(CollectionUtils::isNonBlank)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .map(this::downloadTemplate)
                .toList()
                .toObservable();
    }


}
