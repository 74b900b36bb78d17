/*
 * Base for fragments that show a popup menu for a feed row. showMenuWindow picks the folder or
 * plain-feed option list and routes the chosen option to onMenuOptionClick, which subclasses
 * override. By default, folders reuse the plain-feed list, and that list is empty.
 */
package com.vallezo.android.boox.subscription.ui;

import android.view.View;

import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.subscription.data.MenuOptionBean;
import com.vallezo.android.boox.subscription.model.Feed;
import com.vallezo.android.boox.subscription.view.MoreMenuWindow;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopMenuFragment extends BaseFragment {

    private void dispatchMenuOption(Feed model, MenuOptionBean option) throws Exception {
        onMenuOptionClick(model, option);
    }

    public void invokeMenuOption(Feed model, MenuOptionBean option) {
        onMenuOptionClick(model, option);
    }

    public void onMenuOptionClick(Feed model, MenuOptionBean option) {
    }

    public List<MenuOptionBean> getFolderItemMenuBeans() {
        return getNormalItemMenuBeans();
    }

    public List<MenuOptionBean> getNormalItemMenuBeans() {
        return new ArrayList<>();
    }

    /**
     * A null or empty option list opens no window, which is the default.
     */
    public void showMenuWindow(View rootView, Feed model) {
        List<MenuOptionBean> menus = model.isFolderType() ? getFolderItemMenuBeans() : getNormalItemMenuBeans();
        if (CollectionUtils.isNullOrEmpty(menus)) {
            return;
        }
        new MoreMenuWindow(requireContext(), menus, option -> onMenuOptionClick(model, option)).showDialog(rootView);
    }

}
