/*
 * Applies a pushed screen-saver image and can download it first. execute resolves the local source
 * path from the config and the event's file name and copies the grayscale flag into the config. It
 * then either downloads the file with DownloadAction and applies the image on completion, or
 * applies it right away. Applying sets every screen saver when the event says so, or else one slot
 * whose target path comes from the config's initial number plus the event index. The shared config
 * is mutated before ScreenSaverManager reads it, and results and errors reach the caller through
 * the RxCallback.
 */
package com.vallezo.android.sdk.data.action.push;

import android.util.Log;

import com.vallezo.android.sdk.data.action.ActionContext;
import com.vallezo.android.sdk.data.manager.ScreenSaverManager;
import com.vallezo.android.sdk.data.model.common.ScreenSaverConfig;
import com.vallezo.android.sdk.data.model.v2.PushFileEvent;
import com.vallezo.android.sdk.data.model.v2.PushScreenSaverEvent;
import com.vallezo.android.sdk.rx.RxCallback;

import io.reactivex.internal.functions.Functions;

public class PushScreenSaverAction {
    private static final String TAG = "PushScreenSaverAction";


    private PushScreenSaverEvent event;
    private ScreenSaverConfig config;

    public PushScreenSaverAction(PushScreenSaverEvent event, ScreenSaverConfig config) {
        this.event = event;
        this.config = config;
    }

    private void applyScreenSaver(final ActionContext context, final ScreenSaverConfig config, final RxCallback callback) {
        // With a single slot the target path is computed first. For example, an initial number of
        // 1 and an event index of 2 give createTargetPicPath(3).
        if(event.isAllSet()) {
            ScreenSaverManager.setAllScreenSaver(context.context, context.dataManager, config, callback);
        } else {
            config.targetPicPathString = config.createTargetPicPath(config.screenSaverInitialNumber + event.index);
            ScreenSaverManager.setOneScreenSaver(context.context, context.dataManager, config, callback);
        }
    }

    private void applyConfiguredScreenSaver(final ActionContext context, final RxCallback callback) throws Exception {
        applyScreenSaver(context, config, callback);
    }

    private static void reportError(final RxCallback callback, Throwable throwable) throws Exception {
        RxCallback.onError(callback, throwable);
    }

    public void execute(final ActionContext context, boolean needDownload, final RxCallback callback) {
        PushFileEvent fileEvent = event;
        // A missing event or config returns after a log message, and the callback is never
        // invoked.
        if (fileEvent == null || config == null) {
            Log.w(TAG, "NULL ScreenSaverEvent or Config detected");
            return;
        }
        String absolutePath = ScreenSaverManager.getSourcePicPath(config, fileEvent.getFileNameWithExtension());
        // Copied before the branch, so both the download path and the direct path apply the
        // event's grayscale choice.
        config.convertToGrayScale = event.convertToGrayScale;

        if (needDownload) {
            // The source path is written into the config only when downloading. The direct branch
            // relies on the source path the config already holds.
            config.sourcePicPathString = absolutePath;
            event.filePath = absolutePath;
            // The event URL doubles as the download tag, so a push for a URL that is already
            // downloading is filtered out by DownloadAction.
            new DownloadAction(event.url, absolutePath, event.url, "")
                    .build()
                    .doOnComplete(() -> applyConfiguredScreenSaver(context, callback))
                    .doOnError(throwable -> reportError(callback, throwable))
                    .subscribe(Functions.emptyConsumer(),
                            throwable -> Log.w(TAG, "Screen saver download failed", throwable));
        } else {
            applyScreenSaver(context, config, callback);
        }
    }
}
