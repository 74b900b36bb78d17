/*
 * Builds a new folder or note model under a parent and saves it to the note tree. With a Context,
 * the name comes from a CreateNewLibraryAction on the main thread. With a name and a type, the
 * model is built directly, and an empty name falls back to a resource string. create() then moves
 * to the sync manager's tree scheduler, saves the model, posts a RefreshNoteEvent and emits the
 * saved model. setAssociationType must be called before subscribing, since the value is read when
 * the model is built.
 */
package com.vallezo.android.boox.note.action.replicator;

import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.action.tree.CreateNewLibraryAction;
import com.vallezo.android.boox.note.event.note.RefreshNoteEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateNoteModelAction extends BaseNoteSyncAction<SyncNoteModel> {

    private final String parentId;
    private String defaultName;
    private Context context;
    /**
     * Never set by the Context constructor, so that path always builds type 0 models.
     */
    private int type;
    private int associationType = 0;

    public CreateNoteModelAction(Context context, final String parentId) {
        this.parentId = parentId;
        this.context = context;
    }

    public CreateNoteModelAction(final String parentId, final String defaultName, int type) {
        this.parentId = parentId;
        this.defaultName = defaultName;
        this.type = type;
    }

    private SyncNoteModel newModel(int type, String title) {
        final SyncNoteModel model = SyncNoteModel.create(title, associationType);
        model.setParentUniqueId(parentId);
        model.setType(type);
        return model;
    }

    private SyncNoteModel createDefaultModel(int type) {
        // A null or empty name is replaced and stored back in defaultName, so a second create() on
        // the same action reuses that string.
        if (StringUtils.isNullOrEmpty(defaultName)) {
            // type 0 is a folder, anything else a note
            defaultName = type == 0 ? ResManager.getString(R.string.folder) :
                    ResManager.getString(R.string.bottom_navi_item_note);
        }
        return newModel(type, defaultName);
    }

    private SyncNoteModel saveModel(final SyncNoteModel model) throws Exception {
        // The refresh event is posted once saveNoteTree has run, so listeners find the model in
        // the tree.
        getSyncManager().saveNoteTree(model);
        GlobalEventBus.getInstance().getEventBusHolder().post(new RefreshNoteEvent());
        return model;
    }

    /**
     * A null context selects the direct path. Otherwise the library action supplies the name, and
     * its create(String) override builds the model with this action's type, parent id and
     * association type.
     */
    private Observable<SyncNoteModel> resolveModel() {
        Context context = this.context;
        if (context == null) {
            return Observable.just(createDefaultModel(type));
        }
        return new CreateNewLibraryAction(context) {
            @Override
            public SyncNoteModel create(String name) {
                return newModel(type, name);
            }
        }.setParentId(parentId).setAssociationType(associationType).create();
    }

    @Override
    public Observable<SyncNoteModel> create() {
        // Model resolution runs on the main thread and saving runs on the tree scheduler. If
        // saveNoteTree throws, the stream ends with an error and no refresh event is posted.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(action -> action.resolveModel())
                .observeOn(getSyncManager().getTreeScheduler())
                .map(model -> saveModel(model));
    }

    public CreateNoteModelAction setAssociationType(int type) {
        this.associationType = type;
        return this;
    }
}
