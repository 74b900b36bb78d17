/*
 * Generic container activity that shows one settings fragment, chosen by an integer flag in the
 * intent. A static table maps each flag to a fragment class. startActivity writes the flag into
 * the intent. initFragments looks the flag up and loads that class as the container root, unless
 * one is already attached.
 */
package com.vallezo.android.boox.account.setting;

import android.content.Context;
import android.content.Intent;

import com.vallezo.android.boox.account.faq.FAQExplainListFragment;
import com.vallezo.android.boox.account.manage.AccountManagerFragment;
import com.vallezo.android.boox.common.base.ContainerActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;
import com.vallezo.android.sdk.utils.ActivityUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigActivity extends ContainerActivity {

    public static final int FGM_SERVER = 0x0001;
    public static final int FGM_LANGUAGE = 0x0002;
    public static final int FGM_THEME = 0x0003;
    public static final int FGM_FAQ = 0x0004;
    public static final int FGM_SYNC = 0x0005;
    public static final int FGM_ACCOUNT_MANAGER = 0x0006;
    /**
     * Raw Class map filled once in the static block with six entries; only these flags resolve to
     * a fragment.
     */
    private static final Map<Integer, Class> FRAGMENT_CLASSES = new HashMap<>();
    public static final String KEY_DATA_FGM_FLAG = "key_data_fgm_flag";

    static {
        FRAGMENT_CLASSES.put(FGM_SERVER, ServerListFragment.class);
        FRAGMENT_CLASSES.put(FGM_LANGUAGE, LanguageListFragment.class);
        FRAGMENT_CLASSES.put(FGM_THEME, ThemeListFragment.class);
        FRAGMENT_CLASSES.put(FGM_FAQ, FAQExplainListFragment.class);
        FRAGMENT_CLASSES.put(FGM_SYNC, SyncSettingFragment.class);
        FRAGMENT_CLASSES.put(FGM_ACCOUNT_MANAGER, AccountManagerFragment.class);
    }

    @Override
    public void initFragments() {
        // A missing flag defaults to the server list, while an unknown flag yields null from the
        // map, and showFragment then shows nothing.
        final int type = getIntent().getIntExtra(KEY_DATA_FGM_FLAG, FGM_SERVER);
        Class clazz = FRAGMENT_CLASSES.get(type);
        showFragment(clazz);
    }

    private void showFragment(Class clazz) {
        if (clazz == null) {
            return;
        }
        // Skips loading when the fragment already exists, so recreation does not add a duplicate
        // root.
        if (findFragment(clazz) != null) {
            return;
        }
        FragmentHelper.loadContainerRootFragment(this, clazz, null);
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, ConfigActivity.class);
        intent.putExtra(KEY_DATA_FGM_FLAG, type);
        ActivityUtil.startActivitySafely(context, intent);
    }
}
