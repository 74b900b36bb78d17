/*
 * Drives the account screen: it shows the user's profile, avatar and the phone, email, device and
 * WeChat binding rows, and sends row taps to login, settings, config, gift, about, repair and scan
 * screens. Account state lives in a PersonViewModel whose LiveData calls onAccountModelUpdated,
 * which redraws everything through initData. Event-bus handlers for account update, token invalid
 * and login call reloadAccount, which feeds back into that observer. onResume posts
 * RefreshUserInfoEvent, so user info is fetched again on every return. initViews must run before
 * initData, because initData reads the view model that initViews creates.
 */
package com.vallezo.android.boox.account.me;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.toast.ToastUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.about.AboutActivity;
import com.vallezo.android.boox.account.common.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.account.common.action.LoadBoundDevicesAction;
import com.vallezo.android.boox.account.common.action.LoadUserInfoAction;
import com.vallezo.android.boox.account.common.action.LogoutAccountAction;
import com.vallezo.android.boox.account.common.event.NewFeedbackMsgEvent;
import com.vallezo.android.boox.account.common.event.OnyxAccountLoginEvent;
import com.vallezo.android.boox.account.common.event.RefreshUserInfoEvent;
import com.vallezo.android.boox.account.common.event.ServerChangeEvent;
import com.vallezo.android.boox.account.common.event.UpdateAccountEvent;
import com.vallezo.android.boox.account.common.event.WxAuthCodeEvent;
import com.vallezo.android.boox.account.common.model.LoginType;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.gift.GiftCenterActivity;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.account.login.action.BindByWechatAction;
import com.vallezo.android.boox.account.me.data.BindingListItem;
import com.vallezo.android.boox.account.me.viewmodel.AccountVM;
import com.vallezo.android.boox.account.me.viewmodel.PersonViewModel;
import com.vallezo.android.boox.account.setting.AccountSettingActivity;
import com.vallezo.android.boox.account.setting.ConfigActivity;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.StatusBarUtils;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentPersonBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.boox.wxapi.WXClient;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import app.account.me.click.PersonAboutClickListener;
import app.account.me.click.PersonAccountUpdateConsumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseRootFragment, which supplies the register, unregister, isLogined and progress-dialog
 * helpers called below.
 */
public class PersonFragment extends BaseRootFragment {

    /**
     * Each constant both selects the login-type check in checkPhoneAndEmail and is passed to
     * AccountSettingActivity as the page type for that binding.
     */
    private static final int BIND_TYPE_PHONE = 1;
    private static final int BIND_TYPE_EMAIL = 2;

    private FragmentPersonBinding binding;
    private PersonViewModel viewModel;

    /**
     * Combined with login state in initData to decide whether the scan icon shows; nothing in this
     * class changes it from true.
     */
    private boolean scanEnable = true;

    private void observeAccount(MutableLiveData<AccountVM> data) {
        // Bound to the view lifecycle owner, so updates stop when the view's lifecycle ends.
        data.observe(getViewLifecycleOwner(), this::onAccountModelUpdated);
    }

    private void disposeWxClient(WXClient wxClient) {
        if (wxClient != null) {
            wxClient.disposal();
        }
    }

    /**
     * Skips redrawing only when a model exists but its status is not OK; a null model or an OK one
     * both re-run initData, so a logged-out state still redraws the placeholder UI.
     */
    private void onAccountModelUpdated(AccountVM account) {
        if (account.getAccountModel() != null && account.isOKStatus() == false) {
            return;
        }
        initData();
    }

    private void handleLoadedUserInfo(OnyxAccountModel model) throws Exception {
        onUpdateAccountEvent(null);
    }

    /**
     * Ignores the loaded model and asks the view model to reload, which returns through the
     * LiveData observer into initData.
     */
    public void onUserInfoLoaded(OnyxAccountModel model) {
        onUpdateAccountEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountEvent(UpdateAccountEvent event) {
        viewModel.reloadAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerChangeEvent(ServerChangeEvent event) {
        // Updates only the server subtitle; other rows keep their values until the next initData.
        binding.serverInfoSubTitle.setText(event.getServerName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFeedbackMsgEvent(NewFeedbackMsgEvent event) {
        if (event.show) {
            binding.qFeedbackNotifyRedDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so the row does not
            // shift.
            binding.qFeedbackNotifyRedDot.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(AccountTokenInvalidEvent event) {
        viewModel.reloadAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnyxAccountLoginEvent(OnyxAccountLoginEvent event) {
        viewModel.reloadAccount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        // Logged-out users skip the network call, and the screen stays as last rendered.
        if (!AccountBundle.getInstance().isAlreadyLogin()) {
            return;
        }
        // The consumer receives the loaded user info; the subscription is not kept, hence the
        // CheckResult suppression.
        new LoadUserInfoAction().build().subscribe(new PersonAccountUpdateConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onWxAuthCodeEvent(WxAuthCodeEvent event) {
        // An empty code, a logged-out user, or an account that already has a WeChat id each drop
        // the event, so an existing binding is never replaced here.
        if (StringUtils.isNullOrEmpty(event.getCode()) || !isLogined() || StringUtils.isNotBlank(viewModel.getAccount().getWechat_id())) {
            return;
        }
        createProgressDialog(getString(R.string.brvah_loading)).show();
        // doFinally dismisses the progress dialog after success and error alike; on success the
        // server message is toasted and RefreshUserInfoEvent re-fetches user info so the WeChat
        // row updates, while errors go to AccountException.toastAccountMessage.
        new BindByWechatAction(event.getCode())
                .build()
                .doFinally(this::dismissProgressDialog)
                .subscribe(response -> {
                    ToastUtils.show(response.getMessage());
                    AccountBundle.getInstance().postEvent(new RefreshUserInfoEvent());
                }, AccountException::toastAccountMessage);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes to the event bus before the view is inflated; the matching unregister happens
        // in onDestroy.
        register();
        binding = FragmentPersonBinding.inflate(inflater);
        return binding.getRoot();
    }

    private void onUserInfoClick(View view) {
        // Logged-out users are sent to login instead of the profile editor.
        if (!isLogined()) {
            startLogin();
            return;
        }
        ActivityUtil.startActivitySafely(requireActivity(), InfoModifyActivity.class);
    }

    private void onAboutClick(View view) {
        ActivityUtil.startActivitySafely(requireContext(), AboutActivity.class);
    }

    public void openAboutPage(View view) {
        ActivityUtil.startActivitySafely(requireContext(), AboutActivity.class);
    }

    private void startLogin() {
        ActivityUtil.startActivitySafely(requireActivity(), LoginActivity.class);
    }

    private void openRepairService(View view) {
        // The repair URL comes from ClusterManager rather than a constant.
        com.vallezo.android.sdk.base.utils.ActivityUtil.openBrowser(requireContext(),
                ClusterManager.getInstance().getRepairServiceUrl());
    }

    private void startLogIfNoToken() {
        // Reads the view model's token, whereas checkPhoneAndEmail's callers use checkLogin, which
        // asks AccountBundle; with no token the header tap opens login, otherwise it does nothing.
        if (StringUtils.isNullOrEmpty(viewModel.getAccount().getToken())) {
            startLogin();
        }
    }

    private void onHeaderClick(View view) {
        startLogIfNoToken();
    }

    private void onServerInfoClick(View view) {
        openConfig(ConfigActivity.FGM_SERVER);
    }

    private void onLanguageClick(View view) {
        openConfig(ConfigActivity.FGM_LANGUAGE);
    }

    private void onThemeClick(View view) {
        openConfig(ConfigActivity.FGM_THEME);
    }

    private void clickDeviceManage(View view) {
        manageDevices();
    }

    private void clickPhoneBinding(View view) {
        handlePhoneBinding();
    }

    private void clickEmailBinding(View view) {
        handleEmailBinding();
    }

    private void openConfig(int type) {
        ConfigActivity.startActivity(getContext(), type);
    }

    /**
     * mode is null for the device page and ACTION_BIND or ACTION_UNBIND for phone and email.
     */
    private void openAccountSetting(@NonNull Integer type, @Nullable Integer mode) {
        AccountSettingActivity.startActivity(getContext(), type, mode);
    }

    /**
     * Unbinding is allowed only when phone and email are both non-empty, and never for the method
     * the user logged in with. Example: a user who logged in by email, with both bound, taps the
     * email row: bindType is 2 and loginType equals LoginType.EMAIL, so a toast shows and false is
     * returned; the phone row instead passes and returns true.
     */
    private boolean checkPhoneAndEmail(int bindType) {
        String phone = viewModel.getAccount().getPhone();
        String email = viewModel.getAccount().getEmail();
        // A missing phone or email returns false without any toast.
        if (StringUtils.isNullOrEmpty(phone) || StringUtils.isNullOrEmpty(email)) {
            return false;
        }
        int loginType = viewModel.getAccount().getLoginType();
        if (bindType == BIND_TYPE_PHONE && loginType == LoginType.PHONE.getValue()) {
            ToastUtils.show(R.string.unbinding_not_available);
            return false;
        }
        if (bindType == BIND_TYPE_EMAIL && loginType == LoginType.EMAIL.getValue()) {
            ToastUtils.show(R.string.unbinding_not_available);
            return false;
        }
        return true;
    }

    private void manageDevices() {
        if (!checkLogin()) {
            return;
        }
        // Opens the device page only when the device row is bound and more than one device is
        // counted; with one or zero the tap does nothing.
        if (binding.getDeviceBindingItem().isBind() && viewModel.getBoundDeviceCount(getContext()) > 1) {
            openAccountSetting(AccountSettingActivity.PAGE_DEVICE, null);
        }
    }

    /**
     * Checks AccountBundle's token and toasts need_login when it is missing; every guarded action
     * returns early on false.
     */
    public boolean checkLogin() {
        if (!AccountBundle.getInstance().hasAccountToken()) {
            ToastUtils.show(getString(R.string.need_login));
            return false;
        }
        return true;
    }

    private void bindWechat() {
        if (!checkLogin()) {
            return;
        }
        // An existing WeChat id blocks the flow with a toast, matching the guard in
        // onWxAuthCodeEvent.
        if (StringUtils.isNotBlank(viewModel.getAccount().getWechat_id())) {
            ToastUtils.show(getString(R.string.wx_can_not_unBind));
            return;
        }
        // Registration runs before the auth request is sent; onWxAuthCodeEvent is the handler in
        // this class that binds a received code.
        WXClient.getWxClient().regToWx();
        WXClient.getWxClient().sendAuthRequestToWx();
    }

    private void requestScanPermission() {
        // openScanActivity is called with the permission outcome.
        new RequestPermissionAction().execute(requireActivity(), this::openScanActivity);
    }

    private void openScanActivity(Boolean isPermitted) throws Exception {
        // Boolean.TRUE.equals treats null as denied.
        if (!Boolean.TRUE.equals(isPermitted)) {
            return;
        }
        // The scanner is started on the host activity with request code 12 and default analyzer
        // options.
        ScanUtil.startScan(requireActivity(), 12, new HmsScanAnalyzerOptions.Creator().create());
    }

    private void initViews() {
        // Scoped to this fragment, so the view model outlives configuration changes; it must exist
        // before initData reads it.
        viewModel = new ViewModelProvider(this).get(PersonViewModel.class);
        observeAccount(viewModel.getData());

        // The edit icon, avatar and name share one handler.
        RxView.onClick(binding.ivModifyInfo, this::onUserInfoClick);
        RxView.onClick(binding.loginUserIcon, this::onUserInfoClick);
        RxView.onClick(binding.userName, this::onUserInfoClick);

        RxView.onClick(binding.frgmPersonHeader, this::onHeaderClick);
        RxView.onClick(binding.frgmPersionRlServerInfo, this::onServerInfoClick);
        RxView.onClick(binding.frgmPersionRlLanguage, this::onLanguageClick);
        RxView.onClick(binding.frgmPersionRlThemeMode, this::onThemeClick);
        RxView.onClick(binding.frgmPersionRlQFeedback, this::onFeedbackClick);
        RxView.onClick(binding.frgmPersionRlAbout, new PersonAboutClickListener(this));
        RxView.onClick(binding.frgmPersionRlRepair, this::openRepairService);
        RxView.onClick(binding.frgmPersionRlDeviceMgn, this::clickDeviceManage);
        RxView.onClick(binding.frgmPersionRlPhoneNum, this::clickPhoneBinding);
        RxView.onClick(binding.frgmPersionRlEmail, this::clickEmailBinding);
        RxView.onClick(binding.frgmPersionRlWechat, this::onWechatClick);
        RxView.onClick(binding.btnLogout, this::onLogoutClick);
        RxView.onClick(binding.ivScanIcon, this::onScanClick);
        RxView.onClick(binding.frgmPersionRlGiftCenter, this::openGiftCenter);
        RxView.onClick(binding.syncSetting, this::onSyncSettingClick);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Uses this screen's colour while visible; onSupportInvisible switches to the
        // bottom-navigation colour.
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.bg_color);

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        StatusBarUtils.setStatusBarColor(requireActivity(), R.color.navi_bottom_view_bg);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews creates viewModel, which initData dereferences at once, so the order cannot be
        // swapped.
        initViews();
        initData();
    }

    private void onWechatClick(View view) {
        bindWechat();
    }

    private void onFeedbackClick(View view) {
        openConfig(ConfigActivity.FGM_FAQ);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes through the event bus to onRefreshUserInfoEvent on every resume.
        AccountBundle.getInstance().postEvent(new RefreshUserInfoEvent());
    }

    @Override
    public void onDestroy() {
        // Disposes the WXClient instance before unregistering from the bus.
        disposeWxClient(WXClient.getWxClient());
        unregister();
        super.onDestroy();
    }

    private void onLogoutClick(View view) {
        confirmLogout();
    }

    private void confirmLogout() {
        // Logged-out users get a toast from checkLogin instead of the dialog.
        if (!checkLogin()) {
            return;
        }
        new OnyxAlertDialog(getActivity())
                .setMessage(getString(R.string.text_logout_msg))
                .setPositiveBtClickListener((dialog, which) -> logout()).show();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    @SuppressLint("CheckResult")
    private void logout() {
        // On true, AccountTokenInvalidEvent is posted, which this fragment handles with
        // reloadAccount so the UI redraws as logged out; false does nothing.
        new LogoutAccountAction().build().subscribe(success -> {
            if (success) {
                AccountBundle.getInstance().postEvent(new AccountTokenInvalidEvent());
            }
        });
    }

    private void onScanClick(View view) {
        requestScanPermission();
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // Rebuilds the whole screen from current state each time it runs.
        binding.languageSubTitle.setText(viewModel.getLanguageName());
        binding.serverInfoSubTitle.setText(viewModel.getServerName());
        final boolean logined = isLogined();
        // Login tips show only when logged out; the progress bar, edit icon, name and logout
        // button only when logged in.
        ViewUtils.setViewVisibleOrGone(binding.loginTips, !logined);
        ViewUtils.setViewVisibleOrGone(binding.progressBar, logined);
        ViewUtils.setViewVisibleOrGone(binding.ivModifyInfo, logined);
        ViewUtils.setViewVisibleOrGone(binding.userName, logined);
        ViewUtils.setViewVisibleOrGone(binding.btnLogout, logined);
        ViewUtils.setViewVisibleOrGone(binding.ivScanIcon, logined && scanEnable);

        // Logged-out users get a fresh empty account model, so the avatar URL, token and binding
        // values read below are all empty.
        binding.setAccount(logined ? viewModel.getAccount() : new OnyxAccountModel());

        // The loader is given a default drawable, and setAvatar also falls back to it when the
        // bitmap is null.
        new LoadAccountAvatarAction(binding.getAccount().getAvatarUrl())
                .setDefaultDrawable(R.drawable.layerlist_person_icon)
                .build()
                .subscribe(this::setAvatar);
        refreshBindingItems(binding.getAccount());

        // The WeChat, gift centre and repair rows appear only in the Chinese region.
        boolean isChinese = ClusterManager.getInstance().isCurrentChineseRegion();
        ViewUtils.setViewVisibleOrGone(binding.frgmPersionRlWechat, isChinese);
        ViewUtils.setViewVisibleOrGone(binding.frgmPersionRlGiftCenter, isChinese);
        ViewUtils.setViewVisibleOrGone(binding.frgmPersionRlRepair, isChinese);
    }

    private void setAvatar(@Nullable Bitmap avatar) {
        if (avatar == null) {
            binding.loginUserIcon.setImageResource(R.drawable.layerlist_person_icon);
            return;
        }
        binding.loginUserIcon.setImageBitmap(avatar);
    }

    private void onBoundDevicesLoaded(List list) throws Exception {
        binding.setDeviceBindingItem(new BindingListItem(CollectionUtils.getSize(list)));
    }

    private void refreshBindingItems(OnyxAccountModel account) {
        // With a token, the device row is filled asynchronously from the bound-device count;
        // without one it is set to unbound immediately.
        if (StringUtils.isNotBlank(account.getToken())) {
            new LoadBoundDevicesAction().build().subscribe(devices ->
                    binding.setDeviceBindingItem(new BindingListItem(CollectionUtils.getSize(devices))));
        } else {
            binding.setDeviceBindingItem(new BindingListItem(false));
        }

        // Each contact row counts as bound when its value is non-blank and carries that value for
        // display.
        binding.setPhoneBindingItem(new BindingListItem(StringUtils.isNotBlank(account.getPhone()))
                .setPhoneOrEmail(account.getPhone()));

        binding.setEmailBindingItem(new BindingListItem(StringUtils.isNotBlank(account.getEmail()))
                .setPhoneOrEmail(account.getEmail()));

        binding.setWechatBindingItem(new BindingListItem(StringUtils.isNotBlank(account.getWechat_id()))
                .setWcNickname(account.getWechatNickName()));
    }

    private void handleEmailBinding() {
        if (!checkLogin()) {
            return;
        }
        // A bound row opens unbind only after checkPhoneAndEmail passes; an unbound row opens bind
        // directly.
        if (binding.getEmailBindingItem().isBind()) {
            if (checkPhoneAndEmail(BIND_TYPE_EMAIL)) {
                openAccountSetting(BIND_TYPE_EMAIL, AccountSettingActivity.ACTION_UNBIND);
            }
        } else {
            openAccountSetting(BIND_TYPE_EMAIL, AccountSettingActivity.ACTION_BIND);
        }
    }

    private void handlePhoneBinding() {
        if (!checkLogin()) {
            return;
        }
        // Same flow as the email row, with BIND_TYPE_PHONE as both the check and the page type.
        if (binding.getPhoneBindingItem().isBind()) {
            if (checkPhoneAndEmail(BIND_TYPE_PHONE)) {
                openAccountSetting(BIND_TYPE_PHONE, AccountSettingActivity.ACTION_UNBIND);
            }
        } else {
            openAccountSetting(BIND_TYPE_PHONE, AccountSettingActivity.ACTION_BIND);
        }
    }

    private void openGiftCenter(View view) {
        // Logged-out users get the need_login toast instead of the gift centre.
        if (!checkLogin()) {
            return;
        }
        ActivityUtil.startActivitySafely(requireContext(), GiftCenterActivity.class);
    }

    private void onSyncSettingClick(View view) {
        openConfig(ConfigActivity.FGM_SYNC);
    }
}
