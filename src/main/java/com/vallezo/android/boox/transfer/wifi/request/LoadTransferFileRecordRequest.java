/*
 * Builds the record list for Wi-Fi transfers. FileUtils.listAllFiles collects the entries under
 * the Wi-Fi transfer directory, using acceptFile as its filter. Each entry is sorted by
 * modification time and wrapped in a FileModel. execute does this work synchronously on whatever
 * thread runs it.
 */
package com.vallezo.android.boox.transfer.wifi.request;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.data.model.FileModel;
import com.vallezo.android.sdk.rx.RxBaseRequest;
import com.vallezo.android.sdk.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadTransferFileRecordRequest extends RxBaseRequest<List<FileModel>> {

    // Every entry is accepted, directories included.
    public static boolean acceptFile(final File file, String name) {
        if (new File(file, name).isDirectory()) {
        }
        return true;
    }

    private List<FileModel> listTransferFiles() {
        List<File> files = FileUtils.listAllFiles(DirUtils.getWifiTransferDirPath(), LoadTransferFileRecordRequest::acceptFile);
        List<FileModel> result = new ArrayList<>();

        // The arguments are swapped in the comparison so the newest file comes first; for example,
        // times 200 and 100 sort as 200, then 100.
        Collections.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
        for (File f : files) {
            result.add(FileModel.create(f, null));
        }
        return result;
    }

    @Override
    public List<FileModel> execute() throws Exception {
        return listTransferFiles();
    }
}
