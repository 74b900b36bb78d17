/*
 * A downloadable font whose local file path is built from its title by
 * FontUtils.createCustomizeTtfPath. That path also serves as the id, and isDownload checks whether
 * a file exists there.
 */
package com.vallezo.android.sdk.data.model;

import com.vallezo.android.sdk.data.FontInfo;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.FontUtils;

public class CloudFontInfo extends FontInfo {

    private String title;
    private String url;

    @Override
    public String getFilePath() {
        return FontUtils.createCustomizeTtfPath(title);
    }

    /**
     * The id changes whenever the title does, since both come from the same path.
     */
    @Override
    public String getId() {
        return getFilePath();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownload() {
        return FileUtils.fileExist(getFilePath());
    }

    public void setTitle(String title) {
        this.title = title;
        // Also sets the inherited name, so the name always follows the title.
        setName(title);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
