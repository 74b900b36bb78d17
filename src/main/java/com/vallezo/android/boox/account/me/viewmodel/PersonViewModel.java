/*
 * Backs the personal account screen by keeping one AccountVM in LiveData, starting from the
 * account held by AccountBundle. Profile edits go through UpdateAccountAction and avatar uploads
 * through UploadUserAvatarAction. On success, the returned fields are copied into the current
 * account, the account is saved back to AccountBundle, and the status becomes OK. Each error
 * handler sets the status to ERROR on the same object. The class also builds the bindings list
 * from a JSON string array resource and picks a display name for the app language.
 */
package com.vallezo.android.boox.account.me.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.me.action.UpdateAccountAction;
import com.vallezo.android.boox.account.me.action.UploadUserAvatarAction;
import com.vallezo.android.boox.account.me.data.BindingListItem;
import com.vallezo.android.boox.account.me.data.UpdateAccountInfo;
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

    public PersonViewModel(@NonNull Application application, @NonNull SavedStateHandle handle) {
        super(application);
        // data is created before initData publishes the first AccountVM, so getData().getValue()
        // is set once construction finishes.
        if (data == null) {
            data = new MutableLiveData<>();
        }
        initData();
    }

    public void onLoadError(Throwable throwable) {
        setStatus(BaseVM.STATUS_ERROR);
    }

    private void initData() {
        AccountVM accountVM = buildAccountVM(BaseVM.STATUS_DEFAULT);
        setData(accountVM);
    }

    /**
     * Falls back to an empty OnyxAccountModel when AccountBundle has no account, so the built
     * AccountVM always holds a model, though its fields may be empty.
     */
    private AccountVM buildAccountVM(int status) {
        OnyxAccountModel accountModel = AccountBundle.getInstance().getAccount();
        if (accountModel == null) {
            accountModel = new OnyxAccountModel();
        }
        AccountVM vm = new AccountVM();
        vm.setAccountModel(accountModel);
        vm.setStatus(status);
        return vm;
    }

    public MutableLiveData<AccountVM> getData() {
        return data;
    }

    public void setData(AccountVM data) {
        // setValue must run on the main thread; both actions observe their results on the main
        // thread, so their callbacks can publish here directly.
        this.data.setValue(data);
    }

    public OnyxAccountModel getAccount() {
        return data.getValue().getAccountModel();
    }

    /**
     * Mutates the current AccountVM in place and republishes the same object so observers are
     * notified; it relies on a value already being present.
     */
    public void setStatus(int status) {
        AccountVM vm = getData().getValue();
        vm.setStatus(status);
        setData(vm);
    }

    public void reloadAccount() {
        setData(buildAccountVM(BaseVM.STATUS_OK));
    }

    @SuppressLint("CheckResult")
    public void updateInfo(UpdateAccountInfo updateAccountInfo) {
        // The same UpdateAccountInfo is handed to the success handler, so only the fields that
        // were requested are copied back from the reply.
        new UpdateAccountAction().setAccountInfoBean(updateAccountInfo).setAccountToken(getAccount().getToken()).build().subscribe(accountModel -> applyAccountUpdate(updateAccountInfo, accountModel), this::onAccountError);
    }

    private void applyUpdate(UpdateAccountInfo updateAccountInfo, OnyxAccountModel accountModel) throws Exception {
        applyAccountUpdate(updateAccountInfo, accountModel);
    }

    /**
     * Copies a field from the server reply only when that field was non-blank in the request. For
     * example, a request with only nickname "Ann" changes the nickname and leaves email, phone and
     * avatar as they were. The merged account is then stored in AccountBundle and the status set
     * to OK.
     */
    private void applyAccountUpdate(UpdateAccountInfo updateAccountInfo, OnyxAccountModel accountModel) {
        if (StringUtils.isNotBlank(updateAccountInfo.email)) {
            getAccount().setEmail(accountModel.getEmail());
        }
        if (StringUtils.isNotBlank(updateAccountInfo.phone)) {
            getAccount().setPhone(accountModel.getPhone());
        }
        if (StringUtils.isNotBlank(updateAccountInfo.nickname)) {
            getAccount().setNickname(accountModel.getNickname());
        }
        if (StringUtils.isNotBlank(updateAccountInfo.avatarUrl)) {
            getAccount().setAvatarUrl(accountModel.getAvatarUrl());
        }
        AccountBundle.getInstance().updateAccount(getAccount());
        setStatus(BaseVM.STATUS_OK);
    }

    private void onUpdateError(Throwable throwable) throws Exception {
        setStatus(BaseVM.STATUS_ERROR);
    }

    @SuppressLint("CheckResult")
    public void uploadImg(String token, String fileName) {
        // Upload errors go to onLoadError, which sets the status to ERROR just as the update error
        // handler does.
        new UploadUserAvatarAction().setToken(token).setFileName(fileName).build()
                .subscribe(this::onAvatarUploaded, this::onLoadError);
    }

    private void onAvatarUploaded(OnyxAccountModel accountModel) throws Exception {
        // Builds an avatar-only request from the returned URL, so applyAccountUpdate copies just
        // the avatar. If that URL is blank, nothing is copied, but the account is still saved and
        // the status set to OK.
        applyAccountUpdate(new UpdateAccountInfo(accountModel.getAvatarUrl()), accountModel);
    }

    private void onUploadError(Throwable throwable) throws Exception {
        setStatus(BaseVM.STATUS_ERROR);
    }

    public String getServerName() {
        return ClusterManager.getInstance().getCurrentCluster().getRegion();
    }

    public List<BindingListItem> getBindingListItemBeanList(Context context) {
        OnyxAccountModel accountModel = getAccount();
        List<BindingListItem> dataList = new ArrayList<>();
        // Each array entry is a JSON object parsed into a BindingListItem; for the four known bind
        // types, the bind flag from JSON is replaced by one derived from the current account.
        String[] items = context.getResources().getStringArray(R.array.binding_data_json);
        for (String stringItem : items) {
            BindingListItem bean = JSONUtils.toBean(stringItem, BindingListItem.class);
            switch (bean.getBindType()) {
                case BindingListItem.BIND_TYPE_DEVICE:
                    // A device row counts as bound once at least one device is bound.
                    bean.setBind(accountModel.getDeviceBoundCount() > 0);
                    break;
                case BindingListItem.BIND_TYPE_PHONE:
                    bean.setBind(StringUtils.isNotBlank(accountModel.getPhone()));
                    break;
                case BindingListItem.BIND_TYPE_EMAIL:
                    bean.setBind(StringUtils.isNotBlank(accountModel.getEmail()));
                    break;
                case BindingListItem.BIND_TYPE_WECHAT:
                    bean.setBind(StringUtils.isNotBlank(accountModel.getWechat_id()));
                    break;
            }
            dataList.add(bean);
        }
        return dataList;
    }

    /**
     * Counts every bound row of the bindings list, not only device rows; for example, a bound
     * phone and email with no devices gives 2.
     */
    public int getBoundDeviceCount(Context context) {
        int result = 0;
        for (BindingListItem item : getBindingListItemBeanList(context)) {
            if (item.isBind()) {
                result += 1;
            }
        }
        return result;
    }

    public String getLanguageName() {
        // Uses the stored app language when set; otherwise it maps the system locale to English,
        // Russian or Chinese, and lang stays unset for any other locale.
        String lang = MMKVHelper.getAppLanguage();
        if (StringUtils.isNullOrEmpty(lang)) {
            String locale = ConfigUtils.getSystemConfigLocale().getLanguage();
            if (locale.equals(LanguageType.ENGLISH.getLanguage())) {
                lang = LanguageType.ENGLISH.getLanguage();
            } else if (ConfigUtils.getSystemConfigLocale().getLanguage().equals(LanguageType.RUSSIA.getLanguage())) {
                lang = LanguageType.RUSSIA.getLanguage();
            } else if (ConfigUtils.getSystemConfigLocale().getLanguage().equals(LanguageType.CHINESE.getLanguage())) {
                lang = LanguageType.CHINESE.getLanguage();
            }
        }
        // English is the default label, so an unset or unmatched language shows the English name;
        // only Chinese and Russian switch it.
        String langName = getApplication().getString(R.string.language_en);
        if (LanguageType.CHINESE.getLanguage().equals(lang)) {
            langName = getApplication().getString(R.string.language_chn);
        } else if (LanguageType.RUSSIA.getLanguage().equals(lang)) {
            langName = getApplication().getString(R.string.language_ru);
        }
        return langName;
    }

    public void onAccountError(Throwable throwable) {
        setStatus(BaseVM.STATUS_ERROR);
    }
}
