/*
 * Tracks which server the SDK talks to, storing the chosen server and the list of known servers as
 * JSON strings in system config and caching the list in memory. getServerList parses the stored
 * list on first use, fills in missing shop and Couchbase hosts from built-in defaults, and adds
 * three built-in servers when the list is empty. getCurrentServer parses the stored current server
 * and swaps it for the matching list entry, or picks a server by device language when nothing is
 * stored. A shared instance is reached through the nested holder.
 */
package com.vallezo.android.sdk.data.utils;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.Host;
import com.vallezo.android.sdk.data.ServerInfo;
import com.vallezo.android.sdk.data.provider.SystemConfigProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.LocaleUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.List;
import java.util.Locale;

public class ServerUtils {

    private final String currentServerKey = "onyx_current_server_key";
    private final String serverListKey = "onyx_server_list_key";
    private final String serverListLoadedKey = "onyx_server_list_is_loaded_v3";
    /**
     * Null means not yet read from storage; clearServerList resets it so the next getServerList
     * call parses the stored JSON again.
     */
    private List<ServerInfo> serverList;
    /**
     * Created once per instance on first use and reused as the fallback when the locale is
     * Chinese.
     */
    private ServerInfo chineseServer;
    private ServerInfo americaServer;

    public ServerUtils() {

    }

    public static ServerUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    public void clearServerList() {
        serverList = null;
    }

    private ServerInfo getDefaultAmericaServer() {
        if (americaServer == null) {
            americaServer = ServerInfo.createDefaultAmericaServer();
        }
        return americaServer;
    }

    /**
     * Returns the list entry equal to the stored server, so callers see the list's fields rather
     * than the stored copy's; with no match, or an empty list, the stored object itself is
     * returned.
     */
    private ServerInfo findMatchingServer(@NonNull ServerInfo serverAddress) {
        if (CollectionUtils.isNullOrEmpty(getServerList())) {
            return serverAddress;
        }
        for (ServerInfo nodeInfo : getServerList()) {
            if (serverAddress.isSameServer(nodeInfo)) {
                return nodeInfo;
            }
        }
        return serverAddress;
    }

    private void saveString(String key, String value) {
        SystemConfigProvider.setStringValue(ResManager.getAppContext(), key, value);
    }

    private void saveBoolean(String key, boolean value) {
        SystemConfigProvider.setBooleanValue(ResManager.getAppContext(), key, value);
    }

    /**
     * Only rewrites the stored list when at least one field was filled, so a complete list causes
     * no write.
     */
    private void fillMissingUrls(List<ServerInfo> list) {
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        boolean needUpdate = false;
        for (ServerInfo serverInfo : list) {
            if (serverInfo == null) {
                continue;
            }
            if (StringUtils.isNullOrEmpty(serverInfo.getBookShopBaseUrl())) {
                serverInfo.setShopBookApiBaseUrl(getShopBookHost(serverInfo));
                needUpdate = true;
            }

            if (StringUtils.isNullOrEmpty(serverInfo.getOnyxCouchbaseWSSHost())) {
                serverInfo.setOnyxCouchbaseWSSHost(getCouchbaseHost(serverInfo));
                needUpdate = true;
            }
        }
        if (needUpdate) {
            saveString(serverListKey, JSONUtils.toJson(list));
        }
    }

    /**
     * A server matching none of the three defaults gets the test shop host; for example, one equal
     * to the default Vietnam server gets the Vietnam host.
     */
    private String getShopBookHost(ServerInfo serverInfo) {
        if (serverInfo.isSameServer(ServerInfo.createDefaultAmericaServer())) {
            return Host.DEFAULT_AMERICAN_SHOP_BOOK_HOST;
        }
        if (serverInfo.isSameServer(ServerInfo.createDefaultChineseServer())) {
            return Host.DEFAULT_CHINESE_SHOP_BOOK_HOST;
        }
        if (serverInfo.isSameServer(ServerInfo.createDefaultVietnamServer())) {
            return Host.DEFAULT_VIETNAM_HOST;
        }
        return Host.DEFAULT_TEST_SHOP_BOOK_HOST;
    }

    /**
     * The Vietnam server shares the American Couchbase host, and any unrecognised server falls
     * back to the Chinese one.
     */
    private String getCouchbaseHost(ServerInfo serverInfo) {
        if (serverInfo.isSameServer(ServerInfo.createDefaultAmericaServer())) {
            return Host.DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST;
        }
        if (serverInfo.isSameServer(ServerInfo.createDefaultChineseServer())) {
            return Host.DEFAULT_CHINESE_COUCH_BASE_WSS_HOST;
        }
        if (serverInfo.isSameServer(ServerInfo.createDefaultVietnamServer())) {
            return Host.DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST;
        }
        return Host.DEFAULT_CHINESE_COUCH_BASE_WSS_HOST;
    }

    private String getString(String key) {
        return SystemConfigProvider.getStringValue(ResManager.getAppContext(), key);
    }

    private boolean getBoolean(String key) {
        return SystemConfigProvider.getBooleanValue(ResManager.getAppContext(), key);
    }

    private ServerInfo getDefaultChineseServer() {
        if (chineseServer == null) {
            chineseServer = ServerInfo.createDefaultChineseServer();
        }
        return chineseServer;
    }

    /**
     * The first list entry whose language equals the device language wins; for example, with
     * device language "vi" and an entry whose lang is "vi", that entry is returned, otherwise the
     * Chinese or American default chosen from the locale.
     */
    private ServerInfo getServerByLocale() {
        ServerInfo defaultServer = LocaleUtils.isChinese() ? getDefaultChineseServer() : getDefaultAmericaServer();
        String currentLang = Locale.getDefault().getLanguage();
        for (ServerInfo serverInfo : getServerList()) {
            if (StringUtils.safelyEquals(serverInfo.getLang(), currentLang)) {
                defaultServer = serverInfo;
                break;
            }
        }
        return defaultServer;
    }

    /**
     * Writing the filled server back under the current-server key means the next parse already has
     * the URL.
     */
    private void ensureShopBookUrl(ServerInfo serverInfo) {
        if (serverInfo != null && StringUtils.isNullOrEmpty(serverInfo.getBookShopBaseUrl())) {
            serverInfo.setShopBookApiBaseUrl(getShopBookHost(serverInfo));
            updateCurrentServer(serverInfo);
        }
    }

    public Locale getCurrentLocale() {
        return LocaleUtils.getLocaleByLang(getCurrentServer().getLang());
    }

    public ServerInfo getCurrentServer() {
        final ServerInfo info = JSONUtils.parseObject(getString(currentServerKey), ServerInfo.class);
        // Runs on the parsed copy before matching, so a matching list entry is returned in its own
        // state, not the filled copy.
        ensureShopBookUrl(info);
        return info != null ? findMatchingServer(info) : getServerByLocale();
    }

    public List<ServerInfo> getServerList() {
        if (serverList == null) {
            serverList = JSONUtils.toList(getString(serverListKey), ServerInfo.class);
            fillMissingUrls(serverList);
        }
        // nothing stored yet: fall back to the built-in servers
        if (serverList.size() == 0) {
            serverList.add(ServerInfo.createDefaultChineseServer());
            serverList.add(ServerInfo.createDefaultAmericaServer());
            serverList.add(ServerInfo.createDefaultVietnamServer());
        }
        return serverList;
    }

    public boolean isChineseServer() {
        // A prefix test on the language, unlike isEnabledStatisticsServer, which compares the
        // whole language string.
        return StringUtils.startsWithIgnoreCase(getCurrentServer().getLang(), Locale.CHINESE.getLanguage());
    }

    public boolean isCurrentServer(final String serverId) {
        return StringUtils.safelyEqualsIgnoreCase(serverId, getCurrentServer().getServerId());
    }

    public boolean isEnabledStatisticsServer() {
        if (StringUtils.isEquals(getCurrentServer().getLang(), Locale.CHINESE.getLanguage())) {
            return true;
        }
        return false;
    }

    public boolean isLoaded() {
        return getBoolean(serverListLoadedKey);
    }

    public boolean isUSAServer() {
        return StringUtils.startsWithIgnoreCase(getCurrentServer().getLang(), Locale.US.getLanguage());
    }

    public void updateCurrentServer(final ServerInfo info) {
        final String value = JSONUtils.toJson(info);
        saveString(currentServerKey, value);
    }

    public void updateServerList(final List<ServerInfo> list) {
        // A null or empty list is ignored, so this call can never clear the stored list or the
        // cache.
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        serverList = list;
        final String value = JSONUtils.toJson(list);
        saveString(serverListKey, value);
        // The loaded flag is written once and nothing here resets it.
        if (!isLoaded()) {
            saveBoolean(serverListLoadedKey, true);
        }
    }

    /**
     * The instance is built when the holder class is first initialised; the public constructor
     * still lets callers make separate instances with their own caches.
     */
    public static class InstanceHolder {

        private static ServerUtils instance = new ServerUtils();

        private InstanceHolder() {
        }

        public static ServerUtils getInstance() {
            return instance;
        }
    }
}
