/*
 * WebView download listener that first asks for storage permission and passes every download
 * detail, together with the permission result, to EasyTransferFragment.downloadFile.
 */
package app.transfer.wifi.download;

import android.webkit.DownloadListener;

import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.boox.transfer.wifi.ui.EasyTransferFragment;

public final class EasyTransferDownloadListener implements DownloadListener {
    public final EasyTransferFragment fragment;

    public EasyTransferDownloadListener(EasyTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
        // requireActivity throws if the fragment is detached; the download parameters are captured
        // in the callback until the permission result arrives.
        RequestPermissionAction.requestStoragePermission(fragment.requireActivity(), result -> EasyTransferFragment.downloadFile(url, userAgent, contentDisposition, mimeType, result));
    }
}
