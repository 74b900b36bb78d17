/*
 * Ordered, chainable container of DocProgressBean records, used as an event payload.
 */
package com.vallezo.android.boox.sync.progress.model;

import java.util.ArrayList;
import java.util.List;

public class DocProgressListBean {

    private List<DocProgressBean> list = new ArrayList<>();

    /**
     * Returns this so a one-item list can be built in a single expression.
     */
    public DocProgressListBean addDocProgress(DocProgressBean progress) {
        list.add(progress);
        return this;
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<DocProgressBean> getList() {
        return list;
    }

    public void setList(List<DocProgressBean> list) {
        this.list = list;
    }

}
