/*
 * Push message record with a name, content type, JSON content and size; the constructor sets the
 * push type. The static from builds one from a Product and a content type.
 */
package com.vallezo.android.boox.message.model;

import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.utils.JSONUtils;

public class PushMessageModel extends BaseSyncMessageModel {

    private String name;
    private String contentType;
    private String content;
    private long size;

    public PushMessageModel() {
        setMsgType(SyncMessageType.PUSH_MESSAGE);
    }

    /**
     * The product's JSON becomes the content and its object id the unique id, so importing the
     * same product twice yields the same id. Its timestamps are copied, so AddSyncMessageRequest
     * keeps them.
     */
    public static PushMessageModel from(Product product, String contentType) {
        final PushMessageModel message = new PushMessageModel()
                .setName(product.name)
                .setContentType(contentType)
                .setContent(JSONUtils.toJson(product));
        message.setUniqueId(product.getObjectId());
        // Marked as read at creation, unlike the base default of unread.
        message.setMsgStatus(SyncMessageStatus.HAVE_READ);
        message.setCreatedAt(product.getCreatedAt());
        message.setUpdatedAt(product.getUpdatedAt());
        Link downloadLink = product.getFirstDownloadLink();
        // Without a download link the size stays 0.
        if (downloadLink != null) {
            message.setSize(downloadLink.size);
        }
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public PushMessageModel setContent(String content) {
        this.content = content;
        return this;
    }

    public PushMessageModel setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public PushMessageModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so from calls it separately after the chain.
     */
    public void setSize(long size) {
        this.size = size;
    }
}
