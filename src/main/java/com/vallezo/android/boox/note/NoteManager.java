/*
 * Draws the open note onto a SurfaceView: it keeps the attached view, the current InteractiveMode
 * and lazily built RendererHelper, DocumentHelper and single-thread RxScheduler, and forwards
 * render calls to the renderer for the current mode. attachHostView must run first, since it
 * creates the render bitmap that renderShapesToBitmap checks for. Page, background and page-info
 * changes go to both the NoteDocument and the RenderContext, and several end with postNoteInfo,
 * which posts a NoteInfoEvent snapshot on the shared EventBus.
 */
package com.vallezo.android.boox.note;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.vallezo.android.boox.note.data.note.InteractiveMode;
import com.vallezo.android.boox.note.data.note.NoteDocument;
import com.vallezo.android.boox.note.data.note.NotePage;
import com.vallezo.android.boox.note.event.note.NoteInfoEvent;
import com.vallezo.android.boox.note.render.RendererHelper;
import com.vallezo.android.boox.note.utils.DocumentHelper;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.scribble.data.NoteInfo;
import com.vallezo.android.sdk.scribble.data.RenderMeasure;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.Checks;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.EventBusUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NoteManager {

    /**
     * Static and only read in the shown code, so every instance reports the same 1500 value
     * through getRenderTimeThreshold; loadingShapePointThreshold below works the same way with 0.
     */
    private static long renderTimeThreshold = 1500;

    private RendererHelper rendererHelper;
    private DocumentHelper documentHelper;
    private InteractiveMode currentMode = InteractiveMode.SCRIBBLE;
    private SurfaceView noteView;
    private RxScheduler rxScheduler;

    /**
     * Holds the application context taken in the constructor rather than the caller's own Context.
     */
    private final Context appContext;
    private final EventBus eventBus;
    private static int loadingShapePointThreshold = 0;

    public NoteManager(Context context, EventBus eventBus) {
        this.eventBus = eventBus;
        appContext = context.getApplicationContext();
    }

    /**
     * Created once per manager on first use, so every createObservable call observes on the same
     * single-thread scheduler.
     */
    private RxScheduler getRxScheduler() {
        if (rxScheduler == null) {
            rxScheduler = RxScheduler.newSingleThreadManager();
        }
        return rxScheduler;
    }

    public static int getLoadingShapePointThreshold() {
        return loadingShapePointThreshold;
    }

    public static long getRenderTimeThreshold() {
        return renderTimeThreshold;
    }

    /**
     * Does nothing when the mode is unchanged; otherwise the old renderer gets onDeactivate before
     * currentMode changes and the new one gets onActive after, both with the current view, which
     * may be null before attachHostView.
     */
    public void activeRenderMode(@NonNull final InteractiveMode mode) {
        if (currentMode.equals(mode)) {
            return;
        }
        getRendererHelper().getRenderer(currentMode).onDeactivate(noteView, getRenderContext());
        currentMode = mode;
        getRendererHelper().getRenderer(currentMode).onActive(noteView, getRenderContext());
    }

    /**
     * Rejects a view only when both sides are 0, so a 0 by 800 view passes. When the same view is
     * attached again and the render bitmap is still valid, the bitmap is kept; otherwise a bitmap
     * is created with the view's size, e.g. a 1404 by 1872 view gives Rect(0, 0, 1404, 1872).
     */
    public void attachHostView(@NonNull final SurfaceView surfaceView) {
        if (surfaceView.getWidth() == 0 && surfaceView.getHeight() == 0) {
            throw new IllegalStateException("can not start when view width and height is 0");
        }

        if (this.noteView != null && this.noteView == surfaceView && BitmapUtils.isValid(getRenderContext().getBitmap())) {
            Debug.i(getClass(), "not attach for note view not changed");
            return;
        }
        this.noteView = surfaceView;
        Rect rect = new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
        Debug.i(getClass(), "create render bitmap: " + rect.toShortString());
        getRendererHelper().createRendererBitmap(rect);
    }

    /**
     * Without a current page there is no id to clear, so the call does nothing.
     */
    public void clearPageCache() {
        NotePage notePage = getCurrentNotePage();
        if (notePage == null) {
            return;
        }
        clearPageCache(notePage.getPageUniqueId());
    }

    public void clearPageCache(String pageUniqueId) {
        getRenderContext().getCacheManager().clearPageCacheByUniqueId(pageUniqueId);
    }

    /**
     * Emits this manager once, with downstream steps run on the single-thread scheduler, so
     * chained document work runs there one step at a time.
     */
    @NonNull
    public Observable<NoteManager> createObservable() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    public Context getAppContext() {
        return appContext;
    }

    public BKGroundConfig getBKGroundConfig() {
        return getNoteDocument().getBKGroundConfig();
    }

    @NonNull
    public BkGroundRes getBackground(final int pageIndex) {
        return getNoteDocument().getBackground(pageIndex);
    }

    @NonNull
    public InteractiveMode getCurrentMode() {
        return currentMode;
    }

    @Nullable
    public NotePage getCurrentNotePage() {
        return getNoteDocument().getCurrentPage(appContext);
    }

    @NonNull
    public DocumentHelper getDocumentHelper() {
        if (documentHelper == null) {
            documentHelper = new DocumentHelper() ;
        }
        return documentHelper;
    }

    @NonNull
    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Android's Rect.intersect changes viewRect in place only when the two rects overlap and
     * returns false otherwise, leaving the full visible view rect; CheckResult is suppressed
     * because that return value is ignored. E.g. view (0,0,1000,1500) and page (0,0,1000,1200)
     * give (0,0,1000,1200).
     */
    @SuppressLint("CheckResult")
    @NonNull
    public Rect getLimitNoteRect() {
        Rect limitRect = getRenderMeasure().getPageRenderRect();
        Rect viewRect = getNoteViewRect();
        viewRect.intersect(limitRect);
        return viewRect;
    }

    /**
     * Every document read or write in this class except the two renderShapesToBitmap methods goes
     * through here, so each passes through Checks.ensureInWorkingThread first.
     */
    @NonNull
    public final NoteDocument getNoteDocument() {
        Checks.ensureInWorkingThread();
        return getDocumentHelper().getNoteDocument();
    }

    public SurfaceView getNoteView() {
        return noteView;
    }

    /**
     * Returns a new Rect each call; with no attached view it stays empty at (0,0,0,0), otherwise
     * getLocalVisibleRect fills it with the visible part in the view's own coordinates.
     */
    public Rect getNoteViewRect() {
        Rect rect = new Rect();
        if (noteView == null) {
            return rect;
        }
        getNoteView().getLocalVisibleRect(rect);
        return rect;
    }

    @NonNull
    public List<Rect> getNoteViewRectList() {
        List<Rect> list = new ArrayList<>();
        list.add(getNoteViewRect());
        return list;
    }

    public Scheduler getObserveOn() {
        return getRxScheduler().getObserveOn();
    }

    @NonNull
    public RenderContext getRenderContext() {
        return getRendererHelper().getRenderContext();
    }

    public RenderMeasure getRenderMeasure() {
        return getRenderContext().getRenderMeasure();
    }

    @NonNull
    public RendererHelper getRendererHelper() {
        if (rendererHelper == null) {
            rendererHelper = new RendererHelper(getEventBus());
        }
        return rendererHelper;
    }

    @WorkerThread
    @NonNull
    public NotePage getRichTextPage() {
        return getNoteDocument().getRichTextPage();
    }

    public void post(Object event) {
        EventBusUtils.safelyPostEvent(getEventBus(), event);
    }

    /**
     * Builds a NoteInfo snapshot from the document, the current page background and the render
     * measure, then posts it as a NoteInfoEvent; each getNoteDocument call here repeats the thread
     * check.
     */
    public void postNoteInfo() {
        final int currentPageIndex = getNoteDocument().getCurrentPageIndex();
        NoteInfo noteInfo = NoteInfo.create().setCurrentPageIndex(getNoteDocument().getCurrentPageIndex())
                .setPageCount(getNoteDocument().getPageCount())
                .setCurrentBackground(getBackground(currentPageIndex))
                .setUseDocBKGround(getNoteDocument().getNoteResource().isUseDocBKGround())
                .setDocOpened(getNoteDocument().isOpen())
                .setCurrentPageUniqueId(getNoteDocument().getCurrentPageUniqueId())
                .setDocumentUniqueId(getNoteDocument().getDocumentUniqueId())
                .setEncryptionType(getNoteDocument().getEncryptionType())
                .setParentUniqueId(getNoteDocument().getParentUniqueId())
                .setCurrentPageInfo(getNoteDocument().getCurrentPageInfo())
                .setRenderMeasure(getRenderContext().copyRenderMeasure())
                .setNoteDeviceInfo(getNoteDocument().getNoteDeviceInfo())
                .setDirty(getNoteDocument().isDirty());
        post(new NoteInfoEvent(noteInfo));
    }

    /**
     * Returns early without a render bitmap or current page; otherwise redraws the whole current
     * page in the current mode and then posts NoteInfo.
     */
    public void renderShapesToBitmap() {
        if (getRenderContext().bitmap == null) {
            return;
        }
        NotePage notePage = getDocumentHelper().getNoteDocument().getCurrentPage(getAppContext());
        if (notePage == null) {
            return;
        }
        getRendererHelper().renderPageToBitmap(getCurrentMode(), notePage, getRenderContext());
        postNoteInfo();
    }

    public void renderToBitmap(final List<Shape> shapeList) {
        getRendererHelper().renderToBitmap(getCurrentMode(), shapeList);
    }

    public void renderToScreen(final InteractiveMode mode) {
        getRendererHelper().renderToScreen(mode, getNoteView());
    }

    public void renderVarietyShapes(final List<Shape> shapes) {
        getRendererHelper().renderVarietyShapes(getCurrentMode(), getNoteView(), shapes);
    }

    /**
     * Clearing noteView makes the next attachHostView create a new bitmap even for the same view,
     * since its reuse check needs a non-null noteView.
     */
    public void reset() {
        Debug.i(getClass(), "reset note manager");
        noteView = null;
        getRendererHelper().resetRenderContext();
    }

    public void setCurrentPageBKGround(final BkGroundRes bk) {
        getNoteDocument().setCurrentPageBKGround(bk);
    }

    public void setDocBKGround(final BkGroundRes bk) {
        getNoteDocument().setDocBKGround(bk);
    }

    public void setPageBKGround(final int pageIndex, final BkGroundRes bk) {
        getNoteDocument().setPageBKGround(pageIndex, bk);
    }

    /**
     * Updates the render context before storing the info under the current page's id in the
     * document; returns when there is no current page.
     */
    public void updateCurrentPageInfo(final PageInfo pageInfo) {
        if (getCurrentNotePage() == null) {
            return;
        }
        getRenderContext().updatePageInfo(pageInfo);
        String pageUniqueId = getCurrentNotePage().getPageUniqueId();
        getNoteDocument().updatePageInfo(pageUniqueId, pageInfo);
    }

    public void updateDeviceSize() {
        getRenderContext().updateDeviceSize(getNoteDocument().getNoteDeviceInfo().getDeviceRectF());
    }

    /**
     * Passes the page's own stored info, read back after setPageInfo, to the render context, then
     * posts NoteInfo.
     */
    public void updatePageInfo(final NotePage notePage, final PageInfo info) {
        notePage.setPageInfo(info);
        getRenderContext().updatePageInfo(notePage.getPageInfo());
        postNoteInfo();
    }

    public void updateRenderBKGround() {
        final int currentPageIndex = getNoteDocument().getCurrentPageIndex();
        BkGroundRes bk = getBackground(currentPageIndex);
        getRenderContext().setBackground(bk, getBKGroundConfig());
    }

    public void renderToBitmap(final Shape shape) {
        List<Shape> shapeList = new ArrayList<>();
        shapeList.add(shape);
        renderToBitmap(shapeList);
    }

    public void renderToScreen() {
        getRendererHelper().renderToScreen(getCurrentMode(), getNoteView());
    }

    /**
     * Sets the background of the given render context, not this manager's own, from the chosen
     * page index.
     */
    public void updateRenderBKGround(final RenderContext renderContext, final int pageIndex) {
        BkGroundRes bk = getBackground(pageIndex);
        renderContext.setBackground(bk, getBKGroundConfig());
    }

    /**
     * Copies only width and height from the render measure's page info into the page's info, then
     * stores it in the document and render context; does nothing when the render measure has no
     * page info.
     */
    public void updatePageInfo(final NotePage notePage) {
        PageInfo renderPageInfo = getRenderMeasure().getPageInfo();
        if (renderPageInfo == null) {
            return;
        }
        PageInfo pageInfo = notePage.getEnsurePageInfo();
        pageInfo.setWidth(renderPageInfo.getWidth()).setHeight(renderPageInfo.getHeight());
        getNoteDocument().updatePageInfo(notePage.getPageUniqueId(), pageInfo);
        getRenderContext().updatePageInfo(pageInfo);
    }

    /**
     * Limits drawing to visibleRect while rendering the current page's shapes, then resets the
     * clip; unlike the no-argument overload it posts no NoteInfo.
     */
    public void renderShapesToBitmap(@Nullable RectF visibleRect) {
        if (visibleRect == null) {
            return;
        }
        NotePage notePage = getDocumentHelper().getNoteDocument().getCurrentPage(getAppContext());
        if (notePage == null) {
            return;
        }
        getRenderContext().setClipRect(visibleRect);
        renderToBitmap(notePage.getShapeList());
        getRenderContext().resetClipRect();
    }

    /**
     * Returns when there is no current page or the page has no info; otherwise reapplies that
     * stored info through the overload.
     */
    public void updateCurrentPageInfo() {
        if (getCurrentNotePage() == null || getCurrentNotePage().getPageInfo() == null) {
            return;
        }
        updateCurrentPageInfo(getCurrentNotePage().getPageInfo());
    }
}
