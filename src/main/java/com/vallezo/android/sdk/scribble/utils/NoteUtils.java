/*
 * Looks up a note's thumbnail resource by its unique id. The provider is asked for notes whose
 * uniqueId matches, in the order given by CursorUtil.getOrderBy(2, 1), loading only the
 * thumbnailRes column. The first row's value is returned, or null when no note matches.
 */
package com.vallezo.android.sdk.scribble.utils;

import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.data.NoteModel_Table;
import com.vallezo.android.sdk.data.note.ThumbnailRes;
import com.vallezo.android.sdk.scribble.data.bean.QueryArgs;
import com.vallezo.android.sdk.scribble.provider.NoteProviderBase;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Arrays;
import java.util.List;

public class NoteUtils {

    public static ThumbnailRes getThumbnailRes(final NoteProviderBase provider, final String uniqueId) {
        final List<NoteModel> noteModels = provider.loadNoteList(QueryArgs.queryBy(OperatorGroup.clause(NoteModel_Table.uniqueId.eq(uniqueId)),
                CursorUtil.getOrderBy(2, 1))
                .addPropertyList(Arrays.asList(new IProperty[]{NoteModel_Table.thumbnailRes})));
        if (CollectionUtils.isNullOrEmpty(noteModels)) {
            return null;
        }
        // If several notes share the id, the query's ordering decides whose thumbnail is returned.
        return noteModels.get(0).getThumbnailRes();
    }
}
