/*
 * Hosts the handwriting canvas, a SurfaceView that is attached to the shared NoteManager once
 * layout gives it a valid size. After that, the document is opened or fitted to the screen, and a
 * rendering dialog stays up until either finishes. Document state, page info and the open flag
 * live in the NoteBundle singleton, so every method reads them from there rather than from fields.
 * Toolbar and page-indicator clicks lead to export, search and go-to-page dialogs, and swipes
 * forwarded to the content page become next/previous page events. Subscriptions on three event
 * buses start in onCreateView and end in onDestroyView, which also closes the document and quits
 * the bundle.
 */
package com.vallezo.android.boox.note.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.InputDialogAction;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.common.view.paging.ContentPageView;
import com.vallezo.android.boox.databinding.FragmentScribbleBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.action.base.SimpleNoteAction;
import com.vallezo.android.boox.note.action.doc.CloseDocumentAction;
import com.vallezo.android.boox.note.action.doc.OpenDocumentAction;
import com.vallezo.android.boox.note.action.export.ExportToPDFAction;
import com.vallezo.android.boox.note.action.export.SharePDFAction;
import com.vallezo.android.boox.note.action.page.GotoPageAction;
import com.vallezo.android.boox.note.action.page.ReloadPageAction;
import com.vallezo.android.boox.note.action.shape.RedrawScreenAction;
import com.vallezo.android.boox.note.action.zoom.FitScreenAction;
import com.vallezo.android.boox.note.action.zoom.ResetZoomAction;
import com.vallezo.android.boox.note.event.note.NoteInfoEvent;
import com.vallezo.android.boox.note.event.note.NoteRenderDialogEvent;
import com.vallezo.android.boox.note.event.note.OpenLinkViewEvent;
import com.vallezo.android.boox.note.event.note.PlayAudioShapeEvent;
import com.vallezo.android.boox.note.event.sync.DocSyncFinishEvent;
import com.vallezo.android.boox.note.event.touch.NextPageGestureEvent;
import com.vallezo.android.boox.note.event.touch.PrevPageGestureEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.request.note.AttachNoteViewRequest;
import com.vallezo.android.boox.note.request.note.render.RendererToScreenRequest;
import com.vallezo.android.boox.note.request.note.render.UpdateRendererArgsRequest;
import com.vallezo.android.boox.note.touch.ScribbleTouchDistributor;
import com.vallezo.android.boox.note.ui.dialog.SearchShapesDialog;
import com.vallezo.android.boox.note.ui.pop.LinkViewPopup;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.sdk.base.utils.ActivityUtil;
import com.vallezo.android.sdk.base.utils.ConfigLoader;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.MathUtils;
import com.vallezo.android.sdk.utils.RectUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScribbleFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {
    private FragmentScribbleBinding binding;

    private SurfaceView surfaceView;
    private SurfaceHolder.Callback surfaceCallback;

    private LinkViewPopup linkViewPopup;
    /**
     * Created by toggleRenderDialog and reused only while it is showing; dismissed on hide events
     * and again in onDestroyView.
     */
    private Dialog renderingDialog;
    /**
     * Holds the one-shot layout subscription from observeLayout; it is replaced after dispose
     * because a disposed CompositeDisposable immediately disposes anything added to it later.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void onExportClick(View view) {
        showExportMenu(view);
    }

    private void onSearchBtnClick(View view) {
        showSearchDocument(view);
    }

    private void onPageIndicatorClick(View view) {
        showGotoPageDialog();
    }

    private void onBackButtonClick(View view) {
        requireActivity().finish();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    /**
     * The dialog input is the 1-based page number, so subtracting 1 gives the page index; for
     * example "3" becomes index 2.
     */
    private Object gotoPage(Object result) throws Exception {
        return new GotoPageAction(getNoteBundle(), MathUtils.parseInt(result.toString()) - 1).build();
    }

    private void hideRenderDialog() throws Exception {
        onNoteRenderDialogEvent(NoteRenderDialogEvent.hide());
    }

    /**
     * Shows the rendering dialog and resets the bundle's handlers before opening. doFinally hides
     * the dialog whether the open succeeds or fails, and failures are only logged.
     */
    private void openDocument(SyncNoteModel noteModel) {
        if (noteModel == null) {
            return;
        }
        Debug.d(getClass(), "openDocument:" + noteModel.getTitle() + "," + noteModel.getUniqueId());

        onNoteRenderDialogEvent(NoteRenderDialogEvent.show());
        getNoteBundle().getHandlerManager().reset();
        new OpenDocumentAction(getNoteBundle(), getNoteManager()).setOpenNoteBean(noteModel)
                .build()
                .doFinally(this::hideRenderDialog)
                .subscribe(result -> {
                }, throwable -> Debug.e(getClass(), "open document failed", throwable));
    }

    public static void refreshNoteView(ScribbleFragment scribbleFragment) {
        scribbleFragment.refreshNoteViewLayout();
    }

    public static NoteBundle getNoteBundleOf(ScribbleFragment scribbleFragment) {
        return scribbleFragment.getNoteBundle();
    }

    private void onDocumentReady(Boolean success) throws Exception {
        fitOrOpenDocument();
    }

    private void showExportMenu(View view) {
        ContextPopupMenu menu = new ContextPopupMenu(view, R.menu.menu_note_export);
        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    /**
     * The predicate adds a range check to the base check: with 10 pages, "0" and "11" are rejected
     * and "10" is accepted. An accepted value is passed on to gotoPage.
     */
    @SuppressLint("CheckResult")
    private void showGotoPageDialog() {
        InputDialogAction action = new InputDialogAction(requireContext()) {
            @Override
            public OnyxAlertDialog createBuilder() {
                return super.createBuilder()
                        .setDialogTitle(ScribbleFragment.this.getString(R.string.goto_page));
            }

            @Override
            public boolean predicate(String input) {
                boolean result = super.predicate(input);
                if (result) {
                    int page = MathUtils.parseInt(input);
                    result = page > 0 && page <= getNoteBundleOf(ScribbleFragment.this).getNoteInfo().getPageCount();
                }
                return result;
            }
        };
        action.setInputHint(getString(R.string.input_page))
                .setInput(String.valueOf(getNoteBundle().getNoteInfo().getCurrentPageIndex() + 1)) // pages are shown 1-based
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .build()
                .flatMap(this::gotoPage)
                .subscribe();
    }

    /**
     * A show request is ignored while the dialog is already showing, so repeated show events never
     * stack dialogs. The dialog's exit callback finishes the activity through onExitRequested.
     */
    private void toggleRenderDialog(boolean show) {
        if (!show) {
            DialogUtils.dismiss(renderingDialog);
            return;
        }

        if (DialogUtils.isShowing(renderingDialog)) {
            return;
        }

        renderingDialog = DialogUtils.getNoteRenderingDialog(requireContext(), this::onExitRequested);
        renderingDialog.show();
    }

    private void onFitFinished() throws Exception {
        onNoteRenderDialogEvent(NoteRenderDialogEvent.hide());
    }


    private void showSearchDocument(View view) {
        SearchShapesDialog dialog = new SearchShapesDialog(requireContext());
        dialog.show();
    }


    /**
     * Pushes the current drawing args and the surface's locally visible rect to the renderer, so
     * later drawing uses the new geometry.
     */
    private void updateRendererArgs() {
        new SimpleNoteAction<>(getNoteBundle(),
                new UpdateRendererArgsRequest(getNoteManager())
                        .setDrawingArgs(getNoteBundle().getDrawingArgs())
                        .setScribbleRect(ViewUtils.localVisibleRect(surfaceView))).execute();
    }

    /**
     * Does nothing until a document is open. Otherwise it resizes the bitmap to contentRect,
     * clears the background and drops cached shapes before redrawing.
     */
    private void redrawScreen(Rect contentRect) {
        if (!getNoteBundle().isDocOpened()) {
            return;
        }
        new RedrawScreenAction(getNoteBundle()).resetBitmap(contentRect).clearBKGround().invalidateShapeCache().execute();
    }

    /**
     * Runs from surfaceChanged. A null or empty stored rect means no note view has been measured
     * yet, so nothing happens. If the stored rect differs from the surface size (for example
     * 1404x1872 stored but 1872x1404 now), zoom is reset and the page is redrawn at the new size;
     * otherwise the existing render is copied to the screen.
     */
    private void refreshNoteViewLayout() {
        Rect viewRect = getNoteManager().getNoteViewRect();
        if (RectUtils.isNullOrEmpty(viewRect)) {
            return;
        }
        Rect currentViewRect = new Rect(0, 0, surfaceView.getWidth(), surfaceView.getHeight());
        if (!currentViewRect.equals(viewRect)) {
            resetZoomAndRedraw(currentViewRect);
        } else {
            new SimpleNoteAction<>(getNoteBundle(), new RendererToScreenRequest(getNoteManager())).execute();
        }
    }

    private void resetZoomAndRedraw(Rect noteViewRect) {
        new ResetZoomAction(getNoteBundle()).execute();
        updateRendererArgs();
        redrawScreen(noteViewRect);
    }

    /**
     * Without a note model in the arguments there is nothing to show. An already open document is
     * only refitted, and onFitFinished hides the rendering dialog; otherwise the document is
     * opened.
     */
    private void fitOrOpenDocument() {
        if (getSyncNoteModel() == null) {
            return;
        }

        if (getNoteBundle().isDocOpened()) {
            new FitScreenAction(getNoteBundle()).build()
                    .doFinally(this::onFitFinished)
                    .subscribe();
        } else {
            openDocument(getSyncNoteModel());
        }
    }

    /**
     * The rendering dialog is shown only when no document is open yet. Global layout events are
     * watched until the surface has a valid size, and then the note view is attached once.
     */
    private void observeLayout() {
        toggleRenderDialog(!getNoteBundle().isDocOpened());
        disposables.add(RxView.globalLayoutObservable(surfaceView).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object object) {
                if (ViewUtils.isInvalidSize(surfaceView)) {
                    Debug.e(getClass(), "invalid surfaceView");
                    // retry once the surface has been laid out
                    surfaceView.post(() -> attachNoteViewFromLayout());
                    return;
                }
                // Disposing stops later layout callbacks, so this path attaches the note view only
                // once per observeLayout call.
                disposables.dispose();
                disposables = new CompositeDisposable();
                attachNoteViewOf(ScribbleFragment.this);
            }

            private void attachNoteViewFromLayout() {
                attachNoteViewOf(ScribbleFragment.this);
            }
        }));
    }

    public static void attachNoteViewOf(ScribbleFragment scribbleFragment) {
        scribbleFragment.attachNoteView();
    }

    /**
     * If this surface is already the manager's note view, only the dialog is hidden. Otherwise the
     * view is attached, and fitOrOpenDocument runs after the attach request emits.
     */
    @SuppressLint("CheckResult")
    private void attachNoteView() {
        if (surfaceView == getNoteManager().getNoteView()) {
            onNoteRenderDialogEvent(NoteRenderDialogEvent.hide());
            return;
        }
        new SimpleNoteAction<>(getNoteBundle(),
                new AttachNoteViewRequest(getNoteManager(), surfaceView))
                .build()
                .subscribe(result -> fitOrOpenDocument());
    }

    private void initView() {
        setupToolbar();
        setupSurface();
        setupContentPage();
    }

    /**
     * Does nothing unless a document is open. For an image export the page set holds just the
     * current page index; otherwise the set stays empty and the image flag is false.
     */
    private void sharePdf(boolean isExportImage) {
        if (!getNoteBundle().isDocOpened()) {
            return;
        }

        new SharePDFAction(getNoteBundle(), getSyncNoteModel()) {
            @Override
            public ExportToPDFAction createExportAction() {
                LinkedHashSet<Integer> pageSet = new LinkedHashSet<Integer>() {
                    {
                        if (isExportImage) {
                            add(getNoteBundleOf(ScribbleFragment.this).getNoteInfo().getCurrentPageIndex());
                        }
                    }
                };
                return super.createExportAction()
                        .setPageIndexList(pageSet)
                        .setExportImage(isExportImage);
            }
        }.setActivityContext(requireActivity()).execute();
    }

    /**
     * Parses the fragment arguments again on every call; the result can be null, which
     * fitOrOpenDocument and setupToolbar check.
     */
    private SyncNoteModel getSyncNoteModel() {
        return ConfigLoader.loadFromBundleArgsData(getArguments()).bindTo(new TypeReference<SyncNoteModel>() {
        });
    }

    /**
     * The same singleton is used by ScribbleMainFragment, so state set there is visible here.
     */
    private NoteBundle getNoteBundle() {
        return NoteBundle.getInstance();
    }

    private NoteManager getNoteManager() {
        return getNoteBundle().getNoteManager();
    }

    /**
     * Any earlier callback is removed from the holder before the new one is added, so surface
     * events are not delivered twice.
     */
    private void setupSurface() {
        surfaceView = binding.surfaceView;

        if (surfaceCallback != null) {
            surfaceView.getHolder().removeCallback(surfaceCallback);
            surfaceCallback = null;
        }

        // Always true at this point because the field was just cleared, so a new callback is built
        // and observeLayout runs on each setupSurface call.
        if (surfaceCallback == null) {
            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Debug.d(getClass(), "surfaceCreated");
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Debug.d(getClass(), "surfaceChanged");
                    refreshNoteView(ScribbleFragment.this);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            };

            observeLayout();
        }

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.addCallback(surfaceCallback);

        // Page and move gestures on the surface are forwarded to the content page view, which
        // decides on paging through the listener set in setupContentPage.
        ScribbleTouchDistributor touchDistributor = new ScribbleTouchDistributor()
                .setPageTouchEventListener(binding.contentPage::processTouchEvent)
                .setMoveTouchEventListener(binding.contentPage::processTouchEvent);
        surfaceView.setOnTouchListener((v, event) -> touchDistributor.onTouchEvent(event));

        surfaceView.setOnClickListener(v -> {

        });
    }

    private void setupToolbar() {
        RxView.onClick(binding.back, this::onCloseClicked);

        SyncNoteModel noteModel = getSyncNoteModel();
        if (noteModel != null) {
            binding.toolBarTitle.setText(noteModel.getTitle());
        }

        RxView.onShortClick(binding.ivExport, this::onExportClick);
        RxView.onShortClick(binding.ivSearch, this::onSearchBtnClick);
    }

    private void setupContentPage() {
        ContentPageView pageView = binding.contentPage;
        // The page view takes touches only through the processTouchEvent calls made by the
        // surface's touch distributor.
        pageView.setIgnoreTouchEvent(true);
        pageView.setPagingListener(new ContentPageView.PagingListener() {
            @Override
            public boolean nextPage() {
                // Paging forward is allowed only before the last page: with 10 pages, index 8
                // returns true and index 9 returns false.
                return getNoteBundleOf(ScribbleFragment.this).getNoteInfo().getCurrentPageIndex() < getNoteBundleOf(ScribbleFragment.this).getNoteInfo().getPageCount() - 1;
            }

            @Override
            public void pageDone(boolean toNext) {
                // The page is not changed here; a gesture event is posted on the bundle's bus for
                // its handlers to act on.
                if (toNext) {
                    getNoteBundleOf(ScribbleFragment.this).post(new NextPageGestureEvent(null));
                } else {
                    getNoteBundleOf(ScribbleFragment.this).post(new PrevPageGestureEvent(null));
                }
            }

            @Override
            public boolean prevPage() {
                // Paging back is allowed for any index above 0.
                return getNoteBundleOf(ScribbleFragment.this).getNoteInfo().getCurrentPageIndex() > 0;
            }

            @Override
            public void pageCancel() {
            }
        });
        RxView.onShortClick(binding.pageIndicator, view -> showGotoPageDialog());
    }

    public static ScribbleFragment newInstance(@Nullable Bundle args) {
        ScribbleFragment fragment = new ScribbleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isLinkPopupShowing() {
        return linkViewPopup != null && linkViewPopup.isShowing();
    }

    private void dismissLinkPopup() {
        if (isLinkPopupShowing()) {
            linkViewPopup.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscribing to the buses before starting the event handlers and building the views means
        // events posted during setup, such as render-dialog or note-info events, already reach
        // this fragment.
        binding = FragmentScribbleBinding.inflate(inflater);
        register();

        NoteBundle.getInstance().getEventHandlerManager().start();
        initView();
        return binding.getRoot();
    }

    public void onExitRequested(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    @Override
    public boolean onBackPressedSupport() {
        requireActivity().finish();
        return true;
    }

    public void onCloseClicked(View view) {
        requireActivity().finish();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the document named in the arguments, then drops the bus subscriptions before the
        // bundle quits, so no late events arrive here.
        new CloseDocumentAction(getNoteManager())
                .setOpenNoteBean(getSyncNoteModel())
                .execute();
        unregister();
        NoteBundle.getInstance().quit();
        dismissLinkPopup();

        DialogUtils.dismiss(renderingDialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteInfoEvent(NoteInfoEvent event) {
        getNoteBundle().setNoteInfo(event.noteInfo);
        // The stored index is 0-based; index 0 of 5 pages is shown as "1/5".
        binding.pageIndicator.setText(event.noteInfo.currentPageIndex + 1 + "/" + event.noteInfo.pageCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocSyncFinishEvent(DocSyncFinishEvent event) {
        // Only reloads when the synced document is the one currently open; syncs of other
        // documents are ignored.
        if (StringUtils.safelyEquals(event.getReplicatorInfo().getDocumentId(), getNoteBundle().getNoteInfo().getDocumentUniqueId())) {
            new ReloadPageAction(getNoteBundle()).execute();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenLinkViewEvent(OpenLinkViewEvent event) {
        // Any earlier popup is closed first, so only one link popup is open at a time.
        dismissLinkPopup();
        linkViewPopup = new LinkViewPopup(requireContext());
        linkViewPopup.showAtRectF(surfaceView, event.getLinkShape());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAudioShapeEvent(PlayAudioShapeEvent event) {
        ActivityUtil.openFile(requireContext(), event.getLocalPath(), "audio/*");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // option_current shares only the current page as an image, and option_all goes through the
        // non-image path. Other ids do nothing, but the click still counts as handled.
        switch (item.getItemId()) {
            case R.id.option_all:
            case R.id.option_current:
                sharePdf(item.getItemId() == R.id.option_current);
                break;
        }
        return true;
    }

    /**
     * Also called directly by hideRenderDialog, openDocument, onFitFinished and attachNoteView,
     * not only through the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteRenderDialogEvent(NoteRenderDialogEvent event) {
        toggleRenderDialog(event.show);
    }

    @Override
    public void register() {
        getNoteBundle().getSyncGlobalEventBus().register(this);
        getNoteBundle().getEventBusHolder().register(this);
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void unregister() {
        getNoteBundle().getSyncGlobalEventBus().unregister(this);
        getNoteBundle().getEventBusHolder().unregister(this);
        GlobalEventBus.getInstance().unregister(this);
    }
}
