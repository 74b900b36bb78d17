package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.model.Metadata;
import com.vallezo.android.sdk.data.model.UniqueCloudIdBean;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.File;

public class MetadataUtils {

    /**
     * A cloud document is kept in its own folder, .../cloud/&lt;cloud id&gt;/&lt;file&gt; (see
     * CloudUtils.dataCacheDirectory). For such a path this sets the metadata's uniqueCloudId from the
     * cloud id and the fetch source, and returns true; for any other path it returns false.
     */
    public static boolean updateUniqueCloudIdByPath(Metadata metadata) {
        String path = metadata.getNativeAbsolutePath();
        if (StringUtils.isNullOrEmpty(path)) {
            return false;
        }
        File folder = new File(path).getParentFile();
        if (folder == null || folder.getParentFile() == null || !"cloud".equals(folder.getParentFile().getName())) {
            return false;
        }
        UniqueCloudIdBean bean = new UniqueCloudIdBean()
                .setCloudId(folder.getName())
                .setFetchSource(metadata.getFetchSource());
        metadata.setUniqueCloudId(JSONUtils.toJson(bean));
        return true;
    }
}
