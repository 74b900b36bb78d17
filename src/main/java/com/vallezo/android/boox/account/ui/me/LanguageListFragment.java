/*
 * Shows the available languages and switches the app language when one is tapped. The choice is
 * applied to the fragment context and saved at once. After a one-second progress dialog it is
 * applied to the application context and announced with SwitchLanguageEvent on the account event
 * bus.
 */
package com.vallezo.android.boox.account.ui.me;

import android.app.ProgressDialog;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.data.ConfigVM;
import com.vallezo.android.boox.account.event.ConfigsEvent;
import com.vallezo.android.boox.account.event.SwitchLanguageEvent;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public class LanguageListFragment extends BaseConfigFragment {

    private ProgressDialog progressDialog = null;

    @Override
    public void onListClickEvent(ConfigsEvent menuClickEvent) {
        super.onListClickEvent(menuClickEvent);

        final String lang;
        ConfigVM dataVM = configViewModel.getData().getValue();
        // The tapped position indexes the config list currently held by the view model, which must
        // already be loaded.
        lang = dataVM.getConfigListItemBeans().get(menuClickEvent.getPosition()).getLang();

        ConfigUtils.setLanguage(getContext(), lang);
        configViewModel.saveLanguageSelection(lang);

        createProgressDialog().show();
        RxTimerUtil.timer(1000, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long aLong) {
                dismissProgressDialog();
                // Applying the language to the application context as well means screens created
                // later pick up the new language.
                ConfigUtils.setLanguage(BooxApplication.getApplication(), lang);
                AccountBundle.getInstance().getEventBusHolder().post(new SwitchLanguageEvent(lang));
            }
        });
    }

    @Override
    public void loadListData() {
        configViewModel.loadLanguages(getContext());
    }

    @Override
    public String getTitle() {
        return getString(R.string.language);
    }

}
