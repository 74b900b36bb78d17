/*
 * Loads the list of FAQ categories, either from the cloud or from a cached file on external
 * storage, depending on whether the network is connected when create is called. When online, the
 * response's data part is written as JSON to the cache file before its list is returned. When
 * offline, that same file is read and parsed back into the same ResultListData.Data shape. Both
 * paths do their I/O off the main thread and deliver the list on the Android main thread.
 */
package com.vallezo.android.boox.account.faq.action;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.faq.data.FAQIndexResult;
import com.vallezo.android.boox.account.faq.request.GetFAQIndexRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

public class GetFAQCategoryIndexAction extends BaseAccountAction<List<FAQIndexResult>> {

    /**
     * Base name of the cache file: the save and load paths both append ".txt" and put it under the
     * FAQ external root, so renaming it strands caches that already exist.
     */
    private static final String INDEX_FILE_NAME = "faq_index_bean";

    private Observable<List<FAQIndexResult>> loadIndex(boolean loadFromCloud) {
        if (loadFromCloud) {
            return loadCloudIndex();
        }
        return loadLocalIndex();
    }

    private Observable<List<FAQIndexResult>> loadLocalIndex() {
        String path = DirUtils.getFaqExternalFileRootPath() + "/" + INDEX_FILE_NAME + ".txt";

        // File reading and parsing run on the work scheduler, and the list is emitted on the main
        // thread; an empty or missing file fails in the read or parse step.
        return Observable.just(path).observeOn(getWorkScheduler())
                .map(filePath -> FileUtils.readContentOfFile(filePath))
                .map(json -> parseIndex(json))
                .map(ResultListData.Data::getList)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses into ResultListData.Data, the exact object saveIndex serialises, so getList can pull
     * out the entries.
     */
    private ResultListData.Data<FAQIndexResult> parseIndex(String json) throws Exception {
        return JSONUtils.parseObject(json, new TypeReference<ResultListData.Data<FAQIndexResult>>() {
        });
    }

    private Observable<List<FAQIndexResult>> loadCloudIndex() {

        // The network call runs on the cloud scheduler, then the cache write moves to the work
        // scheduler, so neither blocks the main thread.
        return Observable.just(new GetFAQIndexRequest()).observeOn(getCloudScheduler())
                .map(getFaqIndexRequest -> getFaqIndexRequest.execute())
                .observeOn(getWorkScheduler())
                .map(faqIndexResultResultListData -> saveIndex(faqIndexResultResultListData))
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Stores only getData(), not the wrapper, to match what parseIndex expects; a write failure
     * throws and errors the observable instead of returning the list.
     */
    private List<FAQIndexResult> saveIndex(ResultListData<FAQIndexResult> faqIndexResultResultListData) throws Exception {
        FileUtils.saveContentToFile(JSONUtils.toJson(faqIndexResultResultListData.getData()), new File(DirUtils.getFaqExternalFileRootPath(), INDEX_FILE_NAME + ".txt"));
        return faqIndexResultResultListData.ensureDataList();
    }

    @Override
    public Observable<List<FAQIndexResult>> create() {

        // Observable.just evaluates the network check when create runs, not at subscription, so a
        // later subscriber still follows that earlier choice.
        return Observable.just(NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())).flatMap(aBoolean -> loadIndex(aBoolean));

    }
}
