/*
 * Builds a tree of active folders under a given root by querying one level at a time. create wraps
 * a synthetic root whose model carries only rootUniqueId. On the work scheduler, loadChildren
 * queries the folders under that id that have status 1, folder type and the configured association
 * type. It attaches each one as a child node and recurses into it depth first. Only title and
 * uniqueId are selected, so the models in the tree carry just those fields. setAssociationType
 * must be called before the stream runs; otherwise the int default of 0 is used.
 */
package com.vallezo.android.boox.note.action.tree;

import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.note.LibraryTreeNode;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.utils.NoteUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

/**
 * 加载指定目录下的文件夹树
 */
public class LoadAllLibraryTreeAction extends BaseNoteSyncAction<LibraryTreeNode> {
    private final String rootUniqueId;
    /**
     * Passed to NoteUtils.getAssociationTypeExpression in the query for every level.
     */
    private int associationType;

    public LoadAllLibraryTreeAction(final String rootUniqueId) {
        this.rootUniqueId = rootUniqueId;
    }

    private LibraryTreeNode createRootNode() {
        LibraryTreeNode rootNode = new LibraryTreeNode();
        rootNode.library = new SyncNoteModel();
        rootNode.library.setUniqueId(rootUniqueId);
        return rootNode;
    }

    private LibraryTreeNode loadSubtree(LibraryTreeNode root) {
        loadChildren(root);
        return root;
    }

    private void loadChildren(LibraryTreeNode root) {
        // The root and each child pass their own id as the parent to match; a node without a model
        // falls back to null.
        String parentUniqueId = root.library != null ? root.library.getUniqueId() : null;
        QueryArgs queryArgs = new QueryArgs()
                .setSelectResults(SelectResult.property("title"), SelectResult.property("uniqueId"))
                .setMaxLimit()
                .setWhereEx(CBQueryHelper.equalExpression(1, "status")
                        .and(CBQueryHelper.equalExpression(SyncNoteModel.TYPE_LIBRARY, "type"))
                        .and(NoteUtils.getAssociationTypeExpression(associationType))
                        .and(CBQueryHelper.equalOrNullExpression("parentUniqueId", parentUniqueId)));
        List<SyncNoteModel> libraryList = getSyncManager().loadAllNoteTree(queryArgs);
        // A folder with no subfolders ends that branch of the recursion.
        if (CollectionUtils.isNullOrEmpty(libraryList)) {
            return;
        }
        for (SyncNoteModel library : libraryList) {
            LibraryTreeNode node = new LibraryTreeNode();
            node.library = library;
            root.addChild(node);
            // Runs one query per folder, so a tree of n folders costs n + 1 queries counting the
            // root's.
            loadChildren(node);
        }
    }

    @Override
    public Observable<LibraryTreeNode> create() {
        return Observable.just(createRootNode())
                .observeOn(getWorkScheduler())
                .map(this::loadSubtree);
    }

    public LoadAllLibraryTreeAction setAssociationType(int associationType) {
        this.associationType = associationType;
        return this;
    }

}
