package com.vallezo.android.sdk.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.data.converter.ListIntegerConverter;
import com.vallezo.android.sdk.data.converter.ListStringConverter;
import com.vallezo.android.sdk.data.converter.SetPeopleConverter;
import com.vallezo.android.sdk.data.converter.SetStringConverter;
import com.vallezo.android.sdk.data.converter.StorageConverter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stored in the `Product` table; the columns are those of Product_Table.
 */
public class Product extends BaseData {
    public String title;
    public String name;
    public String summary;
    public String description;
    public String company;
    public String officialComment;
    public String textContent;
    public int rs;
    public float rating;
    public String ownerId;
    public String distributeChannel;
    public Set<People> publishers;
    public Set<People> authors;
    public Set<String> tags;
    public List<Integer> domains;
    public List<String> category;
    public Set<String> formats;
    public Map<String, Map<String, Link>> storage = new HashMap<>();
    public Map<String, Map<String, Link>> covers;
    public String coverUrl;

    /**
     * The first link of the first format in storage, or null when there is none. Not a property
     * of its own in JSON (it would stand as a reference into storage that no reader resolves).
     */
    @JSONField(serialize = false)
    public Link getFirstDownloadLink() {
        if (storage == null) {
            return null;
        }
        for (Map<String, Link> links : storage.values()) {
            if (links == null) {
                continue;
            }
            for (Link link : links.values()) {
                if (link != null) {
                    return link;
                }
            }
        }
        return null;
    }
}
