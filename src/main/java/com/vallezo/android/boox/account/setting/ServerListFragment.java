/*
 * Server (cluster) picker built on BaseConfigFragment. A row tap opens a confirmation dialog,
 * whose message depends on whether the user is logged in. Confirming marks the selection, posts a
 * ServerChangeEvent, saves the region as the active cluster and starts a logout. If the logout
 * reports success, a one-second timer posts AccountTokenInvalidEvent and finishes the activity.
 */
package com.vallezo.android.boox.account.setting;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.action.LogoutAccountAction;
import com.vallezo.android.boox.account.common.event.ServerChangeEvent;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

public class ServerListFragment extends BaseConfigFragment {

    @Override
    public String getTitle() {
        return getString(R.string.server);
    }

    @Override
    public void loadListData() {
        configViewModel.loadClusterInfos();
    }

    /**
     * Unlike the base class, the selection is not marked here; it changes only after the user
     * confirms.
     */
    @Override
    public void onListItemClick(int position) {
        int resId = R.string.server_switcher;
        if (isLogined()) {
            resId = R.string.server_switcher_to_logout;
        }
        new OnyxAlertDialog(getActivity()).setMessage(getString(resId))
                .setPositiveBtClickListener((dialog, which) -> onServerConfirmed(position, dialog, which)).show();
    }

    private void onServerConfirmed(int position, DialogInterface dialog, int which) {
        super.onListItemClick(position);
        switchServer(position);
        // The logout runs after every confirmed switch, whether or not a user is logged in.
        logoutAccount();
        dialog.dismiss();
    }

    @SuppressLint("CheckResult")
    private void logoutAccount() {
        new LogoutAccountAction().build().subscribe(aBoolean -> onLogoutComplete(aBoolean));
    }

    /**
     * A false result leaves the screen open with no further event; only true starts the timer that
     * invalidates the token and finishes the activity.
     */
    private void onLogoutComplete(Boolean loggedOut) throws Exception {
        if (!loggedOut) {
            return;
        }
        RxTimerUtil.timer(1, TimeUnit.SECONDS, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(@NonNull Long aLong) {
                AccountBundle.getInstance().postEvent(new AccountTokenInvalidEvent());
                ServerListFragment.this.requireActivity().finish();
            }
        });
    }

    /**
     * The region and title come from the row at the tapped position; the event is posted before
     * the region is saved to MMKV.
     */
    private void switchServer(int position) {
        final ConfigListItem config = configViewModel.getConfigVM().getConfigListItemBeans().get(position);
        AccountBundle.getInstance().postEvent(
                new ServerChangeEvent(config.getRegion()).setServerTitle(config.getTitle()));
        MMKVHelper.saveActiveCluster(config.getRegion());
    }
}
