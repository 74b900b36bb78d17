/*
 * Deletes MediaStore rows whose data column equals each given path. Paths with an audio extension
 * go to the audio table; all others go to the images table. The caller's list is emptied
 * afterwards.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.ContentResolver;
import android.provider.MediaStore;

import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;

import java.util.List;

/**
 * Remove media store entries of the given paths.
 */
public class MediaDeletedFileRemoveRequest extends BaseFSRequest {

    private List<String> paths;

    public MediaDeletedFileRemoveRequest(DataManager dm, List<String> paths) {
        super(dm);
        this.paths = paths;
    }

    private void removeMediaEntries() {
        if (CollectionUtils.isNullOrEmpty(paths)) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        for (String path : paths) {
            try {
                String ext = FileUtils.getFileExtension(path);
                // Any path whose extension is not judged audio, whatever its type, is deleted from
                // the images table.
                if (MimeTypeUtils.isAudioFile(ext)) {
                    resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Audio.Media.DATA + "=?",
                            new String[]{path});
                } else {
                    resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?",
                            new String[]{path});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This clears the list passed to the constructor, which must be modifiable: the clear is
        // outside the try, so an error here ends execute. A second execute then finds nothing to
        // do.
        paths.clear();
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        removeMediaEntries();
    }
}
