/*
 * Decides whether a language-gated feature is on for a cluster. A static table maps each Feature
 * to the language codes that enable it, and supportFeature checks the cluster's language against
 * that set. The no-argument helpers ask ClusterManager for the current cluster on every call, so
 * their answers follow cluster changes without caching. The overloads that take a ClusterInfo let
 * callers test a cluster other than the current one.
 */
package com.vallezo.android.sdk.data.cluster;

import com.vallezo.android.sdk.data.cluster.model.ClusterInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ClusterFeatures {

    public enum Feature {
        WECHAT,
        SPEECH_TO_TEXT,
        LUNAR,
        CHINA_FESTIVAL,
        CN_SHOPS
    }

    /**
     * Filled once in the static block below and not changed afterwards; at present every feature
     * maps only to the Chinese code "zh".
     */
    private final static Map<Feature, Set<String>> featureLanguages = new HashMap<>();

    static {
        Set<String> wechat = new HashSet<>();
        wechat.add(Locale.CHINESE.getLanguage());
        featureLanguages.put(Feature.WECHAT, wechat);

        Set<String> speechToText = new HashSet<>();
        speechToText.add(Locale.CHINESE.getLanguage());
        featureLanguages.put(Feature.SPEECH_TO_TEXT, speechToText);

        Set<String> lunarSet = new HashSet<>();
        lunarSet.add(Locale.CHINESE.getLanguage());
        featureLanguages.put(Feature.LUNAR, lunarSet);

        Set<String> festivalSet = new HashSet<>();
        festivalSet.add(Locale.CHINESE.getLanguage());
        featureLanguages.put(Feature.CHINA_FESTIVAL, festivalSet);

        Set<String> shopsSet = new HashSet<>();
        shopsSet.add(Locale.CHINESE.getLanguage());
        featureLanguages.put(Feature.CN_SHOPS, shopsSet);
    }

    public static boolean supportChinaBookShops() {
        return supportFeature(ClusterManager.getCurrentCluster(), Feature.CN_SHOPS);
    }

    public static boolean supportChinaFestival() {
        return supportFeature(ClusterManager.getCurrentCluster(), Feature.CHINA_FESTIVAL);
    }

    public static boolean supportFeature(ClusterInfo clusterInfo, Feature feature) {
        Set<String> langCodes = featureLanguages.get(feature);
        // A feature with no entry yields false. The match is an exact String equality against
        // getLang(), so "zh" matches but "zh_CN" or "ZH" would not. clusterInfo must be non-null.
        return langCodes != null && langCodes.contains(clusterInfo.getLang());
    }

    public static boolean supportLunar() {
        return supportFeature(ClusterManager.getCurrentCluster(), Feature.LUNAR);
    }

    public static boolean supportSpeechToText() {
        return supportFeature(ClusterManager.getCurrentCluster(), Feature.SPEECH_TO_TEXT);
    }

    public static boolean supportWechat() {
        return supportFeature(ClusterManager.getCurrentCluster(), Feature.WECHAT);
    }

    public static boolean supportSpeechToText(ClusterInfo clusterInfo) {
        return supportFeature(clusterInfo, Feature.SPEECH_TO_TEXT);
    }

    public static boolean supportWechat(ClusterInfo clusterInfo) {
        return supportFeature(clusterInfo, Feature.WECHAT);
    }
}
