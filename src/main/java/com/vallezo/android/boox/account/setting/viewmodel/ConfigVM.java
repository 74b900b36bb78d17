/*
 * State for the settings choice pages: one ConfigListItem list shared by the server, language and
 * theme loaders, plus a title. Selection changes go through ConfigListItem's static helper.
 */
package com.vallezo.android.boox.account.setting.viewmodel;

import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.ArrayList;
import java.util.List;

public class ConfigVM extends BaseVM {
    /**
     * Final; the loaders clear and refill this same list in place.
     */
    private final List<ConfigListItem> configListItemBeans = new ArrayList<>();
    private String title;

    public void addConfigListItemBean(ConfigListItem bean) {
        configListItemBeans.add(bean);
    }

    public List<ConfigListItem> getConfigListItemBeans() {
        return configListItemBeans;
    }

    public String getTitle() {
        return title;
    }

    public void setSelectionStatus(int position) {
        ConfigListItem.setSelectionStatus(getConfigListItemBeans(), position);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
