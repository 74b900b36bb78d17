/*
 * Language picker built on BaseConfigFragment. It loads the available languages through the
 * ViewModel. A tap applies the chosen language to the fragment's context, saves it and shows a
 * progress dialog. One second later it hides the dialog, applies the language to the application
 * context and posts a SwitchLanguageEvent on the account event bus.
 */
package com.vallezo.android.boox.account.setting;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.SwitchLanguageEvent;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public class LanguageListFragment extends BaseConfigFragment {

    @Override
    public String getTitle() {
        return getString(R.string.language);
    }

    @Override
    public void loadListData() {
        configViewModel.loadLanguages(getContext());
    }

    @Override
    public void onListItemClick(int position) {
        // The base call marks the row selected and redraws first; the language code is then read
        // from the same row.
        super.onListItemClick(position);
        final String lang = configViewModel.getData().getValue().getConfigListItemBeans().get(position).getLang();
        // Applied to the fragment's context right away, and again to the application context once
        // the timer fires.
        ConfigUtils.setLanguage(getContext(), lang);
        configViewModel.saveLanguageSelection(lang);
        createProgressDialog().show();
        RxTimerUtil.timer(1000, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long aLong) {
                hideProgress(LanguageListFragment.this);
                ConfigUtils.setLanguage(BooxApplication.getApplication(), lang);
                AccountBundle.getInstance().getEventBusHolder().post(new SwitchLanguageEvent(lang));
            }
        });
    }

    /**
     * Static helper that receives the fragment explicitly to dismiss its progress dialog from
     * inside the timer callback.
     */
    private static void hideProgress(final LanguageListFragment fragment) {
        fragment.dismissProgressDialog();
    }
}
