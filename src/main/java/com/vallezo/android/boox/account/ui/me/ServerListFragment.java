/*
 * Lists the available server clusters and switches the active one. loadListData asks
 * configViewModel for cluster infos. A tap shows a confirmation dialog whose text warns about
 * logout when the user is logged in. Confirming records the new server and logs out. After a
 * successful logout, the host activity closes.
 */
package com.vallezo.android.boox.account.ui.me;

import android.content.DialogInterface;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.LogoutAccountAction;
import com.vallezo.android.boox.account.bean.ConfigListItemBean;
import com.vallezo.android.boox.account.event.ConfigsEvent;
import com.vallezo.android.boox.account.event.ServerChangeEvent;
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
     * Only the message depends on login state; confirming always switches the server and logs out.
     */
    @Override
    public void onListClickEvent(final ConfigsEvent event) {
        String serverSwitcher = getString(R.string.server_switcher);
        if (isLogined()) {
            serverSwitcher = getString(R.string.server_switcher_to_logout);
        }
        new OnyxAlertDialog(getActivity())
                .setMessage(serverSwitcher)
                .setPositiveBtClickListener((dialogInterface, i) -> onServerSelected(event, dialogInterface, i)).show();
    }

    /**
     * A false result leaves the page open. On success, a 1000 ms timer delays both the
     * token-invalid event and finishing the activity, and the null check covers a fragment that is
     * already detached.
     */
    private void onLogoutResult(Boolean loggedOut) throws Exception {
        if (loggedOut) {
            RxTimerUtil.timer(1000L, TimeUnit.MILLISECONDS, new RxTimerUtil.TimerObserver() {
                @Override
                public void onNext(@NonNull Long aLong) {
                    AccountBundle.getInstance().getEventBusHolder().post(new AccountTokenInvalidEvent());
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Reads the tapped item from the current list by the event's position. A title of exactly "US"
     * picks the US name, and anything else picks the China name. The change event and the saved
     * cluster come before logout and do not depend on its result. PersonFragment listens for
     * ServerChangeEvent to update its subtitle.
     */
    private void onServerSelected(ConfigsEvent event, DialogInterface dialogInterface, int i) {
        ConfigListItemBean configListItemBean = configViewModel.getData().getValue().getConfigListItemBeans().get(event.getPosition());
        int serverNameId = configListItemBean.getTitle().equals("US") ? R.string.server_US : R.string.server_china;
        AccountBundle.getInstance().getEventBusHolder().post(new ServerChangeEvent(getString(serverNameId)));
        MMKVHelper.saveActiveCluster(configListItemBean.getRegion());
        new LogoutAccountAction().build().subscribe(aBoolean -> onLogoutResult(aBoolean));
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
