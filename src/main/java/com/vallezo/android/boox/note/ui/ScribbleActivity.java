/*
 * Opens a note screen from a JSON-serialized note model and hosts ScribbleMainFragment, passing
 * the intent extras to it. Results from other activities are parsed into URI lists, blank lists
 * are dropped, and lists that arrive with the image request codes are inserted into the rich text
 * editor through the shared NoteBundle.
 */
package com.vallezo.android.boox.note.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ParseUriFromIntentAction;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.richtext.InsertRichTextImageAction;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

public class ScribbleActivity extends BaseActivity {

    // Request codes 10 and 11 come from image selection for the rich text editor
    private List<Uri> handlePickedUris(int requestCode, List<Uri> uriList) {
        if (requestCode == 10 || requestCode == 11) {
            insertImages(uriList);
        }
        // The list is returned unchanged so this method can serve as a map step in the result
        // stream.
        return uriList;
    }

    @SuppressLint("CheckResult")
    private void insertImages(List<Uri> uriList) {
        new InsertRichTextImageAction(NoteBundle.getInstance())
                .setUriList(uriList)
                .execute();
    }

    private List handleUriList(int requestCode, List uriList) throws Exception {
        return handlePickedUris(requestCode, uriList);
    }

    public static void start(Context context, SyncNoteModel noteModel) {
        Intent intent = new Intent(context, ScribbleActivity.class);
        // The model is stored as a JSON string under "args", and onCreate passes all the extras on
        // to the root fragment.
        intent.putExtra("args", JSONUtils.toJson(noteModel));
        ActivityUtil.startActivitySafely(context, intent);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter runs before the map, so empty or blank URI lists never reach insertion.
        // subscribe has no handlers, so errors from parsing are not handled here.
        new ParseUriFromIntentAction(data, resultCode)
                .build()
                .filter(CollectionUtils::isNonBlank)
                .map(uriList -> handlePickedUris(requestCode, uriList))
                .subscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_container);
        FragmentHelper.loadContainerRootFragment(this, ScribbleMainFragment.class, getIntent().getExtras());
    }
}
