/*
 * Bean for the list's top row, holding the pages of its pager; it sets no type of its own, so it
 * stays body unless a caller sets the header type.
 */
package com.vallezo.android.boox.main.data;

import java.util.List;

/**
 * 主页列表中最上面的一项 对应的pager数据Bean
 *
 */
public class ListHeaderItemBean extends BaseListItemBean {

    public List<HeaderPagerItemBean> entities;

    public List<HeaderPagerItemBean> getEntities() {
        return entities;
    }

    public void setEntities(List<HeaderPagerItemBean> entities) {
        this.entities = entities;
    }

    @Override
    public String toString() {
        return "ListHeaderItemEntity{" +
                "entities=" + entities +
                '}';
    }
}
