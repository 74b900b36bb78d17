/*
 * Builds the app list in stages that all append to the shared appInfoList: execute adds custom
 * entries from extraAppInfos first, then entries for installed packages, then the pre-install
 * placeholders that no installed package replaced, and finally sorts when both sort settings are
 * set. The ignore and test lists, filled by the constructor and setters, decide which installed
 * packages are skipped or handled as test apps. Because handling an installed package removes its
 * entry from preInstallApps, processLoadApplication must run before loadPreInstallApps. Callers
 * configure the request through the setters and add methods before execute, then read the results
 * through the getters.
 */
package com.vallezo.android.sdk.data.request.data.fs;

import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.vallezo.android.sdk.data.AppDataInfo;
import com.vallezo.android.sdk.data.DataManager;
import com.vallezo.android.sdk.data.SortBy;
import com.vallezo.android.sdk.data.SortOrder;
import com.vallezo.android.sdk.utils.ApplicationUtil;
import com.vallezo.android.sdk.utils.Benchmark;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ComparatorUtils;
import com.vallezo.android.sdk.utils.PackageUtils;
import com.vallezo.android.sdk.utils.RawResourceUtil;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsListLoadRequest extends BaseFSRequest {

    private static final String TAG = AppsListLoadRequest.class.getSimpleName();

    private SortBy sortBy;
    private SortOrder sortOrder;

    /**
     * The constructor copies the caller's map here, and it is passed to
     * ApplicationUtil.checkCustomIcon for every entry that goes through addAppInfo.
     */
    private Map<String, String> customizedIconApps = new HashMap<>();
    private List<AppDataInfo> extraAppInfos = new ArrayList<>();
    private List<AppDataInfo> preInstallApps = new ArrayList<>();
    private List<AppDataInfo> appInfoList = new ArrayList<>();
    private String appRemoteIconDir;
    /**
     * Becomes true in processLoadApplication when an installed package is in testAppList and
     * ApplicationUtil.testAppRecordExist returns false for it.
     */
    private boolean testAppExist = false;

    private List<String> ignoreAppList = new ArrayList<>();
    private List<String> testAppList = new ArrayList<>();

    public AppsListLoadRequest(DataManager dataManager, List<String> ignoreApps, List<String> testApps, Map<String, String> customApps) {
        super(dataManager);
        CollectionUtils.safeAddAll(ignoreAppList, ignoreApps);

        CollectionUtils.safeAddAll(testAppList, testApps);

        CollectionUtils.safeAddAllMap(customizedIconApps, customApps);
    }

    /**
     * Custom and installed entries get both icon checks before they are appended; pre-install
     * entries are appended directly in loadPreInstallApps and skip these checks.
     */
    private void addAppInfo(AppDataInfo appDataInfo) {
        ApplicationUtil.checkCustomIcon(getContext(), customizedIconApps, appDataInfo);
        ApplicationUtil.checkIconByTargetDir(appRemoteIconDir, appDataInfo);
        appInfoList.add(appDataInfo);
    }

    /**
     * Removes at most the first entry with a matching package name, and calls
     * addToPreInstallAppFilter only when such an entry was found. The break right after the
     * removal is required, because continuing the for-each loop over a list that was just modified
     * would throw ConcurrentModificationException.
     */
    private void removePreInstallApp(String pkgName) {
        for (AppDataInfo appInfo : preInstallApps) {
            if (StringUtils.safelyEquals(pkgName, appInfo.packageName)) {
                preInstallApps.remove(appInfo);
                ApplicationUtil.addToPreInstallAppFilter(pkgName);
                break;
            }
        }
    }

    private void sortList(List<AppDataInfo> list, SortBy sortBy, SortOrder sortOrder) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        // The elapsed time is logged at warning level whichever branch runs, including the default
        // case that changes nothing.
        Benchmark benchmark = new Benchmark();
        // execute calls this only after hasSortSettings returns true, so sortBy is not null here,
        // which the switch needs. Values other than Name and InstallTime leave the order
        // unchanged.
        switch (sortBy) {
            case Name:
                sortListByName(list, sortOrder);
                break;
            case InstallTime:
                sortListByInstallTime(list, sortOrder);
                break;
            default:
                break;
        }
        Log.w(TAG, "Sort duration:" + benchmark.duration() + "ms");
    }

    private boolean hasSortSettings() {
        return sortBy != null && sortOrder != null;
    }

    private void loadCustomAppInfos() {
        for (AppDataInfo appInfo : extraAppInfos) {
            // A clone is passed rather than the stored entry, and a null result drops it. Ignore
            // matching here compares the launch name from getAppInfoLaunchName, while
            // processLoadApplication compares package names.
            AppDataInfo appDataInfo = ApplicationUtil.getCustomAppDataInfo(getContext(), appInfo.clone());
            if (appDataInfo == null || ignoreAppList.contains(ApplicationUtil.getAppInfoLaunchName(appDataInfo))) {
                continue;
            }
            addAppInfo(appDataInfo);
        }
    }

    private void loadPreInstallApps() {
        if (CollectionUtils.isNullOrEmpty(preInstallApps)) {
            return;
        }
        // Entries whose package name is in the pre-install filter are dropped first. The rest are
        // not checked against ignoreAppList and do not go through addAppInfo.
        ArrayList<AppDataInfo> keptApps = new ArrayList<>();
        for (AppDataInfo appDataInfo : preInstallApps) {
            if (!ApplicationUtil.isPreInstallFilterApp(appDataInfo.packageName)) {
                keptApps.add(appDataInfo);
            }
        }
        for (AppDataInfo appDataInfo : keptApps) {
            AppDataInfo appInfo = appDataInfo.clone();
            // labelName is used as a string resource name; when the lookup gives a blank result,
            // the stored labelName is kept as the label.
            String name = RawResourceUtil.getStringByResourceName(getContext(), appInfo.labelName);
            if (StringUtils.isNotBlank(name)) {
                appInfo.labelName = name;
            }
            appInfo.iconDrawable = RawResourceUtil.getDrawableByResourceName(getContext(), appInfo.iconDrawableName);
            appInfoList.add(appInfo);
        }
    }

    /**
     * Collections.sort is stable and sorts in place, so entries the comparator ranks as equal keep
     * their current relative order.
     */
    public static void sortListByInstallTime(List<AppDataInfo> appDataList, final SortOrder sortOrder) {
        Collections.sort(appDataList, new Comparator<AppDataInfo>() {
            @Override
            public int compare(AppDataInfo o1, AppDataInfo o2) {
                return ComparatorUtils.appDataInfoComparator(o1, o2, sortOrder);
            }
        });
    }

    /**
     * Because sorting runs last in execute, pre-install entries are compared by their labels
     * resolved from resources, not by their resource names.
     */
    public static void sortListByName(List<AppDataInfo> appDataList, final SortOrder sortOrder) {
        Collections.sort(appDataList, new Comparator<AppDataInfo>() {
            @Override
            public int compare(AppDataInfo o1, AppDataInfo o2) {
                return ComparatorUtils.stringComparator(o1.labelName, o2.labelName, sortOrder);
            }
        });
    }

    /**
     * Only entries added before execute are loaded, and repeated calls accumulate.
     */
    public void addExtraAppData(List<AppDataInfo> list) {
        CollectionUtils.safeAddAll(this.extraAppInfos, list);
    }

    public void addPreInstallApp(List<AppDataInfo> apps) {
        CollectionUtils.safeAddAll(this.preInstallApps, apps);
    }

    @Override
    public void execute(DataManager dataManager) throws Exception {
        // Order matters: custom entries come first, installed packages then remove their
        // pre-install counterparts, and only the leftovers are added here. Sorting runs last over
        // everything. appInfoList is never cleared, so a second execute appends every entry again.
        loadCustomAppInfos();
        processLoadApplication();
        loadPreInstallApps();
        if (hasSortSettings()) {
            sortList(appInfoList, sortBy, sortOrder);
        }
    }

    /**
     * When addAll is false, the names join the ignore list, and the argument must then be non-null
     * because ArrayList.addAll throws on null. When addAll is true, the call changes nothing.
     */
    public void filterAppByPreference(boolean addAll, List<String> ignoreAppList) {
        if (!addAll) {
            this.ignoreAppList.addAll(ignoreAppList);
        }
    }

    public List<AppDataInfo> getAppInfoList() {
        return appInfoList;
    }

    public String getAppRemoteIconDir() {
        return appRemoteIconDir;
    }

    public Map<String, String> getCustomizedIconAppsMap() {
        return customizedIconApps;
    }

    public List<String> getIgnoreAppList() {
        return ignoreAppList;
    }

    public List<AppDataInfo> getPreInstallApps() {
        return preInstallApps;
    }

    public List<String> getTestAppList() {
        return testAppList;
    }

    public boolean isTestAppExist() {
        return testAppExist;
    }

    /**
     * Packages in ignoreAppList are skipped before anything else, so their pre-install entries
     * stay. A package in testAppList is skipped when a test-app record exists; otherwise it sets
     * testAppExist and is built from its PackageInfo alone, while every other package is built
     * with the launcher resolve list as well.
     */
    public void processLoadApplication() throws Exception {
        final List<PackageInfo> installedPackages = PackageUtils.getInstalledPackages(getContext());
        final List<ResolveInfo> resolveInfoList = ApplicationUtil.getLaunchResolveInfoList(getContext().getPackageManager());

        for (PackageInfo pkg : installedPackages) {
            final String packageName = pkg.applicationInfo.packageName;

            if (CollectionUtils.safelyContains(ignoreAppList, packageName)) {
                continue;
            }
            final AppDataInfo appDataInfo;
            if (CollectionUtils.safelyContains(testAppList, packageName)) {
                if (ApplicationUtil.testAppRecordExist(getContext(), packageName)) {
                    continue;
                } else {
                    testAppExist = true;
                    appDataInfo = ApplicationUtil.appDataFromPackageInfo(getContext(), pkg);
                }
            } else {
                appDataInfo = ApplicationUtil.appDataFromPackageInfo(getContext(), resolveInfoList, pkg);
            }
            // Every installed package that reaches this point removes its pre-install entry, even
            // when appDataInfo is null and nothing is added for it.
            removePreInstallApp(packageName);
            if (appDataInfo != null) {
                addAppInfo(appDataInfo);
            }
        }
    }

    public void setAppRemoteIconDir(String appRemoteIconDir) {
        this.appRemoteIconDir = appRemoteIconDir;
    }

    /**
     * Appends to the names given to the constructor rather than replacing them; a null argument
     * throws.
     */
    public void setFilterAppList(List<String> ignoreAppList) {
        this.ignoreAppList.addAll(ignoreAppList);
    }

    /**
     * Both values must be non-null for execute to sort; leaving either one null skips sorting.
     */
    public void setSort(SortBy sortBy, SortOrder sortOrder) {
        this.sortBy = sortBy;
        this.sortOrder = sortOrder;
    }

    public AppsListLoadRequest setTestAppExist(boolean testAppExist) {
        this.testAppExist = testAppExist;
        return this;
    }

}
