/*
 * Loads the FAQ category index. With a network connection it fetches the index from the server and
 * saves it as JSON to faq_index_bean.txt under the FAQ directory; without one it reads and parses
 * that same file. Either way the FaqIndexBean arrives on the main thread.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.FaqIndexBean;
import com.vallezo.android.boox.account.request.GetFaqIndexRequest;
import com.vallezo.android.boox.account.request.SaveFileRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.nio.charset.Charset;

public class GetFaqCategoryIndexAction extends BaseAccountAction<FaqIndexBean> {

    /**
     * The Boolean is the network state read in create, and true means online.
     */
    private Observable fetchIndex(final Boolean needRequestData) {
        if (needRequestData) {
            return fetchRemoteIndex();
        } else {
            return loadLocalIndex();
        }
    }

    private Observable loadLocalIndex() {
        final String localFileName = DirUtils.getFaqExternalFileRootPath() + "/faq_index_bean.txt";
        return Observable.just(localFileName)
                .observeOn(getWorkScheduler())
                .map(o -> FileUtils.readContentOfFile(localFileName))
                .map(content -> JSONUtils.toBean(content, FaqIndexBean.class))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable fetchRemoteIndex() {
        return Observable.just(new GetFaqIndexRequest())
                .observeOn(getCloudScheduler())
                .map(GetFaqIndexRequest::execute)
                .observeOn(getWorkScheduler())
                .map(this::cacheIndex)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on the work scheduler after the cloud fetch; the saved JSON is what loadLocalIndex
     * parses on a later offline run, so both must use the same file name.
     */
    private FaqIndexBean cacheIndex(FaqIndexBean indexBean) throws Exception {
        String indexBeanString = JSONUtils.toJson(indexBean);
        final String targetSaveDir = DirUtils.getFaqExternalFileRootPath();
        new SaveFileRequest()
                .setData(indexBeanString.getBytes(Charset.defaultCharset()))
                .setFilePath(targetSaveDir)
                .setFileName("faq_index_bean.txt")
                .execute();
        return indexBean;
    }

    @Override
    public Observable create() {
        // The connection is checked once, when create runs, not when the stream is subscribed.
        return Observable.just(NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext()))
                .flatMap(this::fetchIndex);
    }
}
