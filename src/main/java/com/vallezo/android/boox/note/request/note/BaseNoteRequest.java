/*
 * Base class for note requests. The template execute() runs the subclass's execute(NoteManager),
 * then acts on three volatile flags in a fixed order: clear the page cache, render shapes to a
 * bitmap, render to screen. Screen rendering is on by default and the other two are off, so a
 * subclass that changes no flag still triggers a screen render. Callers set the flags fluently
 * before running a request, and subclasses can set them inside execute.
 */
package com.vallezo.android.boox.note.request.note;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public abstract class BaseNoteRequest<T> extends RxBaseRequest<T> {
    private final NoteManager noteManager;
    private volatile boolean renderShapesToBitmap = false;
    private volatile boolean renderToScreen = true;
    private volatile boolean clearPageCache = false;

    public BaseNoteRequest(@NonNull NoteManager noteManager) {
        this.noteManager = noteManager;
    }

    public abstract T execute(NoteManager noteManager) throws Exception;

    @Override
    public T execute() throws Exception {
        applyPreActions();
        T result = execute(getNoteManager());
        // Post actions run only if the subclass returned normally, so an exception skips every one
        // of them.
        applyPostActions();
        return result;
    }

    public NoteManager getNoteManager() {
        return noteManager;
    }

    private void applyPreActions() {
    }

    /**
     * The steps run cache, then bitmap, then screen, so each later step sees what the earlier ones
     * produced.
     */
    private void applyPostActions() {
        if (isClearPageCache()) {
            noteManager.clearPageCache();
        }
        if (isRenderShapesToBitmap()) {
            noteManager.renderShapesToBitmap();
        }
        if (isRenderToScreen()) {
            noteManager.renderToScreen();
        }
    }

    public boolean isClearPageCache() {
        return clearPageCache;
    }

    public boolean isRenderShapesToBitmap() {
        return renderShapesToBitmap;
    }

    public boolean isRenderToScreen() {
        return renderToScreen;
    }

    /**
     * Marks the page for a full redraw by turning on both the cache clear and the shape render;
     * the screen flag keeps its own value.
     */
    public void redrawRenderPage() {
        setRenderShapesToBitmap(true);
        setClearPageCache(true);
    }

    public BaseNoteRequest<T> setClearPageCache(boolean clearPageCache) {
        this.clearPageCache = clearPageCache;
        return this;
    }

    public BaseNoteRequest<T> setRenderShapesToBitmap(boolean renderShapesToBitmap) {
        this.renderShapesToBitmap = renderShapesToBitmap;
        return this;
    }

    public BaseNoteRequest<T> setRenderToScreen(boolean renderToScreen) {
        this.renderToScreen = renderToScreen;
        return this;
    }
}
