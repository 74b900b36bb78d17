/*
 * Fills the entries of a single-choice settings list (servers, languages or theme modes) inside
 * one ConfigVM published through LiveData. Each loader adds ConfigListItemBean entries of one data
 * type, marks the entry matching the current setting as SELECTED, sets status OK and republishes
 * the same object. The server loader fetches cluster infos asynchronously and fills the list only
 * when it is empty. The language loader clears the list first, and the theme loader appends
 * without clearing.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.bean.ConfigListItemBean;
import com.vallezo.android.boox.account.data.ConfigVM;
import com.vallezo.android.boox.cluster.ClusterInfo;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.cluster.action.GetClusterInfosAction;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;

public class ConfigViewModel extends AndroidViewModel {
    private MutableLiveData<ConfigVM> data;

    public ConfigViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application);
        if (data == null) {
            data = new MutableLiveData<>();
        }
        ConfigVM vm = new ConfigVM();
        setData(vm);
    }


    /**
     * Empties the list without calling setData, so observers are not notified until the next load
     * publishes.
     */
    public void clearListData() {
        ConfigVM vm = getData().getValue();
        vm.getConfigListItemBeans().clear();
    }

    public MutableLiveData<ConfigVM> getData() {
        return data;
    }

    private void onClusterInfosLoaded(List<ClusterInfo> clusterInfos) throws Exception {
        ConfigVM vm = getData().getValue();
        // Returns without publishing when the fetched list is blank or the state already holds
        // entries, so a repeated load adds no duplicates.
        if (!CollectionUtils.isNonBlank(clusterInfos) || !CollectionUtils.isNullOrEmpty(vm.getConfigListItemBeans())) {
            return;
        }
        // In debug mode a test server entry goes first. It is listed but not saved through
        // ClusterManager.
        if (Debug.getDebug()) {
            ClusterInfo testClusterInfo = ClusterInfo.createTestServer();
            ConfigListItemBean testConfigListItemBean = new ConfigListItemBean();
            testConfigListItemBean.setTitle(testClusterInfo.getRegion());
            testConfigListItemBean.setRegion(testClusterInfo.getRegion());
            testConfigListItemBean.setLang(testClusterInfo.getLang());
            testConfigListItemBean.setDataType(ConfigListItemBean.TYPE_SERVER);
            vm.addConfigListItemBean(testConfigListItemBean);
        }
        for (ClusterInfo clusterInfo : clusterInfos) {
            // A cluster whose region is "VN" is skipped entirely: it is neither saved nor listed.
            if (clusterInfo.getRegion().equals("VN")) {
                continue;
            }
            ClusterManager.getInstance().saveCluster(clusterInfo);
            ConfigListItemBean configListItemBean = new ConfigListItemBean();
            configListItemBean.setTitle(clusterInfo.getRegion());
            configListItemBean.setRegion(clusterInfo.getRegion());
            configListItemBean.setLang(clusterInfo.getLang());
            configListItemBean.setDataType(ConfigListItemBean.TYPE_SERVER);
            vm.addConfigListItemBean(configListItemBean);
        }
        // The first entry whose region equals the current cluster's region is selected and the
        // loop stops, so at most one entry is marked.
        for (ConfigListItemBean item : vm.getConfigListItemBeans()) {
            if (ClusterManager.getInstance().getCurrentCluster().getRegion().equals(item.getRegion())) {
                item.setSelectionStatus(ConfigListItemBean.SELECTED);
                break;
            }
        }
        vm.setStatus(BaseVM.STATUS_OK);
        setData(vm);
    }

    private void onClusterInfosError(Throwable throwable) throws Exception {
        // On failure only the status changes to error; the entry list keeps whatever it held.
        ConfigVM vm = getData().getValue();
        vm.setStatus(BaseVM.STATUS_ERROR);
        setData(vm);
    }

    @SuppressLint("CheckResult")
    public void loadClusterInfos() {
        // The returned disposable is not kept, which is what the CheckResult suppression covers.
        new GetClusterInfosAction().setContext(getApplication().getApplicationContext()).build()
                .subscribe(this::onClusterInfosLoaded, this::onClusterInfosError);
    }

    public void loadLanguages(Context context) {
        // Each array element is a JSON string parsed into a bean that already holds its lang code
        // and title.
        String[] languages = context.getResources().getStringArray(R.array.languages);
        ConfigVM vm = getData().getValue();
        vm.getConfigListItemBeans().clear();
        for (String language : languages) {
            ConfigListItemBean configListItemBean =
                    JSONUtils.toBean(language, ConfigListItemBean.class);
            configListItemBean.setDataType(ConfigListItemBean.TYPE_LANG);
            // With no saved app language, the entry matching the system locale's language is
            // selected. Otherwise the entry equal to the saved code is selected. Example: nothing
            // saved and system language "de" selects the entry whose lang is "de".
            if (StringUtils.isNullOrEmpty(MMKVHelper.getAppLanguage()) &&
                    ConfigUtils.getSystemConfigLocale().getLanguage().equals(configListItemBean.getLang())) {
                configListItemBean.setSelectionStatus(ConfigListItemBean.SELECTED);
            } else if (MMKVHelper.getAppLanguage().equals(configListItemBean.getLang())) {
                configListItemBean.setSelectionStatus(ConfigListItemBean.SELECTED);
            }
            vm.addConfigListItemBean(configListItemBean);
        }
        vm.setStatus(BaseVM.STATUS_OK);
        setData(vm);
    }

    public void loadThemeModes(Context context) {
        String[] themeModes = context.getResources().getStringArray(R.array.theme_modes);
        ConfigVM vm = getData().getValue();
        // Selection is by index: a stored night mode of 1 selects the second theme entry. Entries
        // are appended to whatever the list already holds.
        for (int i = 0; i < themeModes.length; i++) {
            String mode = themeModes[i];
            ConfigListItemBean configListItemBean = new ConfigListItemBean();
            configListItemBean.setTitle(mode);
            if (i == MMKVHelper.getNightMode()) {
                configListItemBean.setSelectionStatus(ConfigListItemBean.SELECTED);
            }
            configListItemBean.setDataType(ConfigListItemBean.TYPE_THM);
            vm.addConfigListItemBean(configListItemBean);
        }
        vm.setStatus(BaseVM.STATUS_OK);
        setData(vm);
    }

    public void saveLanguageSelection(String language) {
        // Only persists the code; the list and its selection stay as they are until the languages
        // are loaded again.
        MMKVHelper.saveAppLanguage(language);
    }

    /**
     * Uses setValue, so it must run on the main thread; it republishes the same ConfigVM
     * reference.
     */
    public void setData(ConfigVM vm) {
        data.setValue(vm);
    }
}
