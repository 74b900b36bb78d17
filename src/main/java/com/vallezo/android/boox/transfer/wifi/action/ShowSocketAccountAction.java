/*
 * Shows a popup under an anchor view that lists socket accounts with their online state, and emits
 * the account the user taps. Rows are built from the account-to-online map, and the row whose host
 * matches the preselected account is marked selected.
 */
package com.vallezo.android.boox.transfer.wifi.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.common.view.ExpandPopupWindow;
import com.vallezo.android.boox.common.view.NormalExpandItemDecoration;
import com.vallezo.android.boox.transfer.wifi.adapter.SelectableSocketAccountAdapter;
import com.vallezo.android.boox.transfer.wifi.data.SelectableSocketAccount;
import com.vallezo.android.boox.transfer.wifi.model.SocketAccount;
import com.vallezo.android.sdk.base.utils.RxUtils;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * show socket account popup by given list and socket account
 */
public class ShowSocketAccountAction extends RxBaseAction<SocketAccount> {
    private final View anchorView;
    /**
     * Optional; when it is null no row is marked selected.
     */
    private SocketAccount selectedAccount;
    /**
     * The iteration order of this map sets the row order, and taps are resolved by position in the
     * list built from it.
     */
    private final Map<SocketAccount, Boolean> accountOnlineMap;

    public ShowSocketAccountAction(View anchorView, Map<SocketAccount, Boolean> accountOnlineMap) {
        this.anchorView = anchorView;
        this.accountOnlineMap = accountOnlineMap;
    }

    public ShowSocketAccountAction setSelectedModel(SocketAccount selectedAccount) {
        this.selectedAccount = selectedAccount;
        return this;
    }

    private RecyclerView.ItemDecoration createItemDecoration() {
        return new NormalExpandItemDecoration();
    }

    private Observable<SocketAccount> showAccountPopup() {
        // Bridges the click callback into the returned observable; nothing is emitted unless a row
        // is tapped.
        PublishSubject<SocketAccount> publishSubject = PublishSubject.create();

        List<SelectableSocketAccount> socketAccountList = new ArrayList<>();
        for (Map.Entry<SocketAccount, Boolean> entry : accountOnlineMap.entrySet()) {
            SelectableSocketAccount selectableSessionModel = new SelectableSocketAccount();
            selectableSessionModel.socketAccount = entry.getKey();
            selectableSessionModel.online = entry.getValue();
            // Selection compares hosts, not account identity, so any account with the same host is
            // marked.
            selectableSessionModel.selected = (selectedAccount != null && StringUtils.safelyEquals(entry.getKey().getHost(), selectedAccount.getHost()));
            socketAccountList.add(selectableSessionModel);
        }

        SelectableSocketAccountAdapter socketAccountAdapter = new SelectableSocketAccountAdapter();
        ExpandPopupWindow<SelectableSocketAccount> popupWindow = new ExpandPopupWindow<>(getActivityContext(), createItemDecoration(), socketAccountAdapter);
        // The popup is dismissed before emitting, and position indexes socketAccountList, the same
        // list given to the popup as its beans.
        socketAccountAdapter.setOnItemClickListener((adapter, view, position) -> {
            popupWindow.dismiss();
            RxUtils.done(publishSubject, socketAccountList.get(position).socketAccount);
        });
        popupWindow.setBeans(socketAccountList);
        popupWindow.showPopWindow(anchorView);
        return publishSubject;
    }

    @Override
    public Observable<SocketAccount> create() {
        // The popup has to be created on the main thread, so the stream switches there before
        // flatMap.
        return Observable.just(this).observeOn(getMainUIScheduler()).flatMap(action -> showAccountPopup());
    }
}
