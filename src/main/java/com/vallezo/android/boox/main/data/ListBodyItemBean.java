/*
 * Data for one body card of the main list: an icon resource id, a title, a subtitle and the
 * Function that decides what a click opens. The constructor sets the body type, and setFunction
 * returns this so it can be chained after creation.
 */
package com.vallezo.android.boox.main.data;

/**
 * 主页每一项的数据实体
 *
 */
public class ListBodyItemBean extends BaseListItemBean {

    private int iconRes;

    private String title;

    private String subTitle;

    private Function function;

    public ListBodyItemBean() {
        this.setBeanType(BEAN_TYPE_BODY);
    }

    public Function getFunction() {
        return function;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public ListBodyItemBean setFunction(Function function) {
        this.function = function;
        return this;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // function is left out, so two items that differ only in their function print the same
        // text.
        return "ListBodyItemEntity{" +
                "iconRes=" + iconRes +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                '}';
    }
}
