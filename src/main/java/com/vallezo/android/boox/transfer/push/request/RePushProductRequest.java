/*
 * Re-pushes every product selected in a SelectionHelper in one batch call. execute turns the
 * selection, keyed by each item's object id, into a map of per-item maps, and putSourceType may
 * add a source type to each. It posts that map with the account token and returns the ResultCode
 * from the response body. setSourceType must be called before execute to have any effect.
 */
package com.vallezo.android.boox.transfer.push.request;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.note.request.cloud.BaseCloudRequest;
import com.vallezo.android.boox.transfer.common.service.PhonePushService;
import com.vallezo.android.sdk.base.utils.SelectionHelper;
import com.vallezo.android.sdk.cloud.common.utils.RetrofitUtils;
import com.vallezo.android.sdk.data.model.BaseData;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.data.utils.ResultCode;

import app.util.CodeHelpers;

import java.util.Map;

public class RePushProductRequest extends BaseCloudRequest<ResultCode> {

    private final SelectionHelper<PushProduct> selectionHelper;

    @Nullable
    private Integer sourceType;

    public RePushProductRequest(SelectionHelper<PushProduct> selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    /**
     * Called once per per-item map. When no source type is set, the key is left out entirely
     * rather than sent as null.
     */
    private void putSourceType(Map map) throws Exception {
        if (sourceType != null) {
            map.put("sourceType", sourceType);
        }
    }

    /**
     * Returns this so it can be chained after the constructor. Passing null removes a previously
     * set value.
     */
    public RePushProductRequest setSourceType(@Nullable Integer sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    @Override
    public ResultCode execute() throws Exception {
        // The raw Map cast bridges the generic result of transformToObjectMap to the string-keyed
        // map that batRePush takes.
        Map<String, Map<String, Object>> map = (Map) SelectionHelper.transformToObjectMap(
                selectionHelper.getSelectedItemMap(BaseData::getObjectId), this::putSourceType);
        return RetrofitUtils.execute(CodeHelpers.getSpecifiedService(PhonePushService.class).batRePush(map,
                AccountBundle.getInstance().getAccountToken())).body();
    }
}
