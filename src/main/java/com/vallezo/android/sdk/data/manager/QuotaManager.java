/*
 * Keeps one process-wide cache of permission quota info by target, fills it through load actions
 * and answers lookups and enable checks from it. Setup is init(tag): it stores the tag, installs a
 * remote account provider, forces a server reload on every account change, and loads permissions
 * once the account arrives. The list form of updateCache merges each entry and then broadcasts the
 * whole cache with the tag. Account, cloud and cluster getters only delegate to shared singletons.
 */
package com.vallezo.android.sdk.data.manager;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.account.AccountDataBundle;
import com.vallezo.android.sdk.data.action.permission.CheckPermissionQuotaAction;
import com.vallezo.android.sdk.data.action.permission.LoadPermissionInfoAction;
import com.vallezo.android.sdk.data.action.permission.ReportQuotaUsageAction;
import com.vallezo.android.sdk.data.cluster.ClusterManager;
import com.vallezo.android.sdk.data.model.account.OnyxAccountModel;
import com.vallezo.android.sdk.data.model.permission.PermissionInfoBean;
import com.vallezo.android.sdk.data.model.permission.PermissionMap;
import com.vallezo.android.sdk.data.provider.account.AccountProviderBase;
import com.vallezo.android.sdk.data.provider.account.RemoteAccountProvider;
import com.vallezo.android.sdk.rx.RxCallback;
import com.vallezo.android.sdk.utils.BroadcastHelper;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class QuotaManager {
    /**
     * Created eagerly, so tag stays null until init runs and loads made before then build their
     * action with a null tag.
     */
    private static QuotaManager instance = new QuotaManager();
    private String tag;
    public static final String SYNC_QUOTA_CACHE_ACTION = "com.vallezo.data.sync_quota_cache";
    public static final String KEY_QUOTA_RESULT = "key_quota_result";
    public static final String KEY_BUNDLE_EXTRA = "key_extra_bundle";
    public static final String KEY_TAG = "key_tag";


    public static QuotaManager getInstance() {
        return instance;
    }

    /**
     * Each call runs AccountDataBundle.init again and adds another account-change subscription, so
     * it belongs at startup.
     */
    public static void init(String tag) {
        getInstance().tag = tag;
        getInstance().initAccountBundle();

    }

    private final PermissionMap permissionMap = new PermissionMap();

    private QuotaManager() {

    }

    private void initAccountBundle() {
        AccountDataBundle.init(new RemoteAccountProvider());
        // retry() resubscribes after a failed reload, so later account changes still trigger a
        // reload; the subscription is not stored.
        getAccountDataBundle().createChangeObservable().flatMap((AccountDataBundle bundle) -> reloadPermissionInfo(bundle)).retry().subscribe();
        getAccountDataBundle().loadOnyxAccount(new RxCallback<OnyxAccountModel>() {
            @Override
            public void onNext(@NonNull OnyxAccountModel onyxAccountModel) {
                // The first load after the account arrives does not force a server request.
                loadPermissionInfo().subscribe();
            }
        });
    }

    public Observable<ReportQuotaUsageAction> reportUsage(String target, int usable) {
        return new ReportQuotaUsageAction(target, usable).build();
    }

    public Observable<CheckPermissionQuotaAction> checkQuotaPermission(String permission) {
        return new CheckPermissionQuotaAction(permission).build();
    }

    public boolean isCacheOutOfDate() {
        return permissionMap.isCacheOutOfDate();
    }

    public Observable<LoadPermissionInfoAction> loadPermissionInfo() {
        return loadPermissionInfo(false);
    }

    public Observable<LoadPermissionInfoAction> loadPermissionInfo(boolean forceRequest) {
        return new LoadPermissionInfoAction(tag).setForceRequestServer(forceRequest).build();
    }

    /**
     * Forces a server request only when the tag changes: with stored tag "a", passing "a" gives
     * false, while passing "b" gives true and makes "b" the tag for later loads and broadcasts.
     */
    public Observable<LoadPermissionInfoAction> loadPermissionInfo(String tag) {
        boolean needRequest = !StringUtils.safelyEquals(this.tag, tag);
        this.tag = tag;
        return new LoadPermissionInfoAction(tag).setForceRequestServer(needRequest).build();
    }

    public boolean containsTarget(String target) {
        return permissionMap.containsTarget(target);
    }

    /**
     * Ignores the bundle and always forces a server request.
     */
    private ObservableSource reloadPermissionInfo(AccountDataBundle accountDataBundle) throws Exception {
        return loadPermissionInfo(true);

    }

    /**
     * Broadcasts once, after all merges, and still broadcasts when the list is empty; a null list
     * throws from the loop.
     */
    public void updateCache(List<PermissionInfoBean> permissionInfoList) {
        for (PermissionInfoBean permissionInfoBean : permissionInfoList) {
            permissionMap.updatePermissionInfo(permissionInfoBean);
        }
        sendQuotaBroadcast();
    }

    /**
     * Merges a single entry without broadcasting, so receivers are not told of this change.
     */
    public void updateCache(PermissionInfoBean permissionInfoBean) {
        permissionMap.updatePermissionInfo(permissionInfoBean);
    }

    public PermissionInfoBean getTargetPermission(String target) {
        return permissionMap.getTargetPermission(target);
    }

    public PermissionInfoBean getTargetPermissionIgnoreCase(String target) {
        return permissionMap.getTargetPermissionIgnoreCase(target);
    }

    public boolean isEnabled(String target) {
        // Uses 0 as the usable amount.
        return isEnabled(target, 0);
    }

    public boolean isEnabled(String target, int usable) {
        return permissionMap.isTargetEnabled(target, usable);
    }

    public void sendQuotaBroadcast() {
        Intent intent = new Intent(SYNC_QUOTA_CACHE_ACTION);
        Bundle bundle = new Bundle();
        // The raw cast requires getPermissionInfoList to return an ArrayList instance; it carries
        // the whole cache, not just the entries just merged.
        bundle.putParcelableArrayList(KEY_QUOTA_RESULT, (ArrayList) permissionMap.getPermissionInfoList());
        intent.putExtra(KEY_BUNDLE_EXTRA, bundle);
        // Lets receivers match the cached data to the tag it was loaded for.
        intent.putExtra(KEY_TAG, tag);
        BroadcastHelper.sendBroadcast(ResManager.getAppContext(), intent);
    }

    public AccountDataBundle getAccountDataBundle() {
        return AccountDataBundle.getInstance();
    }

    public OnyxAccountModel getOnyxAccount() {
        return getAccountDataBundle().getOnyxAccount();
    }

    public CloudManager getCloudManager() {
        return getAccountDataBundle().getCloudManager();
    }

    public String getTag() {
        return tag;
    }

    public AccountProviderBase getAccountProvider() {
        return getAccountDataBundle().getAccountProvider();
    }

    public ClusterManager getClusterManager() {
        return ClusterManager.getInstance();
    }
}
