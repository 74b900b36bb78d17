/*
 * Gives note providers a shared path builder that climbs parent links through loadNote, and a
 * DBFlow filter for one user's notes whose status is 0 or 2.
 */
package com.vallezo.android.sdk.scribble.provider;

import android.content.Context;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

import java.util.ArrayList;
import java.util.Collections;

public abstract class BaseNoteProvider implements NoteProviderBase {

    @Override
    public String getNoteAbsolutePath(final Context context, final String parentId, final String splitStr) {
        // A null or empty id gives null, while an id with no stored note gives an empty string, so
        // callers can tell the two cases apart.
        if (StringUtils.isNullOrEmpty(parentId)) {
            return null;
        }
        NoteModel noteModel = loadNote(parentId);
        if (noteModel == null) {
            return "";
        }
        ArrayList<String> paths = new ArrayList<>();
        // Titles are gathered from the note up to its root until loadNote returns null or a note
        // with a blank unique id, then reversed, so C under B under A with splitStr "/" gives
        // "/A/B/C".
        do {
            paths.add(noteModel.getTitle());
            noteModel = loadNote(noteModel.getParentUniqueId());
        } while (noteModel != null && StringUtils.isNotBlank(noteModel.getUniqueId()));
        Collections.reverse(paths);
        StringBuilder stringBuilder = new StringBuilder("");
        for (String path : paths) {
            stringBuilder.append(splitStr).append(path);
        }
        return stringBuilder.toString();
    }

    @Override
    public OperatorGroup loadDeleteNoteOperator(final String userId) {
        return OperatorGroup.clause()
                .andAll(OperatorGroup.clause().or(NoteModel_Table.status.eq(0))
                        .or(NoteModel_Table.status.eq(2)))
                .and(NoteModel_Table.userId.eq(userId));
    }
}
