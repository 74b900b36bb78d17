/*
 * Moves the selected notes into a library folder the user picks. create() first loads the library
 * tree and validates it on the main thread. It then adds a default entry, hides the selected
 * libraries and shows a folder dialog. If the dialog asks for a new folder, a library is created.
 * The chosen folder is kept in parentNote. Finally, on the work scheduler, the selected notes are
 * reloaded and saved with that folder's id as their parent. parentNote is the only state passed
 * from the UI steps to the save step, so setParentNote must stay ahead of the save in the chain.
 */
package com.vallezo.android.boox.note.action.tree;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.FolderTreeEntryDialogAction;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.note.LibraryTreeNode;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Add selected to a library folder.
 */
public class AddNotesToLibraryAction extends BaseNoteSyncAction<Boolean> {

    private final Context context;
    private final SelectionHelper<SyncNoteModel> selectionHelper;
    /**
     * A value of 1 gives the default entry the reading-note title; any other value gives the
     * local-note title. The value is also passed to the library tree load and to library creation.
     */
    private int associationType = 0;
    private boolean ignoreParentId;
    /**
     * Written by setParentNote on the main thread and read by saveNotesToLibrary on the work
     * scheduler, hence volatile.
     */
    private volatile SyncNoteModel parentNote;
    /**
     * Null unless setQueryArgs is called. It is handed as is to LoadAllNoteTreeAction.
     */
    private QueryArgs queryArgs;

    public AddNotesToLibraryAction(Context context, SelectionHelper<SyncNoteModel> selectionHelper) {
        this.selectionHelper = selectionHelper;
        this.context = context;
    }

    /**
     * Inserts an entry at index 0, so the dialog lists it first. The entry has only a title set,
     * and that non-blank title makes ensureLibraryNote pass it through unchanged.
     */
    private void addDefaultLibraryNode(LibraryTreeNode root) {
        SyncNoteModel library = new SyncNoteModel();
        library.setTitle(RxBaseAction.getAppContext()
                .getString(associationType == 1 ? R.string.option_reading_note : R.string.option_local_note));
        LibraryTreeNode parent = new LibraryTreeNode().setLibrary(library);
        root.addChild(0, parent);
    }

    /**
     * Rewrites every note's parent id to parentNote's id and saves them all in one saveNoteTree
     * call. Any failure is logged and reported as false instead of as a stream error.
     */
    private Boolean saveNotesToLibrary(List<SyncNoteModel> nodes) throws Exception {
        try {
            for (SyncNoteModel node : nodes) {
                node.setParentUniqueId(parentNote.getUniqueId());
            }
            getSyncManager().saveNoteTree(nodes);
            return true;
        } catch (Throwable tr) {
            Debug.e(getClass(), tr);
        }
        return false;
    }

    /**
     * A false result ends the stream through takeWhile, so the action completes with no value
     * after showing a toast. The tree is checked for folders first, then the selection is checked.
     */
    private boolean validateSelection(LibraryTreeNode root) {
        if (!root.hasChildren()) {
            ToastUtils.show(R.string.folder_no_found);
            return false;
        }
        if (!selectionHelper.haveSelection()) {
            ToastUtils.show(R.string.select_at_least_one);
            return false;
        }
        return true;
    }

    /**
     * A titled note is an existing library or the default entry. An untitled note is the
     * placeholder built by the dialog's create option, so a new library is created under its
     * parent id.
     */
    private Observable<SyncNoteModel> ensureLibraryNote(SyncNoteModel note) {
        if (StringUtils.isNotBlank(note.getTitle())) {
            return Observable.just(note);
        }
        return new CreateNewLibraryAction(context).setAssociationType(associationType).setParentId(note.getParentUniqueId()).create();
    }

    /**
     * Removes each selected library from the tree so it cannot be chosen as a target. Each removal
     * stops at the first match.
     */
    private void removeSelectedLibraries(LibraryTreeNode root) {
        Iterator<Map.Entry<String, SelectionModel<SyncNoteModel>>> iterator = selectionHelper.getSelectedMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SelectionModel<SyncNoteModel>> entry = iterator.next();
            List<SyncNoteModel> notes = entry.getValue().getSelectedList();
            for (SyncNoteModel note : notes) {
                if (note.isLibraryType()) {
                    removeLibraryNode(root, note.getUniqueId());
                }
            }
        }
    }

    /**
     * The chosen folder is not used here; it only triggers a fresh load of the selected notes. The
     * raw ObservableSource return type is why the final map casts.
     */
    private ObservableSource loadAllNotes(SyncNoteModel note) throws Exception {
        return loadAllNoteTree();
    }

    private Observable<List<SyncNoteModel>> loadAllNoteTree() {
        return new LoadAllNoteTreeAction(queryArgs)
                .setSelectionHelper(selectionHelper)
                .setIgnoreParentId(ignoreParentId)
                .create();
    }

    /**
     * Depth-first search. Returning right after remove() keeps the for-each loop from advancing
     * over the modified children list.
     */
    private boolean removeLibraryNode(LibraryTreeNode root, String id) {
        for (LibraryTreeNode node : root.ensureChildren()) {
            BaseSyncModel library = node.library;
            if (library != null && StringUtils.safelyEquals(library.getUniqueId(), id)) {
                root.children.remove(node);
                return true;
            }
            if (node.hasChildren() && removeLibraryNode(node, id)) {
                return true;
            }
        }
        return false;
    }

    private SyncNoteModel setParentNote(SyncNoteModel note) {
        this.parentNote = note;
        return note;
    }

    /**
     * onConfirm emits the picked node's library. onCreate emits an untitled note whose parent is
     * the selected node's library, if one is selected, and ensureLibraryNote turns that note into
     * a new library.
     */
    private Observable<SyncNoteModel> selectTargetFolder(LibraryTreeNode root) {
        addDefaultLibraryNode(root);
        removeSelectedLibraries(root);
        return new FolderTreeEntryDialogAction<LibraryTreeNode>(context, root) {
            @Override
            public void onConfirm(LibraryTreeNode node) {
                onDone(node.library);
            }

            @Override
            public void onCreate() {
                SyncNoteModel note = new SyncNoteModel();
                LibraryTreeNode selectedNode = getSelectedItem();
                if (selectedNode != null) {
                    note.setParentUniqueId(selectedNode.library.getUniqueId());
                }
                onDone(note);
            }
        }.create();
    }

    @Override
    public Observable<Boolean> create() {
        // Passing null args loads the whole library tree. The validation and dialog steps run on
        // the main thread; the note load and the save run on the work scheduler.
        return new LoadAllLibraryTreeAction(null)
                .setAssociationType(associationType)
                .create()
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(this::validateSelection)
                .flatMap(this::selectTargetFolder)
                .flatMap(this::ensureLibraryNote)
                .map(this::setParentNote)
                .observeOn(getWorkScheduler())
                .flatMap(this::loadAllNotes)
                .map(nodes -> saveNotesToLibrary((List<SyncNoteModel>) nodes));
    }

    /**
     * Call before create(). The value is read when the chain is built and again by the later
     * steps.
     */
    public AddNotesToLibraryAction setAssociationType(int associationType) {
        this.associationType = associationType;
        return this;
    }

    /**
     * Forwarded to LoadAllNoteTreeAction when the selected notes are reloaded.
     */
    public AddNotesToLibraryAction setIgnoreParentId(boolean ignoreParentId) {
        this.ignoreParentId = ignoreParentId;
        return this;
    }

    public AddNotesToLibraryAction setQueryArgs(QueryArgs queryArgs) {
        this.queryArgs = queryArgs;
        return this;
    }
}
