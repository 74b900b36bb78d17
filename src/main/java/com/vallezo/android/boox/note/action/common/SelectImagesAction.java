/*
 * Picks images from content URIs and keeps a compressed copy of each in the resource directory,
 * returning the copy's path.
 */
package com.vallezo.android.boox.note.action.common;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.vallezo.android.boox.common.action.CreateCloudFileFromUriAction;
import com.vallezo.android.boox.common.request.CompressImageFileRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

public class SelectImagesAction extends CreateCloudFileFromUriAction<String> {

    public SelectImagesAction(Context context) {
        super(context);
        setFilterImage(true);
    }

    @Override
    public Pair<String, String> createFileFromUri(Uri uri) throws Exception {
        // The parent's file is compressed under a random UUID name. Both pair entries become the
        // new path, so savingCreateResult returns the compressed copy and the parent's first path
        // is dropped.
        Pair<String, String> pair = super.createFileFromUri(uri);
        String newPath = new CompressImageFileRequest(pair.first)
                .setName(UUIDUtils.randomRawUUID())
                .setTargetDir(DirUtils.getResourceDirPath())
                .execute();
        return new Pair<>(newPath, newPath);
    }

    @Override
    public String savingCreateResult(Pair<String, String> result) throws Exception {
        return result.first;
    }
}
