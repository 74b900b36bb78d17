/*
 * Event carrying the file paths to transfer; the single-path constructor wraps its path in an
 * immutable one-element list.
 */
package com.vallezo.android.boox.transfer.wifi.event;

import java.util.Collections;
import java.util.List;

public class TransferFileEvent {

    public TransferFileEvent(String filePath) {
        filePathList = Collections.singletonList(filePath);
    }

    public TransferFileEvent(List<String> filePathList) {
        this.filePathList = filePathList;
    }

    public List<String> filePathList;
}
