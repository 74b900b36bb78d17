/*
 * Screensaver variant of the push record list. execute fixes the source type to the push-images
 * constant and the token to the current account's, runs the parent fetch, then passes every
 * product through a link check that requires a url, a display name and a size within 10 MiB,
 * decrementing data.count for each product that fails it.
 */
package com.vallezo.android.boox.transfer.screensaver.request;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.transfer.common.model.ProductQuery;
import com.vallezo.android.boox.transfer.push.request.PushRecordListRequest;
import com.vallezo.android.sdk.cloud.common.Constant;
import com.vallezo.android.sdk.cloud.data.ResultListData;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;

public class GetPushScreensaverRequest extends PushRecordListRequest {

    public GetPushScreensaverRequest(ProductQuery pushQuery) {
        super(pushQuery);
    }

    /**
     * 10 << 20 is 10 × 1,048,576 = 10,485,760 bytes, so a 12 MB file fails the check while a
     * 10,485,760-byte one passes.
     */
    private ResultListData<PushProduct> filterValidProducts(ResultListData<PushProduct> resultListData) {
        CollectionUtils.safelyRemove(resultListData.ensureDataList(), product -> {
            Link link = product.linkData;
            if (link != null
                    && !StringUtils.isNullOrEmpty(link.url)
                    && !StringUtils.isNullOrEmpty(product.linkData.displayName)
                    && product.linkData.size <= 10 << 20) {
                return true;
            }
            resultListData.data.count--;
            return false;
        }, false);
        return resultListData;
    }

    @Override
    public ResultListData<PushProduct> execute() throws Exception {
        // Both are set before super.execute so buildQueryJson and the request header use them,
        // overriding any values a caller set.
        setSourceType(Constant.PUSH_IMAGES_SOURCE_TYPE);
        setToken(AccountBundle.getInstance().getAccountToken());
        return filterValidProducts(super.execute());
    }
}
