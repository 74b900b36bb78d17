/*
 * Hosts one settings fragment chosen by an int flag in the launch intent. startActivity puts the
 * flag in, and initFragments maps it to a fragment class. A missing extra falls back to the server
 * list, and a flag not listed loads nothing.
 */
package com.vallezo.android.boox.account.ui.me;

import android.content.Context;
import android.content.Intent;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.NormalActivity;
import com.vallezo.android.boox.common.utils.FragmentHelper;

public class ConfigActivity extends NormalActivity {
  public static final String KEY_DATA_FGM_FLAG = "key_data_fgm_flag";
  public static final int FGM_SERVER = 1;
  /**
   * Used when the intent has no flag, so a bare launch shows the server list.
   */
  public static final int FGM_DEFAULT = FGM_SERVER;
  public static final int FGM_LANGUAGE = 2;
  public static final int FGM_THEME = 3;
  public static final int FGM_FAQ = 4;
  public static final int FGM_SYNC = 5;


  private void showFaqFragment() {
    loadFragment(FAQExpanListFragment.class);
  }

  /**
   * A fragment is loaded only when findFragment finds none of that class. This avoids adding a
   * second copy when the activity is recreated with its fragments restored.
   */
  private void loadFragment(Class fgm) {
    if (findFragment(fgm) == null) {
      loadRootFragment(R.id.content_container, FragmentHelper.getFragment(fgm));
    }

  }

  private void showLanguageFragment() {
    loadFragment(LanguageListFragment.class);
  }

  private void showServerFragment() {
    loadFragment(ServerListFragment.class);
  }

  private void showThemeFragment() {
    loadFragment(ThemeListFragment.class);
  }

  public static void startActivity(Context context, int flag) {
    Intent intent = new Intent(context, ConfigActivity.class);
    intent.putExtra(KEY_DATA_FGM_FLAG, flag);
    context.startActivity(intent);
  }


  @Override
  public void initFragments() {
    int inputFlag = getIntent().getIntExtra(KEY_DATA_FGM_FLAG, FGM_DEFAULT);
    if (inputFlag == FGM_SERVER) {
      showServerFragment();
    } else if (inputFlag == FGM_LANGUAGE) {
      showLanguageFragment();
    } else if (inputFlag == FGM_THEME) {
      showThemeFragment();
    } else if (inputFlag == FGM_FAQ) {
      showFaqFragment();
    } else if (inputFlag == FGM_SYNC) {
      loadFragment(SyncSettingFragment.class);
    }
  }
}
