/*
 * Loads the FAQ entries of one category, from the cloud when connected or else from files that
 * SaveFAQDataAction writes. Offline, each entry is rebuilt from a file named category_id_.html,
 * whose content becomes the description, and its title comes from a category.txt JSON map of id to
 * title. Online, the configured limit, page, category and sort key are copied onto a
 * GetFAQListRequest, and the results are not cached. The setters must be called before the
 * pipeline runs, because the fields are read then.
 */
package com.vallezo.android.boox.account.faq.action;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.boox.account.faq.request.GetFAQListRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetFAQListAction extends BaseAccountAction<List<FAQResult>> {

    /**
     * Sort keys passed through as the request's sortBy; created-at is the default.
     */
    private static String SORT_CREATED_AT = "createdAt";
    private static String SORT_SUMMARY = "summary";

    private String category;
    private int limit = LIMIT;
    private int page = 1;
    private String sortBy = SORT_CREATED_AT;

    /**
     * Public and non-final, and limit copies it once when an instance is constructed, so a change
     * affects only actions created afterwards.
     */
    public static int LIMIT = 10000;

    private Observable loadList(boolean loadFromCloud) {
        if (loadFromCloud) {
            return loadCloudList();
        }
        return loadLocalList();
    }

    /**
     * Keeps regular files whose names start with the category and end in ".html". If the directory
     * is missing, listFiles returns null and the list is empty.
     */
    private List<File> listPrefixedHtmlFiles(String dirPath, String category) {
        File file = new File(dirPath);
        File[] files = file.listFiles();
        List<File> resultFiles = new ArrayList<>();
        if (files == null) {
            return resultFiles;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String name = files[i].getName();
                if (name.startsWith(category)) {
                    if (name.endsWith(".html")) {
                        resultFiles.add(files[i]);
                    }
                }
            }
        }
        return resultFiles;
    }

    private Observable loadLocalList() {
        // The directory listing and all file reads run on the work scheduler.
        return Observable.just(DirUtils.getFaqExternalFileRootPath()).observeOn(getWorkScheduler())
                .map(this::listCategoryFiles)
                .map(files -> toResults(files))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable loadCloudList() {
        return Observable.just(new GetFAQListRequest()).observeOn(getCloudScheduler())
                .map(getFaqListRequest -> fetchCloudList(getFaqListRequest))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the category field, so it must be set before subscription; a null category would fail
     * in startsWith.
     */
    private List listCategoryFiles(String path) throws Exception {

        return listPrefixedHtmlFiles(path, category);
    }

    private List<FAQResult> toResults(List<File> files) {
        List<FAQResult> faqResults = new ArrayList<>();
        for (File file : files) {
            // For "faq_12_.html", split("_") gives "faq", "12", ".html", so index 1 is the id
            // "12", matching the name SaveFAQDataAction builds.
            String id = file.getName().split("_")[1];
            FAQResult faqResult = new FAQResult();
            faqResult.set_id(id);
            // readTitle reads and parses the category's index file once for each HTML file.
            faqResult.setTitle(readTitle(category, id));
            faqResult.setDescription(FileUtils.readContentOfFile(file.getPath()));
            faqResults.add(faqResult);
        }
        return faqResults;
    }

    /**
     * Looks up the id in the category.txt JSON object, for example {"12":"…"} yields the title for
     * id 12; an id absent from the map gives null.
     */
    private String readTitle(String category, String id) {
        String idTitleContentPath = DirUtils.getFaqExternalFileRootPath() + "/" + category + ".txt";
        String idTitleContent = FileUtils.readContentOfFile(idTitleContentPath);
        JSONObject jsonObject = JSONUtils.parseObject(idTitleContent);
        return jsonObject.getString(id);
    }

    private List<FAQResult> fetchCloudList(GetFAQListRequest getFaqListRequest) throws Exception {
        // Copies this action's paging and sorting state onto the request just before it executes
        // on the cloud scheduler.
        getFaqListRequest.setLimit(limit)
                .setPage(page)
                .setCategory(category)
                .setSortBy(sortBy);
        List<FAQResult> faqResults = getFaqListRequest.execute();

        return faqResults;
    }

    @Override
    public Observable create() {
        // Network state is sampled when create is called, as in the index action.
        return Observable.just(NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext())).flatMap(aBoolean -> loadList(aBoolean));
    }

    public GetFAQListAction setCategory(String category) {
        this.category = category;
        return this;
    }

    /**
     * Selects createdAt ordering for the next cloud load; it has no effect on the offline path,
     * which keeps directory listing order.
     */
    public GetFAQListAction setCreatedAt() {
        this.sortBy = SORT_CREATED_AT;
        return this;
    }


    public GetFAQListAction setLimit(int limit) {
        this.limit = limit;
        return this;
    }


    public GetFAQListAction setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Selects summary ordering for the next cloud load.
     */
    public GetFAQListAction setSummary() {
        this.sortBy = SORT_SUMMARY;
        return this;
    }
}
