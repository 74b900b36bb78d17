/*
 * Keeps the signed-in account for the personal info screen in an AccountVM published through
 * LiveData, built from the account held by AccountBundle. updateInfo and uploadImg send changes to
 * the server. Their callbacks copy the returned fields into the VM's account model, push it back
 * to AccountBundle and republish the VM with an ok or error status. The remaining methods derive
 * display data from the current account: binding rows from a JSON string array resource, a count
 * of bound rows, a language label and the current cluster's region.
 */
package com.vallezo.android.boox.account.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.UpdateAccountAction;
import com.vallezo.android.boox.account.action.UploadUserAvatarAction;
import com.vallezo.android.boox.account.bean.BindingListItemBean;
import com.vallezo.android.boox.account.bean.UpdateAccountInfoBean;
import com.vallezo.android.boox.account.data.AccountVM;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.boox.common.utils.ConfigUtils;
import com.vallezo.android.boox.common.utils.LanguageType;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonViewModel extends AndroidViewModel {
    private MutableLiveData<AccountVM> data;

    public PersonViewModel(@NonNull Application application,
                           @NonNull SavedStateHandle handle) {
        super(application);
        // data has no initializer, so it is created here, letting initAccount publish the first VM
        // from within the constructor.
        if (data == null) {
            data = new MutableLiveData<>();
        }
        initAccount();
    }

    /**
     * A missing account becomes an empty model, so getAccount never returns null from this VM. The
     * status argument is stored as is: 0 initial, 1 ok, 2 error.
     */
    private AccountVM createAccountVM(int status) {
        OnyxAccountModel account = AccountBundle.getInstance().getAccount();
        if (account == null) {
            account = new OnyxAccountModel();
        }
        AccountVM accountVM = new AccountVM();
        accountVM.setAccountModel(account);
        accountVM.setStatus(status);
        return accountVM;
    }

    // status: 1 = ok, 2 = error
    private void onAccountUpdated(UpdateAccountInfoBean bean,
                                  OnyxAccountModel updatedAccountModel) throws Exception {
        // The account is updated before the status is set, so observers that see ok already read
        // the new values.
        applyAccountUpdate(bean, updatedAccountModel);
        AccountVM accountVM = getData().getValue();
        accountVM.setStatus(BaseVM.STATUS_OK);
        setData(accountVM);
    }

    private void onUpdateError(Throwable error) throws Exception {
        // The account model is left as it was on failure; only the status changes.
        AccountVM accountVM = getData().getValue();
        accountVM.setStatus(BaseVM.STATUS_ERROR);
        setData(accountVM);
    }

    private void onAvatarUploaded(OnyxAccountModel accountModel) throws Exception {
        AccountVM accountVM = getData().getValue();
        accountVM.setStatus(BaseVM.STATUS_OK);
        // A bean carrying only the avatar URL makes applyAccountUpdate copy just that field from
        // the returned model.
        applyAccountUpdate(new UpdateAccountInfoBean(accountModel.getAvatarUrl()), accountModel);
        setData(accountVM);
    }

    private void onUploadError(Throwable error) throws Exception {
        AccountVM accountVM = getData().getValue();
        accountVM.setStatus(BaseVM.STATUS_ERROR);
        setData(accountVM);
    }

    private void initAccount() {
        AccountVM accountVM = createAccountVM(BaseVM.STATUS_DEFAULT);
        setData(accountVM);
    }

    private void applyAccountUpdate(UpdateAccountInfoBean bean,
                                    OnyxAccountModel updatedAccountModel) {
        // Only fields the request actually carried are copied from the server's model. A bean with
        // only a nickname changes the nickname and leaves email, phone and avatar as held locally.
        if (!StringUtils.isNullOrEmpty(bean.email)) {
            getAccount().setEmail(updatedAccountModel.getEmail());
        }
        if (!StringUtils.isNullOrEmpty(bean.phone)) {
            getAccount().setPhone(updatedAccountModel.getPhone());
        }
        if (!StringUtils.isNullOrEmpty(bean.nickname)) {
            getAccount().setNickname(updatedAccountModel.getNickname());
        }
        if (!StringUtils.isNullOrEmpty(bean.avatarUrl)) {
            getAccount().setAvatarUrl(updatedAccountModel.getAvatarUrl());
        }
        // The edited model is the one inside the current VM, since getAccount returns it directly;
        // passing it to AccountBundle keeps the shared account in step.
        AccountBundle.getInstance().updateAccount(getAccount());
    }

    public OnyxAccountModel getAccount() {
        // Throws if the LiveData value is null. The constructor publishes a VM, so this holds
        // unless null is later passed to setData.
        return data.getValue().getAccountModel();
    }

    public List<BindingListItemBean> getBindingListItemBeanList(Context context) {
        OnyxAccountModel account = getAccount();
        List<BindingListItemBean> list = new ArrayList<>();
        String[] items = context.getResources().getStringArray(R.array.binding_data_json);
        for (int i = 0; i < items.length; i++) {
            // Each array entry is a JSON object turned into a row. The row is marked bound when
            // the account holds the data for its bind type: a device count above zero, or a
            // non-empty phone, email or WeChat id. Rows without such data are left as parsed.
            BindingListItemBean listItemBean = JSONUtils.toBean(items[i],
                    BindingListItemBean.class);
            if (account.getDeviceBoundCount() > 0 && listItemBean.getBindType() == BindingListItemBean.BIND_TYPE_DEVICE) {
                listItemBean.setBind(BindingListItemBean.BIND);
            } else if (!(StringUtils.isNullOrEmpty(account.getPhone())) &&
                    listItemBean.getBindType() == BindingListItemBean.BIND_TYPE_PHONE) {
                listItemBean.setBind(BindingListItemBean.BIND);
            } else if (!(StringUtils.isNullOrEmpty(account.getEmail())) &&
                    listItemBean.getBindType() == BindingListItemBean.BIND_TYPE_EMAIL) {
                listItemBean.setBind(BindingListItemBean.BIND);
            } else if (!(StringUtils.isNullOrEmpty(account.getWechat_id())) &&
                    listItemBean.getBindType() == BindingListItemBean.BIND_TYPE_WECHAT) {
                listItemBean.setBind(BindingListItemBean.BIND);
            }
            list.add(listItemBean);
        }
        return list;
    }

    public int getBoundDeviceCount(Context context) {
        int count = 0;
        // Counts bound rows of every bind type, not only devices: with a phone and an email set
        // and no device bound, the result is 2.
        for (BindingListItemBean bean : getBindingListItemBeanList(context)) {
            if (bean.isBind()) {
                count++;
            }
        }
        return count;
    }

    public MutableLiveData<AccountVM> getData() {
        return data;
    }

    public String getLanguageName() {
        String systemLanguage = MMKVHelper.getAppLanguage();
        // When no app language is stored, the system locale is used, but only if it matches
        // English, Russian or Chinese; otherwise the value stays empty.
        if (StringUtils.isNullOrEmpty(systemLanguage)) {
            if (ConfigUtils.getSystemConfigLocale().getLanguage().equals(LanguageType.ENGLISH.getLanguage())) {
                systemLanguage = LanguageType.ENGLISH.getLanguage();
            } else if (ConfigUtils.getSystemConfigLocale().getLanguage().equals(LanguageType.RUSSIA.getLanguage())) {
                systemLanguage = LanguageType.RUSSIA.getLanguage();
            } else if (ConfigUtils.getSystemConfigLocale().getLanguage().equals(LanguageType.CHINESE.getLanguage())) {
                systemLanguage = LanguageType.CHINESE.getLanguage();
            }
        }
        // English is the default label, so an empty or unmatched language also shows English.
        String language = getApplication().getString(R.string.language_en);
        if (LanguageType.CHINESE.getLanguage().equals(systemLanguage)) {
            language = getApplication().getString(R.string.language_chn);
        } else if (LanguageType.RUSSIA.getLanguage().equals(systemLanguage)) {
            language = getApplication().getString(R.string.language_ru);
        }
        return language;
    }

    public String getServerName() {
        return ClusterManager.getInstance().getCurrentCluster().getRegion();
    }

    public void reLoadAccount() {
        // Builds a new VM from AccountBundle's current account with status ok, replacing the old
        // VM object rather than editing it.
        AccountVM accountVM = createAccountVM(BaseVM.STATUS_OK);
        setData(accountVM);
    }

    public void setData(AccountVM data) {
        this.data.setValue(data);
    }

    public void updateInfo(UpdateAccountInfoBean bean) {
        new UpdateAccountAction()
                .setAccountInfoBean(bean)
                .setAccountToken(getAccount().getToken())
                .build()
                .subscribe(accountModel -> onAccountUpdated(bean, accountModel),
                        error -> onUpdateError(error));
    }

    public void uploadImg(String token, String fileName) {
        // Unlike updateInfo, this takes the token from the caller rather than from the account.
        new UploadUserAvatarAction()
                .setToken(token)
                .setFileName(fileName)
                .build()
                .subscribe(accountModel -> onAvatarUploaded(accountModel),
                        error -> onUploadError(error));
    }
}
