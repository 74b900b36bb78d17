/*
 * Holds the main page's item list: one header bean whose entities are pager pages, followed by
 * function body items. The constructor places the header first, with a single unbound-device page,
 * and then appends the five function entries through updateBodyBean. updateHeaderPagerBean later
 * rebuilds the header pages from the device list, and for a non-empty list it also writes the
 * device count back to the shared account. Both update methods change the beans in place and then
 * call notifyDataChanged.
 */
package com.vallezo.android.boox.main.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.DeviceExtra;
import com.vallezo.android.boox.common.model.BaseViewModel;
import com.vallezo.android.boox.main.data.BaseListItemBean;
import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.boox.main.data.HeaderPagerItemBean;
import com.vallezo.android.boox.main.data.ListBodyItemBean;
import com.vallezo.android.boox.main.data.ListHeaderItemBean;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main页ViewModel
 */
public class MainPageViewModel extends BaseViewModel<BaseListItemBean> {
    private SavedStateHandle savedState;

    public MainPageViewModel(@NonNull Application application, @NonNull SavedStateHandle savedStateHandle) {
        super(application);
        savedState = savedStateHandle;
        // Type 1 is the adapter's header view type. The header is added before updateBodyBean
        // runs, so it stays at list position 0.
        ListHeaderItemBean headerItemBean = new ListHeaderItemBean();
        headerItemBean.setBeanType(1);
        headerItemBean.setEntities(Collections.singletonList(createUnbindHeader()));
        ArrayList<BaseListItemBean> allItems = new ArrayList<>();
        allItems.add(headerItemBean);
        getItemListData().setValue(allItems);
        updateBodyBean();
    }


    /**
     * Appends the entries in a fixed display order. Each one pairs title and subtitle strings with
     * a clickable icon and the Function it triggers.
     */
    private void addFunctionItems(List<BaseListItemBean> allItems) {
        allItems.add(createListBodyItem(R.string.push, R.string.push_immediately, R.drawable.home_content_push_clickable)
                .setFunction(Function.PUSH));

        allItems.add(createListBodyItem(R.string.boox_drop, R.string.transfer_immediately, R.drawable.home_content_book_clickable)
                .setFunction(Function.WIFI_TRANSFER));

        allItems.add(createListBodyItem(R.string.scan_code, R.string.scan_preview_login, R.drawable.home_content_scan_clickable)
                .setFunction(Function.SCAN));

        allItems.add(createListBodyItem(R.string.official_accessories, R.string.more_convenient_operation, R.drawable.home_content_accessories_clickable)
                .setFunction(Function.OFFICE));

        allItems.add(createListBodyItem(R.string.push_read, R.string.push_read_immediately, R.drawable.home_content_push_read_clickable)
                .setFunction(Function.PUSH_READ));
    }

    private HeaderPagerItemBean createHeaderFromRes(int titleRes, int subTitleRes) {
        return createHeaderPagerItem(ResManager.getStringSafely(titleRes), ResManager.getStringSafely(subTitleRes));
    }

    private HeaderPagerItemBean createHeaderPagerItem(String title, String subTitle) {
        HeaderPagerItemBean headerPagerItemBean = new HeaderPagerItemBean();
        headerPagerItemBean.setTitle(title);
        headerPagerItemBean.setSubTitle(subTitle);
        return headerPagerItemBean;
    }

    private ListBodyItemBean createListBodyItem(int titleRes, int subTitleRes, int iconResId) {
        ListBodyItemBean listBodyItemBean = new ListBodyItemBean();
        listBodyItemBean.setTitle(ResManager.getStringSafely(titleRes));
        listBodyItemBean.setSubTitle(ResManager.getStringSafely(subTitleRes));
        listBodyItemBean.setIconRes(iconResId);
        return listBodyItemBean;
    }

    private HeaderPagerItemBean createUnloginHeader() {
        return createHeaderFromRes(R.string.unlogin, R.string.please_login);
    }

    private HeaderPagerItemBean createUnbindHeader() {
        return createHeaderFromRes(R.string.unbind_device, R.string.auto_bind_tip);
    }

    /**
     * Reads the current account from AccountBundle, sets the bound-device count and writes it back
     * through updateAccount.
     */
    private void updateBoundDeviceCount(int count) {
        AccountBundle accountBundle = AccountBundle.getInstance();
        OnyxAccountModel accountModel = accountBundle.getAccount();
        accountModel.setDeviceBoundCount(count);
        accountBundle.updateAccount(accountModel);
    }

    /**
     * Returns the first bean of header type, or null if there is none. updateHeaderPagerBean
     * checks for that null.
     */
    public ListHeaderItemBean getHeaderItemBeanList() {
        for (BaseListItemBean itemBean : getItemBeanList()) {
            if (itemBean.getBeanType() == BaseListItemBean.BEAN_TYPE_HEADER) {
                return (ListHeaderItemBean) itemBean;
            }
        }
        return null;
    }

    public List<BaseListItemBean> getItemBeanList() {
        return getRawItemList();
    }

    public void updateBodyBean() {
        List<BaseListItemBean> items = getItemBeanList();
        // The list is passed to CollectionUtils.safelyRemove with a test that gives 0 for body
        // beans and 1 for all others. The five function entries are then appended, and observers
        // are notified.
        CollectionUtils.safelyRemove(items, item -> item.getBeanType() == BaseListItemBean.BEAN_TYPE_BODY ? 0 : 1, false);
        addFunctionItems(items);
        notifyDataChanged();
    }

    public void updateHeaderPagerBean(List<DeviceExtra> list) {
        ListHeaderItemBean headerPagerItemBean = getHeaderItemBeanList();
        if (headerPagerItemBean == null) {
            return;
        }
        // With no devices, the header shows one page: an unlogged-in page when the account token
        // is null or empty, and an unbound-device page otherwise. The stored bound count is not
        // touched on this path.
        if (CollectionUtils.isNullOrEmpty(list)) {
            if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
                headerPagerItemBean.setEntities(Collections.singletonList(createUnloginHeader()));
            } else {
                headerPagerItemBean.setEntities(Collections.singletonList(createUnbindHeader()));
            }
        } else {
            // Builds one page per device, titled with the model and subtitled with the MAC
            // address. For example, two devices give two pages and set the bound count to 2.
            List<HeaderPagerItemBean> headerList = new ArrayList<>();
            for (DeviceExtra deviceExtra : list) {
                headerList.add(createHeaderPagerItem(deviceExtra.model, deviceExtra.macAddress));
            }
            headerPagerItemBean.setEntities(headerList);
            updateBoundDeviceCount(headerList.size());
        }
        notifyDataChanged();
    }
}
