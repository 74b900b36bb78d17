/*
 * Loads configuration text lazily and binds it to a typed object through JSONUtils. Each factory
 * wraps a DataParse source: a Bundle's "args" string, a raw resource by id, or a raw resource by
 * name. A name can also be derived from the device model. The source is read and parsed again on
 * every bindTo call, not when the loader is created.
 */
package com.vallezo.android.sdk.base.utils;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.RawResourceUtil;
import com.vallezo.android.sdk.utils.ResManager;

import java.util.Locale;

public abstract class ConfigLoader {
    public static ConfigLoader loadFrom(ConfigLoader.DataParse dataParse) {
        return new ConfigLoader() {
            @Override
            public <T> T bindTo(TypeReference<T> typeRef) {
                // dataParse.parse() runs here, so each bindTo reads the source again and reflects
                // its current content.
                return JSONUtils.parseObject(dataParse.parse(), typeRef);
            }
        };
    }

    public static ConfigLoader loadFromBundleArgsData(Bundle arguments) {
        return loadFrom(new BundleArgsDataParser(arguments));
    }

    public static ConfigLoader loadFromModelName() {
        // Maps the device model to a raw resource name. For example, a model X-1 becomes x_1 after
        // the dash replacement and lower-casing.
        return loadFromResName(toResName(Build.MODEL));
    }

    public static ConfigLoader loadFromResId(int resId) {
        return loadFrom(new RawDataParser(resId));
    }

    public static ConfigLoader loadFromResName(String resName) {
        // Lower-casing with Locale.US keeps the name independent of the device locale.
        return loadFromResId(ResManager.getIdentifier(resName.toLowerCase(Locale.US), "raw"));
    }

    public abstract <T> T bindTo(TypeReference<T> typeRef);

    public static class BundleArgsDataParser implements ConfigLoader.DataParse {
        private final Bundle bundle;

        public BundleArgsDataParser(@Nullable Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public String parse() {
            // A null bundle yields an empty string. A bundle without an "args" entry yields null
            // from getString.
            return bundle == null ? "" : bundle.getString("args");
        }
    }

    public interface DataParse {
        String parse();
    }

    public static class RawDataParser implements ConfigLoader.DataParse {
        private final int resId;

        public RawDataParser(int id) {
            this.resId = id;
        }

        @Override
        public String parse() {
            return RawResourceUtil.contentOfRawResource(ResManager.getAppContext(), this.resId);
        }
    }

    private static String toResName(String modelName) {
        // replaceAll takes a regex, but a lone "-" is literal there, so every dash becomes an
        // underscore.
        return modelName.replaceAll("-", "_");
    }
}
