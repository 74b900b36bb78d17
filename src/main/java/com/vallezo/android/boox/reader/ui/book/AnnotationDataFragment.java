/*
 * Lists one book's annotations on top of the shared book-data list fragment by supplying its load
 * action, an extra query filter and its adapter. The inherited query is narrowed to records whose
 * modeType equals 1. The multi-select bottom bar gains an export option that passes the adapter's
 * selection helper to the static export routine. Outside selection mode a tap posts the tapped
 * model on the reader's sync event bus; in selection mode it toggles that item instead.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.os.Bundle;
import android.view.View;

import com.hjq.xtoast.XToast;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.reader.ReaderBundle;
import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.reader.library.action.LoadAnnotationAction;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.ui.book.view.AnnotationListAdapter;

import java.util.List;

public class AnnotationDataFragment extends BookDataBaseFragment<SyncAnnotationModel, AnnotationListAdapter> {

    public static AnnotationDataFragment newInstance(Bundle data) {
        return newInstance(AnnotationDataFragment.class, data);
    }

    private void exportAnnotations() {
        AnnotationListAdapter.export(requireActivity(), metadata, listAdapter.getSelectionHelper());
    }

    private void onExportOptionClick(XToast xToast, View v) {
        exportAnnotations();
    }

    @Override
    public BaseReaderSyncAction<List<SyncAnnotationModel>> createAction(QueryArgs args) {
        return new LoadAnnotationAction(args);
    }

    @Override
    public QueryArgs getQueryArgs() {
        // The modeType condition is appended after the base document, status and commit
        // conditions, so the base ordering by updatedAt still applies.
        return super.getQueryArgs()
                .andWith(CBQueryHelper.equalExpression(1, "modeType"));
    }

    @Override
    public XToast setSelectionBottomActionItemClick(XToast multiSelectActionView) {
        // The base hook adds no bottom actions, so export is the only one this list attaches.
        return super.setSelectionBottomActionItemClick(multiSelectActionView)
                .setOnClickListener(R.id.option_export, this::onExportOptionClick);
    }

    @Override
    public AnnotationListAdapter initAdapter() {
        return new AnnotationListAdapter(metadata) {
            @Override
            public void onItemLongClickImpl(View v) {
                // A long press switches the list into selection mode and shows both floating
                // action bars; repeated long presses do nothing more.
                AnnotationDataFragment.this.enterMultipleSelection();
            }

            @Override
            public void onItemClick(View v, SyncAnnotationModel model) {
                // The same tap either opens the annotation through the event bus or changes the
                // selection, depending on showSelectorButton for that model.
                if (!showSelectorButton(model)) {
                    ReaderBundle.getInstance().getSyncGlobalEventBus().post(model);
                } else {
                    toggleSelectItem(model);
                }
            }
        };
    }
}
