/*
 * Pairs a display name with a view id for a selectable action.
 */
package com.vallezo.android.boox.accessories.model;

import androidx.annotation.IdRes;

import com.vallezo.android.sdk.data.model.BaseData;

public class ActionSelectModel extends BaseData {
    public String selectName;
    @IdRes
    public int selectId;

    public ActionSelectModel(String selectName, int selectId) {
        this.selectName = selectName;
        this.selectId = selectId;
    }
}
