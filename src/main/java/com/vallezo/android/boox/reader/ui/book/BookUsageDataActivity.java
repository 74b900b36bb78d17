/*
 * Hosts BookUsageMainFragment, the tabbed screen of a book's annotations and bookmarks. start
 * packs the metadata as JSON under "args" and the tab type under "type". onCreate refuses to show
 * anything without both extras, then adds the main fragment with those extras as its arguments.
 */
package com.vallezo.android.boox.reader.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.reader.data.BookUsageDataType;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.JSONUtils;

public class BookUsageDataActivity extends BaseActivity {


    /**
     * Finishes the activity as a side effect when either extra is missing, so the caller only has
     * to return.
     */
    private boolean hasRequiredExtras() {
        if (getIntent().hasExtra("args") && getIntent().hasExtra("type")) {
            return true;
        }
        finish();
        return false;
    }

    private void loadMainFragment() {
        // Skips adding the fragment when one already exists, for example after the activity is
        // recreated, so the screen never holds two copies.
        if (findFragment(BookUsageMainFragment.class) != null) {
            return;
        }
        loadRootFragment(R.id.content_container, BookUsageMainFragment.newInstance(getIntent().getExtras()));
    }

    public static void start(@NonNull Context context, @NonNull SyncMetadataModel metadataModel, @NonNull BookUsageDataType type) {
        // The enum is stored as a Serializable extra; BookUsageMainFragment later reads it back
        // under the same "type" key.
        Intent intent = new Intent(context, BookUsageDataActivity.class).putExtra("args", JSONUtils.toJson(metadataModel))
                .putExtra("type", type);
        ActivityUtil.startActivitySafely(context, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, because the activity is already finishing when extras are
        // missing.
        if (!hasRequiredExtras()) {
            return;
        }
        setContentView(R.layout.layout_container);
        loadMainFragment();
    }
}
