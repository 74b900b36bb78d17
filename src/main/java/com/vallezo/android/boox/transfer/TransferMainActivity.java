/*
 * Hosts the Wi-Fi transfer fragment and handles two activity results: a code scan and a file pick.
 * A scan whose text starts with "http" is posted on the global event bus as a ScanResultEvent.
 * Picked files are copied into the Wi-Fi transfer directory on the cloud scheduler, and their
 * saved paths are posted as a single TransferFileEvent. The activity is registered on the bus only
 * between onStart and onStop, so it receives bus events only while started.
 */
package com.vallezo.android.boox.transfer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.Constant;
import com.vallezo.android.boox.common.action.BaseCloudAction;
import com.vallezo.android.boox.common.base.BaseActivity;
import com.vallezo.android.boox.common.request.SaveUriToFileRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.boox.databinding.ActivityMainTransferBinding;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.transfer.wifi.event.ScanResultEvent;
import com.vallezo.android.boox.transfer.wifi.event.TransferFileEvent;
import com.vallezo.android.boox.transfer.wifi.ui.EasyTransferFragment;
import com.vallezo.android.sdk.base.utils.IntentUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class TransferMainActivity extends BaseActivity {
    private ActivityMainTransferBinding binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with no data intent, are dropped before any parsing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A single pick arrives through getData, and multiple picks arrive through ClipData. When
        // getData is set, the ClipData is not read.
        if (data.getData() != null) {
            uris.add(data.getData());
        } else {
            CollectionUtils.safeAddAll(uris, IntentUtils.getUriListFromClipData(data));
        }
        // URIs are collected for every request code but used only for the Wi-Fi transfer; other
        // codes are ignored.
        switch (requestCode) {
            case Constant.REQUEST_CODE_SCAN:
                handleScanResult(data);
                break;
            case Constant.REQUEST_CODE_WIFI_TRANSFER:
                uploadFiles(uris);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        GlobalEventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GlobalEventBus.getInstance().unregister(this);
    }

    private void initUi() {
        initFragments();
    }

    /**
     * 初始化 Fragment
     */
    private void initFragments() {
        ISupportFragment targetFragment = findFragment(EasyTransferFragment.class);
        // If the transfer fragment is already loaded, a second root fragment is not added.
        if (targetFragment != null) {
            // 已加载则忽略掉
            return;
        }
        loadRootFragment(R.id.content_container, FragmentHelper.getFragment(EasyTransferFragment.class));
    }

    private void handleScanResult(Intent data) {
        // The scan result is read as a parcelable under the "SCAN_RESULT" key. If it is absent,
        // the no-code toast is shown.
        HmsScan hmsScan = data.getParcelableExtra("SCAN_RESULT");
        if (hmsScan == null) {
            ToastUtils.show(R.string.scankit_no_code_tip);
            return;
        }
        // The value is normalized with safelyGetStr and then checked for emptiness. For example, a
        // value starting with "https" passes the prefix check, while plain text shows the
        // incorrect-URL toast.
        String originalValueCorrect = StringUtils.safelyGetStr(hmsScan.originalValue);
        if (!StringUtils.isNullOrEmpty(originalValueCorrect) && originalValueCorrect.startsWith("http")) {
            ScanResultEvent event = new ScanResultEvent(hmsScan);
            GlobalEventBus.getInstance().post(event);
        } else {
            ToastUtils.show(R.string.url_incorrect_input_hint);
        }
    }

    /**
     * 将用户选择的文件保存到传输目录，并发送文件路径列表
     *
     * @param uris 文件列表
     */
    @SuppressLint("CheckResult")
    private void uploadFiles(List<Uri> uris) {
        // saveUriToFile copies one URI into the Wi-Fi transfer directory and returns the saved
        // file path.
        BaseCloudAction<List<String>> uploadFilesAction = new BaseCloudAction<List<String>>() {
            private String saveUriToFile(Uri uri) throws Exception {
                return new SaveUriToFileRequest(uri, DirUtils.getWifiTransferDirPath()).execute();
            }

            @Override
            public Observable<List<String>> create() {
                // Each URI is saved on the cloud scheduler, and the paths are gathered into one
                // list in input order. An empty input emits an empty list, and one failed save
                // ends the stream with an error.
                return Observable.fromIterable(uris)
                        .observeOn(getCloudScheduler())
                        .map(this::saveUriToFile).toList().toObservable();
            }
        };
        // On success one event carries all saved paths. On any error one toast is shown and no
        // event is posted.
        uploadFilesAction.build().subscribe(filesPath -> {
            GlobalEventBus.getInstance().post(new TransferFileEvent(filesPath));
        }, throwable -> {
            ToastUtils.show(R.string.no_find_upload_database_file);
        });
    }
}
