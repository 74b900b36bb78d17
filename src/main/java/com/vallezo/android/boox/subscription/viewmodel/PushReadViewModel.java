/*
 * Holds the tab-like switch items for the push/read screen and tracks which one is active. The
 * constructor fills the five items, with the subscription item active. switchActiveType marks
 * exactly the items that match a function as active and notifies observers. getActiveType returns
 * the active item, and if none is active it restores the default first.
 */
package com.vallezo.android.boox.subscription.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.data.TitleSwitchItemBean;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.main.data.Function;

import java.util.ArrayList;
import java.util.List;

public class PushReadViewModel extends BaseViewModel<TitleSwitchItemBean> {
    /**
     * Observable slot for a child function. Nothing here reads or writes it, apart from handing it
     * out through the getter.
     */
    private MutableLiveData<Function> activeChildFunction = new MutableLiveData<>();

    public PushReadViewModel(@NonNull Application application) {
        super(application);
        addItemList(buildSwitchItems(), false);
    }

    private List<TitleSwitchItemBean> buildSwitchItems() {
        List<TitleSwitchItemBean> dataFilterList = new ArrayList<>();
        // Only this first item starts active, so getActiveType normally finds it.
        dataFilterList.add(TitleSwitchItemBean.createSwitchItemBean(Function.ONYX_SUBSCRIPTION, R.string.onyx_subscription, true));
        dataFilterList.add(TitleSwitchItemBean.createSwitchItemBean(Function.RSS_GROUP, R.string.rss, false));
        dataFilterList.add(TitleSwitchItemBean.createSwitchItemBean(Function.OPDS_GROUP, R.string.opds, false));
        dataFilterList.add(TitleSwitchItemBean.createSwitchItemBean(Function.FAV_SUBSCRIPTION, R.string.fav, false));
        dataFilterList.add(TitleSwitchItemBean.createSwitchItemBean(Function.ADD_SUBSCRIPTION, R.string.add_subscription, false));
        return dataFilterList;
    }

    public MutableLiveData<Function> getActiveChildFunction() {
        return activeChildFunction;
    }

    public TitleSwitchItemBean getActiveType() {
        for (TitleSwitchItemBean item : getRawItemList()) {
            if (item.isActive()) {
                return item;
            }
        }
        // When no item is active, for example after switchActiveType was given a function missing
        // from the list, the subscription item is made active in the list again. A new bean with
        // the same values is returned, not the list's own item.
        Function defaultType = Function.ONYX_SUBSCRIPTION;
        switchActiveType(defaultType);
        return TitleSwitchItemBean.createSwitchItemBean(defaultType, R.string.onyx_subscription, true);
    }

    public void switchActiveType(Function function) {
        for (TitleSwitchItemBean item : getRawItemList()) {
            // Each item's flag is set, not only the matching one, so earlier selections are
            // cleared. Items that share a function would all become active.
            item.setActive(item.getFunction() == function);
        }
        notifyDataChanged();
    }
}
