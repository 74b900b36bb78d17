/*
 * View-model state holding a title and a growing list of ConfigListItemBean entries.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.account.bean.ConfigListItemBean;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.ArrayList;
import java.util.List;

public class ConfigVM extends BaseVM
{
    private String title;
    /**
     * Starts empty; addConfigListItemBean appends to it, nothing here removes from it, and
     * getConfigListItemBeans hands out this same list.
     */
    private List<ConfigListItemBean> configListItemBeans = new ArrayList<>();

    /**
     * Appends without checking for duplicates or null.
     */
    public void addConfigListItemBean(ConfigListItemBean configListItemBean)
    {
        this.configListItemBeans.add(configListItemBean);
    }

    public List<ConfigListItemBean> getConfigListItemBeans()
    {
        return configListItemBeans;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
