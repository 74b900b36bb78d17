/*
 * Theme-mode settings page: the shared config list fragment is filled by the view model's theme
 * loader, and a tap stores the chosen night mode and applies it to the whole app through
 * AppCompatDelegate.
 */
package com.vallezo.android.boox.account.setting;

import androidx.appcompat.app.AppCompatDelegate;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.MMKVHelper;

public class ThemeListFragment extends BaseConfigFragment {

    @Override
    public String getTitle() {
        return getString(R.string.theme_mode);
    }

    @Override
    public void loadListData() {
        super.loadListData();
        configViewModel.loadThemeModes(requireContext());
    }

    @Override
    public void onListItemClick(int position) {
        super.onListItemClick(position);
        // The first entry falls back to the default night mode
        if (position == 0) {
            position = MMKVHelper.getDefaultNightMode();
        }
        // The list position itself is passed on as the night-mode value, so the order of
        // R.array.theme_modes must line up with those mode values.
        MMKVHelper.saveNightMode(position);
        AppCompatDelegate.setDefaultNightMode(position);
    }
}
