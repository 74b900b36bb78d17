/*
 * Holds one subscription feed entry: a DBFlow model that is also serialized to JSON with fastjson.
 * Integer constants encode its subscription state, origin, file type and source type, and boolean
 * helpers test those fields. Fields marked ColumnIgnore are kept in memory and JSON but not in the
 * table. The publication date falls back to createdAt when it is empty, and the cover image can be
 * filled from the description's HTML.
 */
package com.vallezo.android.boox.subscription.model;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.boox.subscription.utils.HtmlTextUtils;
import com.vallezo.android.sdk.rome.data.FeedLink;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Feed extends BaseModel implements Serializable {

    public static final int SUBSCRIBED = 1;
    public static final int UNSUBSCRIBED = 0;

    public static final int FROM_CUSTOM_FEED = 0;
    public static final int FROM_PUBLIC_FEED = 1;
    /**
     * Value 10 marks a feed that is both public and custom; TYPE_PUBLIC_CUSTOM reuses it for the
     * publicFeed field.
     */
    public static final int FROM_BOTH_FEED = 10;

    public static final int TYPE_CUSTOM = 0;
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_PUBLIC_CUSTOM = FROM_BOTH_FEED;

    /**
     * These values apply to fileType, not publicFeed, so they overlap TYPE_CUSTOM and TYPE_PUBLIC
     * numerically without clashing.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_WEBPAGE = 1;

    /**
     * Holds the fileType values that are not folders, file (2) and web page (1), so a filter on
     * this list excludes folders (0).
     */
    public static final List<Integer> notFolderTypeValues = new ArrayList<Integer>() {
        {
            add(TYPE_FILE);
            add(TYPE_WEBPAGE);
        }
    };

    public static final int SOURCE_TYPE_RSS = 0;
    public static final int SOURCE_TYPE_WEB = 1; // NON-RSS web page
    public static final int SOURCE_TYPE_OPDS = 2; // OPDS
    public static final int SOURCE_TYPE_RSS_OR_OPDS = 20;

    public static final int HAVE_READ = 1;
    public static final int UNREAD = 0;

    public static final int LOCAL_SOURCE_TYPE_ALL = 4;
    public static final int LOCAL_SOURCE_TYPE_FAV = 3;
    public static final int LOCAL_SOURCE_TYPE_SEARCH = 5;


    public String _id;
    public String title;
    public String description;
    /**
     * When parsing JSON, fastjson also accepts the key "url" for this field.
     */
    @JSONField(alternateNames = "url")
    public String link;

    public String language;
    public String pubDate;
    public int fileType;                     // 0: folder; 1: web; 2: file;
    public boolean isFav;
    @ColumnIgnore
    public int readingStatus;   // 0: unread; 1:read;
    public String cover;                      // cover image link
    public int childCount;                 // number of child

    // used to mark one feed belong to one folder.
    public String parent;

    /**
     * When parsing JSON, fastjson also accepts the key "uniqueId" for this field.
     */
    @JSONField(alternateNames = "uniqueId")
    public String bindingFromId;

    @ColumnIgnore
    public int publicFeed;                      // 0: Custom, 1: public, 10: both public and custom
    public int sourceType;                      // 0: rss, 1: non-rss webpage, opds: 2

    @ColumnIgnore
    public int fromPublicFeed;

    public Feed sourceFrom;
    @ColumnIgnore
    public int subState;                        // 0: unsubscribed, 1: subscribed
    @ColumnIgnore
    public int subNum;
    public String subFrom;

    public List<FeedLink> links;
    public Uri uri;

    /**
     * Builds a plain web-page entry: sourceType is set to web (1) and fileType to web page (1).
     * Every other field keeps its default.
     */
    public static Feed createFeed(String title, String description, String linkUrl) {
        Feed feed = new Feed();
        feed.sourceType = SOURCE_TYPE_WEB;
        feed.fileType = TYPE_WEBPAGE;
        feed.title = title;
        feed.description = description;
        feed.link = linkUrl;
        return feed;
    }

    public String getBindingFromId() {
        return bindingFromId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    @JSONField(serialize = false)
    public String getObjectId() {
        return _id;
    }

    /**
     * This getter has a side effect: when pubDate is empty and createdAt is set, it formats
     * createdAt into pubDate before returning it. Later calls then return the stored string.
     */
    public String getPubDate() {
        if (StringUtils.isNullOrEmpty(pubDate) && createdAt != null) {
            setPubDate(createdAt);
        }
        return pubDate;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getTitleAndLinkDisplay() {
        // With title "News" and link "x", this returns "News\r\nx". A blank title returns the link
        // alone, which may be null.
        String media = this.link;
        if (StringUtils.isNotBlank(title)) {
            media = this.title + "\r\n" + media;
        }
        return media;
    }

    public String getUrl() {
        return link;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isFolderType() {
        return this.fileType == TYPE_FOLDER;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isOPDSSourceType() {
        return sourceType == SOURCE_TYPE_OPDS;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isPublicFeed() {
        // Only the value 1 counts as public, so a feed marked both public and custom (10) returns
        // false.
        return publicFeed == Feed.TYPE_PUBLIC;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isSubscribed() {
        return subState == SUBSCRIBED;
    }

    @WorkerThread
    public void parseCover() {
        if (StringUtils.isNullOrEmpty(cover)) {
            final String src = HtmlTextUtils.getImgSrc(description);
            cover = !StringUtils.isNotBlank(src) ? null : src;
        }
    }

    public void setCreatedAt(Date _createdAt) {
        createdAt = _createdAt;
    }

    @JSONField(serialize = false)
    public void setObjectId(String _id) {
        this._id = _id;
    }

    public void setUrl(String url) {
        link = url;
    }

    public Feed setParent(String parent) {
        this.parent = parent;
        return this;
    }

    public void setPubDate(Date pubDate) {
        // A null date leaves the existing pubDate string unchanged.
        if (pubDate == null) {
            return;
        }
        this.pubDate = DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(pubDate);
    }

    public Feed setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    /**
     * This is the fallback source for getPubDate when pubDate is empty.
     */
    private Date createdAt = null;

    @Override
    public Feed clone() {
        // Copies the object by a JSON round trip rather than super.clone, so only what fastjson
        // writes and reads back carries over to the copy.
        return JSONUtils.parseObject(JSONUtils.toJson(this), Feed.class);
    }

}
