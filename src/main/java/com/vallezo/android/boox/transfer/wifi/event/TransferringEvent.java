/*
 * Event reporting transfer progress for one file, pairing the file model with its progress value.
 */
package com.vallezo.android.boox.transfer.wifi.event;

import com.vallezo.android.sdk.data.model.FileModel;

public class TransferringEvent {

    public TransferringEvent(FileModel fileModel, float progress) {
        this.fileModel = fileModel;
        this.progress = progress;
    }

    public FileModel fileModel;

    public float progress;
}
