/*
 * Reuses the push creation flow for screensavers: it fixes both the file name type and the push
 * message type to "push_screensaver", and sends the save to the screensaver request.
 */
package com.vallezo.android.boox.transfer.screensaver.action;

import android.content.Context;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.transfer.common.model.NewPushOssProduct;
import com.vallezo.android.boox.transfer.push.action.CreateNewPushAction;
import com.vallezo.android.boox.transfer.screensaver.request.PushSavingScreensaverRequest;
import com.vallezo.android.sdk.data.model.Product;

public class CreateNewScreensaverAction extends CreateNewPushAction {

    public CreateNewScreensaverAction(Context context) {
        super(context);
    }

    @Override
    public String getNewFileName(String displayName, String type) {
        // The type passed in by the caller is ignored; every new file name is built with the
        // screensaver type.
        return super.getNewFileName(displayName, "push_screensaver");
    }

    @Override
    public MutableDocument savePushMessageModel(Product saveProduct, String pushMsgType) throws Exception {
        return super.savePushMessageModel(saveProduct, "push_screensaver");
    }

    @Override
    public Product savePushProductByApi(NewPushOssProduct savingProduct) throws Exception {
        // Replaces the parent's API save with a screensaver request and returns the product that
        // request yields.
        return new PushSavingScreensaverRequest(savingProduct).execute();
    }
}
