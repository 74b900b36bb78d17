/*
 * Splits a link's type string into its application part and its profile and kind parameters, then
 * tests whether those mark a catalog or navigation link. RomeUtils parses each link's type this
 * way when it looks for catalog links.
 */
package com.vallezo.android.sdk.rome.data;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.io.Serializable;

public class SyndType implements Serializable {
    public String application;
    public String kind;
    public String profile;

    @Nullable
    public static SyndType parse(String typeString) {
        if (StringUtils.isNullOrEmpty(typeString)) {
            return null;
        }
        SyndType type = new SyndType();
        String[] strings = typeString.split(";");
        // With no ';', the whole string goes to application, so "application/atom+xml" leaves
        // profile and kind null.
        if (strings.length == 1) {
            type.application = strings[0];
        } else {
            // For "application/atom+xml;profile=opds-catalog;kind=navigation", application gets
            // the first segment, profile gets "opds-catalog" and kind gets "navigation", each
            // taken after the last '='.
            for (String value : strings) {
                if (StringUtils.startsWithIgnoreCase(value, "application")) {
                    type.application = value;
                }
                if (StringUtils.startsWithIgnoreCase(value, "profile")) {
                    type.profile = ArraysUtils.getLast(value.split("="));
                }
                if (StringUtils.startsWithIgnoreCase(value, "kind")) {
                    type.kind = ArraysUtils.getLast(value.split("="));
                }
            }
        }
        return type;
    }

    /**
     * Kept out of fastjson output and input so the derived flag is not stored as a property.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isCatalogOrNavigation() {
        // endsWithIgnoreCase gives false for a null profile or kind, so a type with neither
        // parameter is not a catalog.
        return org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(profile, "catalog") ||
                org.apache.commons.lang3.StringUtils.endsWithIgnoreCase(kind, "navigation");
    }
}
