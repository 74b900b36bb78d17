/*
 * Static helpers that map pushed products and their links to local download files in the push
 * directory. They also copy links, pre-sign link URLs and detect products from the jd distribution
 * channel.
 */
package com.vallezo.android.boox.transfer.utils;

import androidx.annotation.NonNull;

import com.vallezo.android.boox.common.oss.OssManager;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.sdk.data.model.Link;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.PushProduct;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;
import java.util.List;

public class ProductUtils {

    /**
     * Only the first item is checked, so a list counts as jd when its head is; an empty list
     * yields false.
     */
    public static boolean containsJDProduct(@NonNull List<PushProduct> productList) {
        return !productList.isEmpty() && isJDProduct(productList.get(0));
    }

    /**
     * Deep copy made by a JSON round trip, so the result shares no objects with the input; null
     * maps to null.
     */
    public static Link copyLink(Link data) {
        if (data == null) {
            return null;
        }
        String json = JSONUtils.toJson(data);
        return JSONUtils.parseObject(json, Link.class);
    }

    public static File defaultPushDownloadDir() {
        return new File(DirUtils.getPushDirPath());
    }

    /**
     * The file name is the link's display name after fixNotAllowFileName; a null link, or an empty
     * name after fixing, yields null instead of a file.
     */
    public static File getDownloadFile(Link link) {
        if (link == null) {
            return null;
        }
        String displayName = FileUtils.fixNotAllowFileName(link.displayName);
        if (StringUtils.isNullOrEmpty(displayName)) {
            return null;
        }
        return new File(defaultPushDownloadDir(), displayName);
    }

    public static long getLinkSize(Link link) {
        if (link == null) {
            return 0;
        }
        return link.size;
    }

    /**
     * Same path with a .1 suffix, so book.epub becomes book.epub.1; the result is null whenever
     * getDownloadFile gives null.
     */
    public static File getTempDownloadFile(Link link) {
        File downloadFile = getDownloadFile(link);
        if (downloadFile == null) {
            return null;
        }
        return new File(downloadFile.getAbsolutePath() + ".1");
    }

    public static boolean isJDProduct(PushProduct pushProduct) {
        return StringUtils.safelyEquals(pushProduct.distributeChannel, "jd");
    }

    /**
     * True only when a download path can be built and the file exists on disk.
     */
    public static boolean isProductDownloaded(PushProduct pushProduct) {
        File downloadFile = getDownloadFile(pushProduct);
        return downloadFile != null && downloadFile.exists();
    }

    /**
     * Only the first download link is changed, its url replaced in place by the presigned URL for
     * its key. With no download link nothing happens, and exceptions from the OSS call propagate.
     */
    public static void preSignLinkUrl(OssManager ossManager, Product product) throws Exception {
        Link link = product.getFirstDownloadLink();
        if (link != null) {
            link.url = ossManager.preSignConstrainedObjectURL(link.key, 86400L);
        }
    }

    /**
     * A jd product is only logged as a warning; the file is still resolved from its first download
     * link.
     */
    public static File getDownloadFile(@NonNull PushProduct product) {
        if (isJDProduct(product)) {
            Debug.w(ProductUtils.class, "detect jd book");
        }
        return getDownloadFile(product.getFirstDownloadLink());
    }
}
