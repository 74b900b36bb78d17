/*
 * Fills the shared ConfigVM for the server, language and theme lists and publishes it through
 * LiveData. Languages and themes load synchronously from string-array resources and clear the list
 * first. Servers load asynchronously from a cloud action, and its result is added only to an empty
 * list. Each loader marks the selected row, sets STATUS_OK and posts the same ConfigVM again; a
 * failed server load posts STATUS_ERROR instead.
 */
package com.vallezo.android.boox.account.setting.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.cluster.action.GetClusterInfosAction;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class ConfigViewModel extends AndroidViewModel {
    private MutableLiveData<ConfigVM> data;

    public ConfigViewModel(@NonNull Application application,
                           @NonNull SavedStateHandle state) {
        super(application);
        if (data == null) {
            data = new MutableLiveData<>();
        }
        data.setValue(new ConfigVM());
    }

    private void handleClusterInfos(GetClusterInfosAction action, List clusterBeans) throws Exception {
        applyConfigItems(action.toConfigItemList(clusterBeans));
    }

    private void onClusterInfosError(Throwable throwable) throws Exception {
        showLoadError();
    }

    /**
     * Skips an empty result and any list that already holds rows. A second server load, or one
     * arriving after languages or themes were loaded, therefore changes nothing unless
     * clearListData ran first, and nothing is posted in that case.
     */
    private void applyConfigItems(List<ConfigListItem> configListItemBeans) {
        ConfigVM configVM = getConfigVM();
        if (CollectionUtils.isNullOrEmpty(configListItemBeans)
                || CollectionUtils.isNonBlank(configVM.getConfigListItemBeans())) {
            return;
        }
        CollectionUtils.safeAddAll(configVM.getConfigListItemBeans(),
                configListItemBeans);
        configVM.setStatus(BaseVM.STATUS_OK);
        setData(configVM);
    }

    private void showLoadError() {
        ConfigVM configVM = getConfigVM();
        configVM.setStatus(BaseVM.STATUS_ERROR);
        setData(configVM);
    }

    /**
     * Clears in place without posting; observers see the change only when a loader posts
     * afterwards.
     */
    public void clearListData() {
        getConfigVM().getConfigListItemBeans().clear();
    }

    public ConfigVM getConfigVM() {
        return getData().getValue();
    }

    public MutableLiveData<ConfigVM> getData() {
        return data;
    }

    @SuppressLint("CheckResult")
    public void loadClusterInfos() {
        // The list is not cleared here, so the empty-list check in applyConfigItems decides
        // whether the result is used.
        GetClusterInfosAction clusterInfosAction = new GetClusterInfosAction().setContext(getApplication());
        clusterInfosAction.build()
                .subscribe(clusterBeans -> applyConfigItems(clusterInfosAction.toConfigItemList(clusterBeans)),
                        throwable -> showLoadError());
    }

    public void loadLanguages(Context context) {
        String[] languages = context.getResources().getStringArray(R.array.languages);
        clearListData();
        ConfigVM configVM = getConfigVM();
        for (String language : languages) {
            // Each array entry is JSON parsed into a ConfigListItem.
            ConfigListItem configListItemBean = JSONUtils.toBean(language, ConfigListItem.class);
            configListItemBean.setDataType(ConfigListItem.TYPE_LANG);
            // A row is selected when no app language is stored and its lang is the system
            // locale's, or when its lang equals the stored language. Once a language is stored,
            // the system locale is ignored.
            if ((StringUtils.isNullOrEmpty(MMKVHelper.getAppLanguage())
                    && ConfigUtils.isSystemLocaleLang(configListItemBean.getLang()))
                    || StringUtils.safelyEquals(MMKVHelper.getAppLanguage(),
                    configListItemBean.getLang())) {
                configListItemBean.setSelectionStatus(ConfigListItem.SELECTED);
            }
            configVM.addConfigListItemBean(configListItemBean);
        }
        configVM.setStatus(BaseVM.STATUS_OK);
        setData(configVM);
    }

    public void loadThemeModes(Context context) {
        ConfigListItem item;
        String[] modes = context.getResources().getStringArray(R.array.theme_modes);
        clearListData();
        ConfigVM configVM = getConfigVM();
        ConfigListItem selectedItem = null;
        // The row index doubles as the stored night-mode value: with a stored mode of 2, row 2 is
        // selected. A stored value that matches no index, such as -1 or one past the last row,
        // selects nothing in the loop, and row 0 is then selected below.
        for (int i = 0; i < modes.length; i++) {
            item = new ConfigListItem();
            item.setDataType(ConfigListItem.TYPE_THM);
            item.setTitle(modes[i]);
            if (i == MMKVHelper.getNightMode()) {
                selectedItem = item;
                item.setSelectionStatus(ConfigListItem.SELECTED);
            }
            configVM.addConfigListItemBean(item);
        }
        if (selectedItem == null) {
            configVM.setSelectionStatus(0);
        }
        configVM.setStatus(BaseVM.STATUS_OK);
        setData(configVM);
    }

    /**
     * Only stores the value; nothing here changes the list or its selection.
     */
    public void saveLanguageSelection(String value) {
        MMKVHelper.saveAppLanguage(value);
    }

    /**
     * Posts even when it is the same ConfigVM object, which still notifies observers.
     */
    public void setData(ConfigVM configVM) {
        data.setValue(configVM);
    }
}
