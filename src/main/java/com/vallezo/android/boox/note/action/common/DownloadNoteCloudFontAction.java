/*
 * Provides the cloud font list and starts a background download for each font. create takes the
 * list from the static cache or from the cloud service and passes it through the download handler.
 * It then queues one replicator task per font and emits the list without waiting for those tasks.
 * The static helpers fill that cache and prune entries whose files are missing or lie outside the
 * fonts directory.
 */
package com.vallezo.android.boox.note.action.common;

import android.annotation.SuppressLint;

import com.vallezo.android.boox.common.task.TaskHolder;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.NameValue;
import com.vallezo.android.boox.note.service.OnyxFontService;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import app.util.CodeHelpers;
import app.note.cloud.CloudFontDownloadHandler;
import app.note.cloud.CloudFontRefreshHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadNoteCloudFontAction extends BaseNoteSyncAction<List<NameValue>> {

    /**
     * When true, create takes the second list in the concatenation, the one fetched from the
     * cloud, instead of a cached one.
     */
    private boolean forceCloud = false;

    private static List<NameValue> cachedFonts;

    /**
     * Removes each entry whose file escapes the fonts directory (e.g. a value like "../x.ttf") or
     * does not exist, in place, and returns the same list.
     */
    public static List removeMissingFonts(List<NameValue> list) throws Exception {
        CollectionUtils.safelyRemove(list, value -> {
                    File fontFile = new File(DirUtils.getFontsDirPath(), value.value);
                    return !isInsideFontsDir(fontFile) || !fontFile.exists();
                },
                false);
        return list;
    }

    private static boolean isInsideFontsDir(File file) {
        try {
            // Canonical paths resolve ".." and symlinks. The trailing separator stops a sibling
            // such as /data/fonts2/a.ttf from matching the base /data/fonts. A path that cannot be
            // resolved counts as outside.
            String base = new File(DirUtils.getFontsDirPath()).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static List cacheFonts(List<NameValue> list) throws Exception {
        // A copy is stored, so later edits to the caller's list leave the cache alone. The list
        // itself is returned so the call fits in a map step.
        cachedFonts = new ArrayList<>(list);
        return list;
    }

    @SuppressLint("CheckResult")
    private Observable<List<NameValue>> fetchFontList() {
        return Observable.just("http://static.notes.example/")
                .observeOn(getCloudScheduler())
                .flatMap(url -> {
                    return ServiceFactory.getSpecifyService(OnyxFontService.class, url).getFontList();
                })
                .observeOn(AndroidSchedulers.mainThread()).map(CloudFontRefreshHandler.INSTANCE);
    }

    private Observable<List<NameValue>> loadCachedFonts() {
        // The cache is read at subscription, not at build time. A copy is emitted so downstream
        // removals don't touch it; when isNonBlank rejects the cache, the source only completes.
        return Observable.create((ObservableOnSubscribe<List<NameValue>>) emitter -> {
            if (CollectionUtils.isNonBlank(cachedFonts)) {
                emitter.onNext(new ArrayList<>(cachedFonts));
            }
            emitter.onComplete();
        }).observeOn(getCloudScheduler());
    }

    private NameValue downloadFont(final NameValue font) {
        getSyncManager().getTreeReplicator().startTask(font.value, new TaskHolder() {
            @Override
            public Observable create() {
                final File fontFile = new File(DirUtils.getFontsDirPath(), font.value);
                // The font is written to a temp file and then renamed, so a partial download never
                // shows under the real name (a.ttf is first written as a.ttf_temp).
                final String tempPath = fontFile.getAbsoluteFile() + "_temp";
                return Observable.just(font)
                        .observeOn(DownloadNoteCloudFontAction.this.getCloudScheduler())
                        .filter(v -> isInsideFontsDir(fontFile) && !FileUtils.fileExist(fontFile.getAbsolutePath()))
                        .flatMap(downloadFont -> {
                            String url = CodeHelpers.newBuilderWithString("http://static.notes.example/web-fonts/").append(downloadFont.value).toString();
                            return ServiceFactory.getSpecifyService(OnyxFontService.class, "http://static.notes.example/").downloadFile(url)
                                    .map(body -> RetrofitUtils.downloadFile(body, tempPath, null))
                                    .map(f -> f.renameTo(fontFile));
                        });
            }
        });
        // Returns at once, so the emitted list doesn't mean the files exist yet.
        return font;
    }

    @Override
    public Observable<List<NameValue>> create() {
        return Observable.concat(loadCachedFonts(), fetchFontList())
                .observeOn(getCloudScheduler())
                .elementAt(forceCloud ? 1L : 0L)
                .flatMapObservable(Observable::just)
                .map(CloudFontDownloadHandler.INSTANCE)
                .filter(CollectionUtils::isNonBlank)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .map(this::downloadFont)
                .toList()
                .toObservable();
    }

    public DownloadNoteCloudFontAction setForceCloud(boolean value) {
        forceCloud = value;
        return this;
    }
}
