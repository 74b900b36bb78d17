/*
 * Reads and clears server records kept as JSON strings in SystemConfigProvider, with one key for
 * the list of known servers and another for the current server. The load methods parse those
 * strings with JSONUtils, and cleanUpServerInDB overwrites both keys with empty strings.
 */
package com.vallezo.android.sdk.data.utils;

import com.vallezo.android.sdk.data.ServerInfo;
import com.vallezo.android.sdk.data.provider.SystemConfigProvider;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class ClusterUtils {

    /**
     * A server id that is null, or any id other than the fixed test id, gives false.
     */
    public static boolean isTestCluster(String serverId) {
        return StringUtils.safelyEquals(serverId, "test_server_id");
    }

    public static boolean isCBTestCluster(String serverId) {
        return StringUtils.safelyEquals(serverId, "couch_base_test_server_id");
    }

    public static void cleanUpServerInDB() {
        Debug.d(ClusterUtils.class, "cleanUpServerInDB");
        SystemConfigProvider.setStringValue(ResManager.getAppContext(), "onyx_server_list_key", "");
        SystemConfigProvider.setStringValue(ResManager.getAppContext(), "onyx_current_server_key", "");
    }

    @Nullable
    public static ServerInfo loadCurrentServerFromDB() {
        // parseObject's result is passed straight through, and the @Nullable marks that callers
        // must handle a missing current server.
        String json = SystemConfigProvider.getStringValue(ResManager.getAppContext(), "onyx_current_server_key");
        return JSONUtils.parseObject(json, ServerInfo.class);
    }

    public static List<ServerInfo> loadServerListFromDB() {
        String json = SystemConfigProvider.getStringValue(ResManager.getAppContext(), "onyx_server_list_key");
        return JSONUtils.toList(json, ServerInfo.class);
    }

}
