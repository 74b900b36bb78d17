/*
 * Uploads a file through ShareToCloudRequest to get a share link, then shows the link as a QR code
 * in a dialog and emits the link string. create opens an upload progress dialog, reuses a cached
 * link or runs the upload, and builds the QR bitmap before returning to the UI scheduler for the
 * dialog. build wraps that chain so errors raise a failure toast and the progress dialog closes
 * however the stream ends.
 */
package com.vallezo.android.boox.common.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.SimpleCloudAction;
import com.vallezo.android.boox.common.request.MakeQRCodeRequest;
import com.vallezo.android.boox.common.request.ShareToCloudRequest;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.DialogAnnotationQrcodeShareBinding;
import com.vallezo.android.boox.sync.KSyncBundle;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShareToCloudAction extends SimpleCloudAction<String> {

    private final String filePath;
    /**
     * Static, so links fetched by one action are reused by later instances. It is keyed by the
     * file's MD5 rather than its path.
     */
    private static final Map<String, ShareLink> linkCache = new HashMap<>();

    public static class ShareLink {
        public ShareLink(String link, long deadline) {
            this.link = link;
            this.deadline = deadline;
        }

        public String link;
        /**
         * Epoch milliseconds after which the cached link is no longer served.
         */
        public long deadline;
    }

    public ShareToCloudAction(Context context,String filePath) {
        super(new ShareToCloudRequest(KSyncBundle.getInstance().getOssManager(),filePath));
        this.filePath = filePath;
        setActivityContext(context);
    }

    private BaseAction showUploadProgress(ShareToCloudAction action) throws Exception {
        return showProgressDialog(getActivityContext(), R.string.uploading);
    }

    private ObservableSource fetchShareLink(BaseAction action) throws Exception {
        return getOrFetchLink();
    }

    /**
     * The QR code is square, sized in pixels from a dimension resource, and encodes only the link
     * text.
     */
    private Pair<ShareLink, Bitmap> makeQrPair(ShareLink shareLink) throws Exception {
        int qrSize = ResManager.getDimensionPixelSize(R.dimen.share_cloud_qr_code_size);
        return new Pair<>(shareLink, new MakeQRCodeRequest(shareLink.link, qrSize, qrSize).execute());
    }

    // Links are cached per file MD5 and expire one day after creation.
    private Observable<ShareLink> getOrFetchLink() {
        final String md5 = FileUtils.computeFullMD5Safely(filePath);
        ShareLink cachedValue = linkCache.get(md5);
        // Strict comparison: an entry whose deadline equals the current time counts as expired.
        if (cachedValue != null && cachedValue.deadline > System.currentTimeMillis()) {
            return Observable.just(cachedValue);
        }
        // On a miss or an expired entry, the upload runs through the parent's create. A link made
        // at time T gets deadline T + 86,400,000 ms and replaces the old entry.
        return super.create().map(link -> new ShareLink(link, System.currentTimeMillis() + 86400000L)).doOnNext(link -> linkCache.put(md5, link));
    }

    private String showQrDialog(Pair<ShareLink, Bitmap> linkBitmapPair) {
        DialogAnnotationQrcodeShareBinding binding = DialogAnnotationQrcodeShareBinding.inflate(LayoutInflater.from(RxBaseAction.getAppContext()));
        binding.name.setText(FileUtils.getFileName(filePath));
        binding.size.setText(FileUtils.readableFileSize(FileUtils.getFileSize(filePath)));
        // Name and size come from the local file; the date shown is the link's cache deadline.
        binding.deadline.setText(DateTimeUtil.formatDate(new Date(linkBitmapPair.first.deadline)));
        binding.image.setImageBitmap(linkBitmapPair.second);
        new OnyxAlertDialog(getActivityContext())
                .setDialogTitle(R.string.scan_qrcode_share)
                .setCustomView(binding.getRoot())
                .closeBottomBt().show();
        // Returning the link makes it the action's emitted value.
        return linkBitmapPair.first.link;
    }

    @Override
    public Observable<String> build() {
        // A failure in any step, including the upload, shows a toast on the UI scheduler.
        // doFinally closes the progress dialog on completion, error or disposal; create itself
        // never dismisses it.
        return super.build()
                .observeOn(getMainUIScheduler())
                .doOnError(throwable -> ToastUtils.show(R.string.upload_fail))
                .doFinally(this::dismissProgressDialog);
    }

    @Override
    public Observable<String> create() {
        // Moves to the UI scheduler twice. The first time shows the progress dialog before the
        // upload. The second shows the QR dialog, since the link may arrive on another thread.
        return Observable.just(this)
                .observeOn(getMainUIScheduler())
                .map(action -> showProgressDialog(getActivityContext(), R.string.uploading))
                .flatMap(action -> getOrFetchLink())
                .map(this::makeQrPair)
                .observeOn(getMainUIScheduler())
                .map(this::showQrDialog);
    }
}
