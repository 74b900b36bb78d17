/*
 * Keeps the state of one note while it is edited, and moves it to and from an INoteProvider.
 * create or open first closes whatever was loaded, then fills in the note model, the page id
 * lists, the backgrounds and the pen settings; both leave at least one drawing page. Pages are
 * NotePage objects cached in pageMap by id and loaded lazily through getNotePage. currentPageIndex
 * moves only through the bounds-checked gotoPage family. save writes each loaded page, then the
 * note model with the lists, backgrounds and settings copied back into it.
 */
package com.vallezo.android.boox.note.data.note;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.sdk.data.note.NoteDeviceInfo;
import com.vallezo.android.sdk.data.note.NoteExtraInfo;
import com.vallezo.android.sdk.data.note.NotePageInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.note.background.BKGroundConfig;
import com.vallezo.android.sdk.data.note.background.BkGroundRes;
import com.vallezo.android.sdk.scribble.data.DocumentCreateArgs;
import com.vallezo.android.sdk.scribble.data.NoteDrawingArgs;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteResource;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * An open note: its model, its pages in order (loaded from the provider when first used), the
 * current page, the pen, the backgrounds and the page settings. Rich-text content lives on a page
 * of its own, listed apart from the drawing pages.
 */
public class NoteDocument {

    private NoteModel noteModel;
    private INoteProvider noteProvider;
    private EventBus eventBus;
    private DocumentCreateArgs documentCreateArgs;
    private String documentUniqueId;
    private String parentUniqueId;
    /**
     * Ids of the drawing pages in display order. currentPageIndex and the page-index methods index
     * into this list.
     */
    private PageNameList pageNameList = new PageNameList();
    private PageNameList richTextPageNameList = new PageNameList();
    /**
     * Cache of NotePage objects by page id, for drawing and rich-text pages alike. Only pages
     * asked for through getNotePage are in it.
     */
    private final Map<String, NotePage> pageMap = new HashMap<>();
    private final NoteDrawingArgs noteDrawingArgs = new NoteDrawingArgs();
    private final NoteResource noteResource = new NoteResource();
    private NotePageInfo notePageInfo = new NotePageInfo();
    private NoteDeviceInfo noteDeviceInfo = new NoteDeviceInfo();
    private NoteExtraInfo noteExtraInfo = new NoteExtraInfo();
    private int currentPageIndex = 0;
    private boolean open;

    public NoteDocument setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        // Pages already cached get the bus now; pages made later get it in getNotePage.
        for (NotePage page : pageMap.values()) {
            page.setEventBus(eventBus);
        }
        return this;
    }

    /**
     * Starts a new, empty note with one page. It is stored on the first save.
     */
    public NoteDocument create(Context context, String title, String subTitle, DocumentCreateArgs args) {
        // Drops the previous note's pages and resets the page index to 0 before the new note is
        // built.
        close();
        documentCreateArgs = args;
        noteModel = new NoteModel();
        noteModel.setUniqueId(ShapeUtils.generateUniqueId());
        noteModel.setTitle(title);
        noteModel.setSubPageName(subTitle);
        noteModel.setType(NoteModel.TYPE_DOCUMENT);
        noteModel.setStatus(1);
        noteModel.setCreatedAt(new Date());
        noteResource.clear();
        if (args != null) {
            noteModel.setGroupId(args.groupId);
            noteModel.setAssociationId(args.associationId);
            noteModel.setAssociationType(args.associationType);
            noteModel.setDigest(args.digest);
            noteModel.setEncryptionType(args.encryptionType);
            noteModel.setNoteSyncStatus(args.getNoteSyncStatus());
            if (args.getBackground() != null) {
                noteResource.setDocBKGround(args.getBackground());
            }
            noteResource.setBkGroundConfig(args.getBkGroundConfig());
        }
        // noteProvider is left as it was, so on a fresh instance savePage and saveShapeResource
        // return false. save takes the provider as an argument instead.
        documentUniqueId = noteModel.getUniqueId();
        pageNameList = new PageNameList();
        richTextPageNameList = new PageNameList();
        ensureDefaultPage();
        open = true;
        return this;
    }

    /**
     * Opens a stored note with the provider that reads its pages. A note with no page gets one.
     */
    public NoteDocument open(Context context, INoteProvider provider, NoteModel model) {
        close();
        this.noteProvider = provider;
        this.noteModel = model;
        documentUniqueId = model.getUniqueId();
        parentUniqueId = model.getParentUniqueId();
        // Lists and page or device settings missing from the stored model are replaced with empty
        // ones. noteExtraInfo is taken as it is.
        pageNameList = model.getPageNameList() == null ? new PageNameList() : model.getPageNameList();
        richTextPageNameList = model.getRichTextPageNameList() == null ? new PageNameList() : model.getRichTextPageNameList();
        notePageInfo = model.getNotePageInfo() == null ? new NotePageInfo() : model.getNotePageInfo();
        noteDeviceInfo = model.getDeviceInfo() == null ? new NoteDeviceInfo() : model.getDeviceInfo();
        noteExtraInfo = model.getNoteExtraInfo();
        noteResource.clear();
        noteResource.mergeBackground(model.getNoteBackground());
        if (model.getNoteBackground() != null) {
            noteResource.setBkGroundConfig(model.getNoteBackground().getBkGroundConfig());
        }
        noteDrawingArgs.setStrokeColor(model.getStrokeColor());
        // A stored width of 0 or less keeps the width already in noteDrawingArgs. The stroke
        // colour is copied whatever its value.
        if (model.getStrokeWidth() > 0) {
            noteDrawingArgs.setStrokeWidth(model.getStrokeWidth());
        }
        if (model.getEraserWidth() > 0) {
            noteDrawingArgs.setEraserWidth(model.getEraserWidth());
        }
        noteDrawingArgs.currentShapeType = model.getCurrentShapeType();
        noteDrawingArgs.background = model.getBackground();
        // A note stored with no pages gets a fresh page id here. That id is written back only when
        // the note is next saved.
        ensureDefaultPage();
        currentPageIndex = 0;
        open = true;
        return this;
    }

    /**
     * Writes every loaded page and the note itself: pages, backgrounds, page settings and pen.
     * title, when given, is stored as the note's title.
     */
    public void save(Context context, INoteProvider provider, String title, NoteDrawingArgs drawingArgs) {
        if (noteModel == null) {
            return;
        }
        // Pages go first and the note model last. A blank title, or a null drawingArgs, leaves the
        // stored title or pen values as they were.
        for (NotePage page : pageMap.values()) {
            if (page.isLoaded()) {
                page.savePage(context, provider);
                page.clearDirty();
            }
        }
        if (StringUtils.isNotBlank(title)) {
            noteModel.setTitle(title);
        }
        if (drawingArgs != null) {
            noteModel.setStrokeColor(drawingArgs.getStrokeColor());
            noteModel.setStrokeWidth(drawingArgs.getStrokeWidth());
            noteModel.setEraserWidth(drawingArgs.getEraserWidth());
            noteModel.setCurrentShapeType(drawingArgs.getCurrentShapeType());
            noteModel.setBackground(drawingArgs.background);
        }
        noteModel.setPageNameList(pageNameList);
        noteModel.setRichTextPageNameList(richTextPageNameList);
        noteModel.setNotePageInfo(notePageInfo);
        // The backgrounds are rebuilt from noteResource on every save, so changes made through the
        // background setters here reach the stored note.
        noteModel.setNoteBackground(noteResource.buildBackground());
        noteModel.setDeviceInfo(noteDeviceInfo);
        noteModel.setNoteExtraInfo(noteExtraInfo);
        noteModel.beforeSave();
        provider.saveNote(noteModel);
    }

    public boolean savePage(Context context, NotePage notePage) {
        // Uses the provider given to open. With none, nothing is written and false is returned.
        if (notePage == null || noteProvider == null) {
            return false;
        }
        boolean result = notePage.savePage(context, noteProvider);
        notePage.clearDirty();
        return result;
    }

    public boolean saveShapeResource(String shapeUniqueId, ShapeResource resource) {
        // Returns false without a provider, and the provider is not called.
        return noteProvider != null && noteProvider.saveShapeResource(shapeUniqueId, resource);
    }

    /**
     * Forgets the pages and the note; the provider stays with the caller to release.
     */
    public void close() {
        // Each cached page is unloaded before the cache is emptied. noteModel and the id lists
        // stay until the next create or open replaces them.
        for (NotePage page : pageMap.values()) {
            page.unloadPage();
        }
        pageMap.clear();
        open = false;
        currentPageIndex = 0;
    }

    private void ensureDefaultPage() {
        // Gives a note at least one drawing page, so index 0 is valid right after create or open.
        if (pageNameList.size() == 0) {
            pageNameList.add(ShapeUtils.generateUniqueId());
        }
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isDirty() {
        // Only cached pages count. Background, page-info and pen changes do not make the note
        // dirty here.
        for (NotePage page : pageMap.values()) {
            if (page.isDirty()) {
                return true;
            }
        }
        return false;
    }

    public int getPageCount() {
        return pageNameList.size();
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    /**
     * An index outside the pages leaves the current page as it is.
     */
    public boolean gotoPage(int index) {
        // Example: with 3 pages and current index 2, nextPage asks for 3. That fails this check,
        // so it returns false and the index stays at 2.
        if (index < 0 || index >= getPageCount()) {
            return false;
        }
        currentPageIndex = index;
        return true;
    }

    public boolean nextPage() {
        return gotoPage(currentPageIndex + 1);
    }

    public boolean prevPage() {
        return gotoPage(currentPageIndex - 1);
    }

    public int getPageIndex(String pageUniqueId) {
        return pageNameList.indexOf(pageUniqueId);
    }

    public boolean pageExist(String pageUniqueId) {
        // Unlike getPageIndex, this also finds rich-text page ids.
        return pageNameList.contains(pageUniqueId) || richTextPageNameList.contains(pageUniqueId);
    }

    @Nullable
    public String getCurrentPageUniqueId() {
        return getPageUniqueId(currentPageIndex);
    }

    @Nullable
    private String getPageUniqueId(int index) {
        // Rich-text pages are never reached by index, because their ids are only in
        // richTextPageNameList.
        if (index < 0 || index >= getPageCount()) {
            return null;
        }
        return pageNameList.get(index);
    }

    /**
     * The page, loaded from the provider on first use, with its page settings attached.
     */
    public NotePage getNotePage(Context context, String pageUniqueId) {
        if (StringUtils.isNullOrEmpty(pageUniqueId)) {
            return null;
        }
        NotePage page = pageMap.get(pageUniqueId);
        // A new page is cached before it is loaded, so a later call for the same id reuses this
        // object and its page info.
        if (page == null) {
            page = NotePage.createPage(context, documentUniqueId, pageUniqueId, null);
            page.setEventBus(eventBus);
            page.setPageInfo(notePageInfo.getPageInfo(pageUniqueId));
            pageMap.put(pageUniqueId, page);
        }
        // Without a provider, the page is returned without being loaded. With one,
        // ensurePageLoaded runs on every lookup.
        if (noteProvider != null) {
            page.ensurePageLoaded(context, noteProvider);
        }
        return page;
    }

    @Nullable
    public NotePage getCurrentPage(Context context) {
        return getNotePage(context, getCurrentPageUniqueId());
    }

    @Nullable
    public NotePage getPageByIndex(int index) {
        // Passes a null Context to getNotePage, so the page is created and loaded without one.
        return getNotePage(null, getPageUniqueId(index));
    }

    /**
     * The page holding the rich-text content; made when the note has none yet.
     */
    public NotePage getRichTextPage() {
        if (richTextPageNameList.size() == 0) {
            // The new id joins richTextPageNameList, which save stores with the note.
            richTextPageNameList.add(ShapeUtils.generateUniqueId());
        }
        return getNotePage(null, richTextPageNameList.get(0));
    }

    /**
     * Drops the current page's shapes; it is read again on its next use.
     */
    public void unloadPage() {
        // The cache entry stays, so the next getNotePage for this id reuses the object and calls
        // ensurePageLoaded again.
        NotePage page = pageMap.get(getCurrentPageUniqueId());
        if (page != null) {
            page.unloadPage();
        }
    }

    @Nullable
    public PageInfo getCurrentPageInfo() {
        String pageUniqueId = getCurrentPageUniqueId();
        NotePage page = pageMap.get(pageUniqueId);
        // A cached page's own info wins over notePageInfo, so a page whose info was set directly
        // still reports it.
        if (page != null && page.getPageInfo() != null) {
            return page.getPageInfo();
        }
        return notePageInfo.getPageInfo(pageUniqueId);
    }

    public void updatePageInfo(String pageUniqueId, PageInfo pageInfo) {
        // Both copies are updated so that the saved settings and a cached page agree.
        notePageInfo.putPageInfo(pageUniqueId, pageInfo);
        NotePage page = pageMap.get(pageUniqueId);
        if (page != null) {
            page.setPageInfo(pageInfo);
        }
    }

    /**
     * The background of a page: the document one when it applies to every page or the page has
     * none of its own. Never null.
     */
    public BkGroundRes getBackground(int pageIndex) {
        // Example: with isUseDocBKGround true, page 5 gets the document background even if it has
        // one of its own.
        if (noteResource.isUseDocBKGround()) {
            return noteResource.getDocBKGround();
        }
        BkGroundRes pageBkGround = noteResource.getPageBkGround(getPageUniqueId(pageIndex));
        return pageBkGround != null ? pageBkGround : noteResource.getDocBKGround();
    }

    public BKGroundConfig getBKGroundConfig() {
        return noteResource.getBkGroundConfig();
    }

    public void setCurrentPageBKGround(BkGroundRes bk) {
        setPageBKGround(currentPageIndex, bk);
    }

    public void setDocBKGround(BkGroundRes bk) {
        noteResource.setDocBKGround(bk);
    }

    public void setPageBKGround(int pageIndex, BkGroundRes bk) {
        String pageUniqueId = getPageUniqueId(pageIndex);
        // An index outside the drawing pages is ignored without error.
        if (pageUniqueId != null) {
            noteResource.setPageBkGround(pageUniqueId, bk);
        }
    }

    public NoteResource getNoteResource() {
        return noteResource;
    }

    public NoteDrawingArgs getNoteDrawingArgs() {
        return noteDrawingArgs;
    }

    public void setPenState(NoteDrawingArgs.PenState penState) {
        noteDrawingArgs.setPenState(penState);
    }

    public int getStrokeColor() {
        return noteDrawingArgs.getStrokeColor();
    }

    public void setStrokeColor(int strokeColor) {
        noteDrawingArgs.setStrokeColor(strokeColor);
    }

    public float getStrokeWidth() {
        return noteDrawingArgs.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        noteDrawingArgs.setStrokeWidth(strokeWidth);
    }

    public void setBackground(int background) {
        noteDrawingArgs.background = background;
    }

    public INoteProvider getNoteProvider() {
        return noteProvider;
    }

    public NoteModel getNoteModel() {
        return noteModel;
    }

    public DocumentCreateArgs getDocumentCreateArgs() {
        return documentCreateArgs;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public String getParentUniqueId() {
        return parentUniqueId;
    }

    public int getEncryptionType() {
        // 0 when no note has been created or opened.
        return noteModel == null ? 0 : noteModel.getEncryptionType();
    }

    public PageNameList getPageNameList() {
        return pageNameList;
    }

    public NoteDeviceInfo getNoteDeviceInfo() {
        return noteDeviceInfo;
    }

    public NoteExtraInfo getNoteExtraInfo() {
        return noteExtraInfo;
    }
}
