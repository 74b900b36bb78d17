/*
 * Writes one category's FAQ entries under the FAQ external root in the layout that
 * GetFAQListAction reads offline. Each entry's description goes into its own HTML file, and a
 * category.txt JSON object maps every id to its title. setCategory and setResults must be called
 * before create. The writes run on the work scheduler, and the action emits itself.
 */
package com.vallezo.android.boox.account.faq.action;

import com.alibaba.fastjson.JSONObject;
import com.vallezo.android.boox.account.common.action.BaseAccountAction;
import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.utils.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

public class SaveFAQDataAction extends BaseAccountAction<SaveFAQDataAction> {

    private List<FAQResult> results;
    private String category;

    private SaveFAQDataAction saveResults(List<FAQResult> results) throws Exception {
        JSONObject indexObject = new JSONObject();
        for (FAQResult result : results) {
            // Category "faq" and id "12" give "faq_12_.html"; the trailing underscore keeps the id
            // at index 1 when the reader splits on "_".
            String fileName = category + "_" + result.get_id() + "_.html";
            writeFile(result.getDescription().getBytes(Charset.defaultCharset()), fileName);
            // A repeated id rewrites the same file and title key, so the last entry wins.
            indexObject.put(result.get_id(), result.getTitle());
        }
        // The index is written after every entry file, so a failure partway leaves the old index
        // in place.
        writeFile(indexObject.toJSONString().getBytes(Charset.defaultCharset()), category + ".txt");
        return this;
    }

    private void writeFile(byte[] bytes, String fileName) {
        FileUtils.saveContentToFile(bytes, new File(DirUtils.getFaqExternalFileRootPath(), fileName));
    }

    @Override
    public Observable create() {

        return Observable.just(results).observeOn(getWorkScheduler())
                .map(faqResults -> saveResults(faqResults));
    }

    public SaveFAQDataAction setCategory(String category) {
        this.category = category;
        return this;
    }

    public SaveFAQDataAction setResults(List<FAQResult> results) {
        this.results = results;
        return this;
    }

}
