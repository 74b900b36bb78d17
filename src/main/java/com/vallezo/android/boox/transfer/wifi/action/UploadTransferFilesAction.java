/*
 * Uploads the selected transfer files to a server in 2 MiB chunks, starting each file at a chunk
 * index the server reports. create checks the selection on the main thread and asks for
 * confirmation when a Context is present. On a background scheduler it then resolves the selection
 * into files, posts a zero-progress event for each, and asks the server per file how many chunks
 * it already has, storing that start index in chunkCounts. Each file in that map is uploaded chunk
 * by chunk on the shared scheduler, with progress posted to the global event bus. The stream emits
 * the list of processed files; every request is built against uploadUrl from setUploadUrl.
 */
package com.vallezo.android.boox.transfer.wifi.action;

import android.content.Context;
import android.util.Pair;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.action.ConfirmDialogAction;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.utils.ProgressRequestBody;
import com.vallezo.android.boox.transfer.wifi.event.TransferringEvent;
import com.vallezo.android.boox.transfer.wifi.request.LoadTransferFileRecordRequest;
import com.vallezo.android.boox.transfer.wifi.service.WifiTransferService;
import com.vallezo.android.sdk.base.data.SelectionModel;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.model.FileModel;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.MimeTypeUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import okhttp3.MultipartBody;

import okio.Okio;
import okio.Source;

import retrofit2.Response;

public class UploadTransferFilesAction extends RxBaseAction<List<FileModel>> {
    /**
     * 2 MiB = 2,097,152 bytes; both the read size and the chunk count are based on it.
     */
    private static final int CHUNK_SIZE = 1024 * 1024 * 2;

    private final Context context;

    private final SelectionHelper<FileModel> selectionHelper;

    /**
     * Start chunk index per file, filled by prepareChunks; only files present here are uploaded by
     * create.
     */
    private final Map<FileModel, Integer> chunkCounts = new HashMap<>();
    /**
     * One reusable read buffer per absolute path, so successive chunks of a file overwrite the
     * same array.
     */
    private final Map<String, byte[]> chunkBuffers = new ConcurrentHashMap<>();

    private String uploadUrl;

    public UploadTransferFilesAction(Context context, SelectionHelper<FileModel> selectionHelper) {
        this.context = context;
        this.selectionHelper = selectionHelper;
    }

    private boolean checkSelection() {
        boolean result = selectionHelper.haveSelection();
        if (!result) {
            ToastUtils.show(R.string.select_at_least_one);
        }
        return result;
    }

    /**
     * Same resolution as in deletion: explicit mode returns the selected list, while select-all
     * mode loads every record and matches the selected paths through safelyRemove; an empty
     * selected list keeps all records.
     */
    private List<FileModel> getSelectedFiles(String categoryId, SelectionModel<FileModel> selectionModel) throws Exception {
        if (!selectionModel.isSelectedAllMode()) {
            return selectionModel.getSelectedList();
        }
        List<FileModel> list = new LoadTransferFileRecordRequest().execute();
        if (!CollectionUtils.isNonBlank(selectionModel.getSelectedList())) {
            return list;
        }
        Set<String> unselectedFileSet = new HashSet<>();
        for (FileModel fileModel : selectionModel.getSelectedList()) {
            unselectedFileSet.add(fileModel.getFile().getAbsolutePath());
        }
        CollectionUtils.safelyRemove(list, new Comparable<FileModel>() {
            @Override
            public int compareTo(FileModel o) {
                return unselectedFileSet.contains(o.getFile().getAbsolutePath()) ? 0 : 1;
            }
        }, false);
        return list;
    }

    public static FileModel identity(FileModel fileModel) throws Exception {
        return fileModel;
    }

    @SneakyThrows
    public FileModel uploadSingle(FileModel item) {
        return uploadModel(item);
    }

    private void postProgress(FileModel fileModel, int progress, int chunkCount) {
        // Progress is a fraction, e.g. index 1 of 3 chunks posts about 0.33; callers use 1/1 for
        // done and -1/1 for a rejected reply.
        GlobalEventBus.getInstance().post(new TransferringEvent(fileModel, 1.0f * progress / chunkCount));
    }

    private FileModel uploadModel(FileModel fileModel) throws Exception {
        // Computed once per file and sent with every chunk request.
        String fileMd5 = FileUtils.computeFullMD5Safely(fileModel.getFile().getAbsolutePath());
        // Starts at the server-reported chunk index; the boolean result of the chunk loop is
        // dropped.
        uploadChunk(fileModel, fileMd5, chunkCounts.get(fileModel));
        return fileModel;
    }

    private boolean uploadChunk(FileModel fileModel, String fileMd5, int index) throws Exception {
        if (isDisposed() || index < 0) {
            return false;
        }

        // The offset is computed as a long because index * CHUNK_SIZE in int would overflow past 2
        // GiB; e.g. index 2 reads from byte 4,194,304.
        Pair<Integer, byte[]> chunk = readChunk(fileModel.getFile(), (long) index * CHUNK_SIZE, CHUNK_SIZE);
        // Null means the offset is at or past end of file or the read failed; either ends this
        // file with false.
        if (chunk == null || chunk.first <= 0) {
            return false;
        }
        // Recomputed from the file length on each call and sent as total_chunk.
        int chunkCount = getChunkCount(fileModel);
        String mimeType = MimeTypeUtils.mimeType(StringUtils.safelyGetStr(fileModel.getExtension()));
        if (StringUtils.isNullOrEmpty(mimeType)) {
            // Generic binary type when the extension maps to no MIME type.
            mimeType = "application/octet-stream";
        }
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(mimeType, null) {
            @Override
            public long getContentLength() {
                // Only the bytes actually read count, since the shared buffer may still hold bytes
                // from an earlier, longer read past chunk.first.
                return chunk.first;
            }

            @Override
            public Source getSource() throws IOException {
                return Okio.source(new ByteArrayInputStream(chunk.second, 0, chunk.first));
            }
        };
        String chunkMd5 = computeMd5(chunk.second, 0, chunk.first);
        // The part file name is the chunk hash, a dot and the file's extension.
        String chunkName = new StringBuilder().append(chunkMd5).append(".").append(fileModel.getExtension()).toString();

        // Chunk position, total and size go in dataMap, passed to uploadFile alongside the
        // multipart body.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("current_chunk", String.valueOf(index));
        dataMap.put("total_chunk", String.valueOf(chunkCount));
        dataMap.put("md5", chunkMd5);
        dataMap.put("size", String.valueOf(chunk.first));

        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file_name", fileModel.getName())
                .addFormDataPart("file_md5", fileMd5)
                .addFormDataPart("md5", chunkMd5)
                .addFormDataPart("size", String.valueOf(chunk.first))
                .addFormDataPart("file", chunkName, progressRequestBody)
                .build();

        // Posted before sending, so the reported fraction counts the chunks before this one.
        postProgress(fileModel, index, chunkCount);

        WifiTransferService service = ServiceFactory.getSpecifyService(WifiTransferService.class, uploadUrl);
        Response<String> resp = RetrofitUtils.execute(service.uploadFile(dataMap, requestBody));
        // the server answers "continue" until the last chunk has been received
        switch (resp.body()) {
            case "success":
                postProgress(fileModel, 1, 1);
                return true;
            case "continue":
                // Each further chunk adds one call level, so a file of n chunks can nest up to n
                // calls deep.
                return uploadChunk(fileModel, fileMd5, index + 1);
            default:
                // Any other reply posts a negative progress and stops this file.
                postProgress(fileModel, -1, 1);
                return false;
        }
    }

    private Scheduler getObserveScheduler() {
        return RxScheduler.sharedMultiThreadManager().getObserveOn();
    }

    private int getChunkCount(FileModel fileModel) {
        // Rounded up: a 5 MiB file gives ceil(2.5) = 3 chunks, the last holding 1 MiB.
        return (int) Math.ceil(fileModel.getFile().length() * 1.0d / CHUNK_SIZE);
    }

    private static String computeMd5(byte[] buffer, int offset, int length) {
        if (buffer == null) {
            return null;
        }
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer, offset, Math.min(buffer.length, length + offset));
            md5 = FileUtils.hexToString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    private Pair<Integer, byte[]> readChunk(File file, long offset, int len) {
        // A buffer is allocated on the first read of a path and kept in the map for later chunks.
        if (!chunkBuffers.containsKey(file.getAbsolutePath())) {
            chunkBuffers.put(file.getAbsolutePath(), new byte[len]);
        }
        byte[] buffer = chunkBuffers.get(file.getAbsolutePath());
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "r");
            rf.seek(offset);
            // read fills at most the buffer length and can return fewer bytes, as at end of file;
            // -1 means nothing was left.
            int size = rf.read(buffer);
            if (size < 0) {
                return null;
            }
            return new Pair<>(size, buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including the early null return.
            FileUtils.closeQuietly(rf);
        }
        return null;
    }

    private int checkUploadedChunk(File file) throws Exception {
        WifiTransferService service = ServiceFactory.getSpecifyService(WifiTransferService.class, uploadUrl);
        Response<Integer> resp = RetrofitUtils.execute(service.checkSlice(file.getName(), file.length(), FileUtils.computeFullMD5Safely(file.getAbsolutePath())));
        // The returned count becomes the first chunk index sent; a negative value keeps the file
        // out of chunkCounts.
        return resp.body();
    }

    private Observable<FileModel> uploadFileChunks(FileModel fileModel) {
        return Observable.just(fileModel)
                .observeOn(getObserveScheduler())
                .map(this::uploadSingle);
    }

    private List<FileModel> collectTransferFiles(SelectionHelper<FileModel> selectionHelper) throws Exception {
        List<FileModel> list = new ArrayList<>();
        Map<String, SelectionModel<FileModel>> selectedMap = selectionHelper.getSelectedItemMap(UploadTransferFilesAction::identity);

        for (String key : selectedMap.keySet()) {
            List<FileModel> categorized = getSelectedFiles(key, selectedMap.get(key));
            CollectionUtils.safeAddAll(list, categorized);
        }

        for (FileModel item : list) {
            // A zero-progress event announces every resolved file before any server check.
            GlobalEventBus.getInstance().post(new TransferringEvent(item, 0));
        }
        return list;
    }

    private Map<FileModel, Integer> prepareChunks(List<FileModel> item) throws Exception {
        for (FileModel fileModel : item) {
            int uploadedChunks = checkUploadedChunk(fileModel.getFile());
            // Only a non-negative reply registers the file, and the already-uploaded fraction is
            // posted, e.g. 2 of 3 chunks gives about 0.67.
            if (uploadedChunks >= 0) {
                chunkCounts.put(fileModel, uploadedChunks);
                postProgress(fileModel, uploadedChunks, getChunkCount(fileModel));
            }
        }
        // Returns the field map itself, not a new one.
        return chunkCounts;
    }

    private Observable<SelectionHelper<FileModel>> confirmUpload() {
        if (context == null) {
            return Observable.just(selectionHelper);
        }
        // Dialog titled with the upload string and the transfer tip; getItem returns the helper
        // the stream continues with.
        return new ConfirmDialogAction<SelectionHelper<FileModel>>(context) {
            @Override
            public SelectionHelper<FileModel> getItem() {
                return selectionHelper;
            }
        }.setTitle(R.string.upload).setContent(R.string.transfer_tip).create();
    }

    @Override
    public Observable<List<FileModel>> create() {
        // Thread hops: main for the toast and dialog, background for record loading and server
        // checks, main again to fan out files, then the shared scheduler per file for chunk
        // uploads; toList waits for every file before emitting.
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(UploadTransferFilesAction::checkSelection)
                .flatMap(UploadTransferFilesAction::confirmUpload)
                .observeOn(getObserveScheduler())
                .map(this::collectTransferFiles)
                .map(this::prepareChunks)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(item -> Observable.fromIterable(item.keySet()))
                .flatMap(this::uploadFileChunks)
                .toList()
                .toObservable();
    }

    /**
     * Returns this so the call can be chained before create.
     */
    public UploadTransferFilesAction setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }
}
