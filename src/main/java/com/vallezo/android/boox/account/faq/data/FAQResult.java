/*
 * Holds one FAQ entry's id, title and description, filled either from the cloud list response or,
 * offline, from a cached HTML file (description) and the category's id-to-title index (title).
 */
package com.vallezo.android.boox.account.faq.data;

import com.vallezo.android.boox.main.data.BaseListItemBean;

public class FAQResult extends BaseListItemBean {

    private String description;

    private String title;

    private String id;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String id) {
        this.id = id;
    }
}
