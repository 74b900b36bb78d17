/*
 * Holds one FAQ category's name and id, as parsed from the index response or from its cached JSON.
 */
package com.vallezo.android.boox.account.faq.data;

public class FAQIndexResult {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String get_id() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String id) {
        this.id = id;
    }
}
