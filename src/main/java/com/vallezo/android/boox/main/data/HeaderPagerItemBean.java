/*
 * Plain holder for one page of the list's top pager, with a title and a subtitle; both stay null
 * until set, and toString prints them.
 */
package com.vallezo.android.boox.main.data;

/**
 * 在MainPageListAdapter中顶部 的Pager中的每一项的数据Bean
 *
 */
public class HeaderPagerItemBean {

    private String title;

    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "HeaderPagerItemEntity{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}
