/*
 * Produces a list of FAQ entries for one category, either from the cloud or from HTML files on
 * external storage. create() checks connectivity and routes accordingly. The cloud path sends the
 * limit, page, category and sort key in a GetFaqsRequest on the cloud scheduler. The local path
 * lists matching files on the work scheduler and turns each into a FaqResult. Both paths deliver
 * on the Android main thread, and the fields are read while the chain runs, so setters must be
 * called before subscribing.
 */
package com.vallezo.android.boox.account.action;

import com.vallezo.android.boox.account.bean.FaqBean;
import com.vallezo.android.boox.account.request.GetFaqsRequest;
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

public class GetFaqsAction extends BaseAccountAction<List<FaqBean.FaqResult>> {

    /**
     * Sort keys sent as sortBy; setCreatedAt and setSummary switch between them, and createdAt is
     * the default.
     */
    private static String SORT_SUMMARY = "summary";
    private static String SORT_CREATED_AT = "createdAt";

    public static int LIMIT = 10000;
    private int limit = LIMIT;
    private int page = 1;
    private String category;
    private String sortBy = SORT_CREATED_AT;

    private boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkConnected(RxBaseAction.getAppContext());
    }

    private Observable loadFaqs(boolean isNetworkAvailable) {
        return isNetworkAvailable ? loadCloudFaqs() : loadLocalFaqs();
    }

    /**
     * Returns the regular files directly under path whose names start with category and end in
     * .html, in the order listFiles gives them. A missing or unreadable directory makes listFiles
     * return null, which yields an empty list rather than an error.
     */
    private List<File> listFaqFiles(final String path, final String category) {
        File[] files = new File(path).listFiles();
        List<File> faqFiles = new ArrayList<>();
        if (files == null) {
            return faqFiles;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String fileName = files[i].getName();
                if (fileName.startsWith(category) && fileName.endsWith(".html")) {
                    faqFiles.add(files[i]);
                }
            }
        }
        return faqFiles;
    }

    private Observable loadLocalFaqs() {
        return Observable.just(DirUtils.getFaqExternalFileRootPath())
                .observeOn(getWorkScheduler())
                .map(path -> listFaqFiles(path, category))
                .map(this::toFaqResults)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable loadCloudFaqs() {
        return Observable.just(new GetFaqsRequest())
                .observeOn(getCloudScheduler())
                .map(this::fetchCloudFaqs)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private List listCategoryFaqFiles(String dirPath) throws Exception {
        return listFaqFiles(dirPath, category);
    }

    /**
     * Builds one result per file. The id is the second '_'-separated piece of the file name, the
     * title is looked up under that id in the category's .txt JSON, and the description is the
     * whole HTML content. For category "help" and file "help_42.html" the id is "42.html", and the
     * title comes from key "42.html" in help.txt. A name with no '_' throws
     * ArrayIndexOutOfBoundsException, which reaches the subscriber as onError.
     */
    private List<FaqBean.FaqResult> toFaqResults(List<File> faqFiles) {
        List<FaqBean.FaqResult> faqResults = new ArrayList<>();
        for (File file : faqFiles) {
            String name = file.getName().split("_")[1];
            FaqBean.FaqResult faqResult = new FaqBean.FaqResult();
            faqResult.set_id(name);
            faqResult.setTitle(readFaqField(category, name));
            faqResult.setDescription(FileUtils.readContentOfFile(file.getPath()));
            faqResults.add(faqResult);
        }
        return faqResults;
    }

    private String readFaqField(final String category, final String field) {
        // Re-reads and parses the whole category JSON file for every field looked up, so each FAQ
        // file costs one extra file read.
        String json = FileUtils.readContentOfFile(DirUtils.getFaqExternalFileRootPath() + "/" + category + ".txt");
        return JSONUtils.parseObject(json).getString(field);
    }

    private List<FaqBean.FaqResult> fetchCloudFaqs(GetFaqsRequest getFaqsRequest) throws Exception {
        return getFaqsRequest.setLimit(limit).setPage(page).setCategory(category).setSortBy(sortBy).execute();
    }

    @Override
    public Observable create() {
        // Connectivity is sampled when create() is called, not at subscription, so an Observable
        // built while offline stays on the local path even if the network returns before it is
        // subscribed.
        return Observable.just(isNetworkAvailable())
                .flatMap(this::loadFaqs);
    }

    public GetFaqsAction setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public GetFaqsAction setPage(int page) {
        this.page = page;
        return this;
    }

    public GetFaqsAction setCategory(String category) {
        this.category = category;
        return this;
    }

    public GetFaqsAction setCreatedAt() {
        this.sortBy = SORT_CREATED_AT;
        return this;
    }

    public GetFaqsAction setSummary() {
        this.sortBy = SORT_SUMMARY;
        return this;
    }
}
