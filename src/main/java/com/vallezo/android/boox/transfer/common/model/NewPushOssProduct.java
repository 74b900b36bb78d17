/*
 * Extends the SDK push product with an optional nested message record holding an id string and a
 * rev string.
 */
package com.vallezo.android.boox.transfer.common.model;

import com.vallezo.android.sdk.data.model.PushOssProduct;

import java.io.Serializable;

public class NewPushOssProduct extends PushOssProduct {

    public CBMessage cbMsg;
    public static class CBMessage implements Serializable {
        public String id;
        public String rev;
    }

}
