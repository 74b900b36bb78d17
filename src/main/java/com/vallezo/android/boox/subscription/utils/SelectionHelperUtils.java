/*
 * Builds a SelectionHelper with one feed already selected, filed under the key made from its
 * parent by transformToCloudParent, where a null parent becomes "null".
 */
package com.vallezo.android.boox.subscription.utils;

import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.sdk.base.utils.SelectionHelper;

public class SelectionHelperUtils {
    public static SelectionHelper<Feed> singleModelSelectedHelper(Feed data) {
        SelectionHelper<Feed> selectionHelper = new SelectionHelper<>();
        selectionHelper.getEnsureSelectedModel(QueryUtils.transformToCloudParent(data.parent)).toggleSelectData(data);
        return selectionHelper;
    }
}
