/*
 * Fetches one page of push records from the send-to-device cloud service and turns them into
 * PushProduct items. execute calls fetchPushRecords, which serializes the query (with an optional
 * source type written into it) to JSON, sends it with the bearer token and passes the response
 * body to toResultListData. That method advances pushQuery.offset, then parseProducts skips guids
 * already in filterSet, copies record timestamps and ids, marks whether the download file exists
 * locally and fills linkData. pushQuery and filterSet outlive a single call, so executing the same
 * request again pages forward and skips guids returned on earlier pages.
 */
package com.vallezo.android.boox.transfer.push.request;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.utils.ProductUtils;
import com.vallezo.android.sdk.cloud.common.converter.ServiceFactory;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.model.PushRecord;
import com.vallezo.android.sdk.data.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.utils.StoreUtils;
import com.vallezo.android.sdk.data.v1.OnyxPushService;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushRecordListRequest extends BaseCloudRequest<ResultListData<PushProduct>> {

    /**
     * Shared paging state: offset grows after each non-empty page and sourceType may be
     * overwritten by buildQueryJson, so reusing this query object carries both into later
     * requests.
     */
    public final ProductQuery pushQuery;
    private String token;
    private Integer sourceType;
    /**
     * Guids already returned; created lazily in parseProducts when none was supplied and kept
     * across calls, so a guid seen on an earlier page is skipped on later ones.
     */
    private Set<String> filterSet;

    public PushRecordListRequest(ProductQuery pushQuery) {
        this.pushQuery = pushQuery;
    }

    /**
     * Only products with a download link get isFiLeExist assigned; the others keep whatever value
     * the field already had.
     */
    private void markFileExist(List<PushProduct> products) {
        for (PushProduct product : products) {
            Link downloadLink = product.getFirstDownloadLink();
            if (downloadLink != null) {
                product.isFiLeExist = FileUtils.fileExist(ProductUtils.getDownloadFile(downloadLink));
            }
        }
    }

    private ResultListData<PushProduct> fetchPushRecords() throws Exception {
        // The base URL is read from the current cluster on each call, so a cluster switch affects
        // the next request.
        ProductResult<PushRecord> productResult = (ProductResult<PushRecord>) RetrofitUtils.executeCall(ServiceFactory.getSpecifyService(OnyxPushService.class, ClusterManager.getInstance()
                .getCurrentCluster()
                .getOnyxSend2BooxApiBaseUrl()).pushRecordList(buildQueryJson(), getBearerToken(token))).body();
        return toResultListData(productResult);
    }

    private String buildQueryJson() {
        // A null sourceType leaves the query's own value; a non-null one is written into the
        // shared query and stays there for later serializations.
        if (sourceType != null) {
            pushQuery.sourceType = sourceType;
        }
        return JSONUtils.toJson(pushQuery);
    }

    /**
     * Gives each product a non-null linkData, falling back to an empty Link, so callers can read
     * its fields without a null check.
     */
    private void fillLinkData(List<PushProduct> products) {
        if (CollectionUtils.isNullOrEmpty(products)) {
            return;
        }
        for (PushProduct product : products) {
            Link downloadLink = product.getFirstDownloadLink();
            if (downloadLink == null) {
                downloadLink = new Link();
            }
            product.linkData = downloadLink;
        }
    }

    private ResultListData<PushProduct> toResultListData(ProductResult<PushRecord> productResult) {
        ResultListData<PushProduct> resultList = new ResultListData<>();
        // An empty result yields a ResultListData with no data set and leaves the offset
        // unchanged.
        if (StoreUtils.isEmpty(productResult)) {
            return resultList;
        }
        // The offset moves by the raw record count, before duplicates are removed, so the next
        // page starts after everything the server sent. Example: offset 20 and 10 records with 3
        // duplicates give offset 30 but only 7 products.
        pushQuery.offset = pushQuery.offset + CollectionUtils.getSize(productResult.list);
        List<PushProduct> list = parseProducts(productResult);
        ResultListData.Data<PushProduct> data = new ResultListData.Data<>();
        data.list = list;
        // parseProducts has already run, so count here is the server total minus one per skipped
        // duplicate.
        data.count = (int) productResult.count;
        resultList.data = data;
        return resultList;
    }


    private List<PushProduct> parseProducts(ProductResult<PushRecord> productResult) {
        List<PushProduct> products = new ArrayList<>();
        filterSet = (filterSet == null ? new HashSet<>() : filterSet);
        for (PushRecord record : productResult.list) {
            PushProduct pushProduct = record.parsePushProduct();
            // Records that do not parse into a product are dropped without changing count.
            if (pushProduct != null) {
                String guid = pushProduct.getGuid();
                if (filterSet.contains(guid)) {
                    // Each skipped duplicate lowers the reported total by one.
                    productResult.count--;
                    continue;
                }
                filterSet.add(guid);
                if (record.getCreatedAt() != null) {
                    pushProduct.setCreatedAt(record.getCreatedAt());
                }
                // recordId keeps the record's own guid, which differs from the product guid used
                // for de-duplication.
                pushProduct.setCloudUpdateAt(pushProduct.getUpdatedAt());
                pushProduct.recordId = record.getGuid();
                products.add(pushProduct);
            }
        }
        // Both helpers read the first download link; markFileExist runs first, while products
        // without a link still lack linkData.
        markFileExist(products);
        fillLinkData(products);
        return products;
    }

    public PushRecordListRequest setFilterSet(Set<String> filterSet) {
        this.filterSet = filterSet;
        return this;
    }

    public PushRecordListRequest setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public PushRecordListRequest setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public ResultListData<PushProduct> execute() throws Exception {
        return fetchPushRecords();
    }
}
