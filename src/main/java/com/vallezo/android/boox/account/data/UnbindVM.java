/*
 * View-model state holding an unbound type as an int, starting at 0, and the OnyxAccountModel it
 * applies to; no values for the type are defined here.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseVM;

public class UnbindVM extends BaseVM {
    private int unboundType;
    private OnyxAccountModel onyxAccountModel;

    public OnyxAccountModel getOnyxAccountModel() {
        return onyxAccountModel;
    }

    public int getUnboundType() {
        return unboundType;
    }

    public void setOnyxAccountModel(OnyxAccountModel onyxAccountModel) {
        this.onyxAccountModel = onyxAccountModel;
    }

    public void setUnboundType(int unboundType) {
        this.unboundType = unboundType;
    }
}
