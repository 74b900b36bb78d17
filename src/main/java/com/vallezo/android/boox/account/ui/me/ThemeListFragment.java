/*
 * Theme mode list: loadListData asks the view model for the theme modes, and a click on row N
 * stores N as the night mode, then applies the night mode that THEME_NIGHT_MODE_MAP gives for
 * THEME_NODE_KEYS entry N.
 */
package com.vallezo.android.boox.account.ui.me;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatDelegate;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.event.ConfigsEvent;
import com.vallezo.android.boox.common.Constant;
import com.vallezo.android.boox.common.utils.MMKVHelper;

public class ThemeListFragment extends BaseConfigFragment {

    private int getNightModeForTheme(@IdRes int themeId) {
        // A theme id missing from the map yields -1, which AppCompatDelegate treats as
        // MODE_NIGHT_FOLLOW_SYSTEM.
        return Constant.THEME_NIGHT_MODE_MAP.get(themeId, -1);
    }

    @Override
    public String getTitle() {
        return getString(R.string.theme_mode);
    }

    @Override
    public void loadListData() {
        super.loadListData();
        configViewModel.loadThemeModes(getContext());
    }

    @Override
    public void onListClickEvent(ConfigsEvent event) {
        super.onListClickEvent(event);
        int position = event.getPosition();
        // The row position itself is what gets stored; it must also be a valid index into
        // THEME_NODE_KEYS.
        MMKVHelper.saveNightMode(position);
        saveAndApplyTheme(Constant.THEME_NODE_KEYS.get(position));
    }

    /**
     * Applies the night mode mapped to the given theme id to the application.
     *
     * @param themeId the theme id.
     */
    public void saveAndApplyTheme(@IdRes int themeId) {
        AppCompatDelegate.setDefaultNightMode(getNightModeForTheme(themeId));
    }
}
