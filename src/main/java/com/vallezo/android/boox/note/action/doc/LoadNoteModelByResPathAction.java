/*
 * Resolves a note resource file path to its document id through DirUtils, then loads that note
 * from a LocalNoteProvider on the action's work scheduler. A path whose id cannot be parsed is
 * logged as a warning and yields null. A parsed id with no stored note fails with a
 * RuntimeException.
 */
package com.vallezo.android.boox.note.action.doc;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.provider.note.NoteProviderUtils;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

public class LoadNoteModelByResPathAction extends BaseNoteSyncAction<NoteModel> {

    private final String resPath;

    public LoadNoteModelByResPathAction(String noteResPath) {
        this.resPath = noteResPath;
    }

    private NoteModel loadNoteModelFromResPath(String resPath) {
        String parseDocId = DirUtils.parseDocumentIdByResourceFile(resPath);
        // Both null and empty parse results count as failure here.
        if (StringUtils.isNullOrEmpty(parseDocId)) {
            Debug.w(getClass(), "parse note resource doc id fail, path = " + resPath);
            return null;
        }

        INoteProvider provider = new LocalNoteProvider(parseDocId);
        NoteModel noteModel = provider.loadNote(parseDocId);
        if (noteModel == null) {
            // The provider is released before the exception is thrown, as in LoadNoteModelAction.
            NoteProviderUtils.release(provider);
            throw new RuntimeException("not exist note document id:" + parseDocId);
        }
        return noteModel;
    }

    @Override
    public Observable<NoteModel> create() {
        // The scheduler comes from the BaseNoteSyncAction base class rather than a NoteManager, so
        // this action needs no manager instance.
        return Observable.just(StringUtils.safelyGetStr(resPath))
                .observeOn(getWorkScheduler())
                .map(this::loadNoteModelFromResPath);
    }
}
