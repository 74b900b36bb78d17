/*
 * Shows the account page: login state, avatar, bound devices, phone, email and WeChat bindings,
 * and entries to the server, language, theme, about, feedback and FAQ pages. onCreateView inflates
 * the binding, and onViewCreated wires the clicks and paints the page once with refreshUi. Every
 * later repaint comes through the PersonViewModel LiveData that onAccountVmChanged observes.
 * onResume posts RefreshUserInfoEvent on the account event bus; its handler loads user info and
 * then asks the view model to reload, so each return to the page refetches the account. Bus
 * handlers run on the main thread and use binding and viewModel directly.
 */
package com.vallezo.android.boox.account.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.boox_helper.wxapi.WXEntryActivity;
import com.hjq.toast.ToastUtils;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.action.BindByWechatAction;
import com.vallezo.android.boox.account.action.LoadAccountAvatarAction;
import com.vallezo.android.boox.account.action.LoadBoundDevicesAction;
import com.vallezo.android.boox.account.action.LoadUserInfoAction;
import com.vallezo.android.boox.account.action.LogoutAccountAction;
import com.vallezo.android.boox.account.bean.BindingListItemBean;
import com.vallezo.android.boox.account.data.AccountVM;
import com.vallezo.android.boox.account.event.NewFeedbackMsgEvent;
import com.vallezo.android.boox.account.event.RefreshUserInfoEvent;
import com.vallezo.android.boox.account.event.ServerChangeEvent;
import com.vallezo.android.boox.account.event.UpdateAccountEvent;
import com.vallezo.android.boox.account.event.WxAuthCodeEvent;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.account.ui.about.AboutActivity;
import com.vallezo.android.boox.account.ui.login.LoginActivity;
import com.vallezo.android.boox.account.ui.setting.AccountSettingActivity;
import com.vallezo.android.boox.account.viewmodel.PersonViewModel;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.event.AccountTokenInvalidEvent;
import com.vallezo.android.boox.common.exception.AccountException;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.common.view.OnyxAlertDialog;
import com.vallezo.android.boox.databinding.FragmentPersonBinding;
import com.vallezo.android.boox.main.action.RequestPermissionAction;
import com.vallezo.android.boox.note.utils.StatusBarUtil;
import com.vallezo.android.boox.wxapi.WXClient;
import com.vallezo.android.sdk.utils.ActivityUtil;
import com.vallezo.android.sdk.utils.BitmapUtils;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseRootFragment {
    /**
     * Type codes passed to canUnbind to say which credential the user is trying to remove.
     */
    private static final int BIND_TYPE_PHONE = 1;
    private static final int BIND_TYPE_EMAIL = 2;
    private FragmentPersonBinding binding;
    private PersonViewModel viewModel;
    /**
     * Gates the scan icon: updateScanIconVisibility shows it only while this is true, and it
     * starts false.
     */
    private boolean scanEnabled = false;

    private void openAboutPage(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), AboutActivity.class);
        startActivity(intent);
    }

    private void openFaqPage(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_FAQ);
    }

    /**
     * Opens device management only for a logged-in user whose device row is bound and who has more
     * than one device. A count of 1 just returns, and an unbound row passes both checks and does
     * nothing. The bound flag comes from the data-bound item set by updateDeviceBinding, while the
     * count is asked of the view model separately.
     */
    private void manageDevices(View view) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }
        boolean isBind = binding.getDeviceBindingItem().isBind();
        int deviceCount = viewModel.getBoundDeviceCount(getContext());
        // 当前为绑定状态且绑定设备数量>1时才允许跳转到设备管理页面
        if (isBind && deviceCount <= 1) {
            return;
        }
        if (isBind) {
            AccountSettingActivity.toActivity(getContext(), AccountSettingActivity.PAGE_DEVICE);
        }
    }

    /**
     * A bound phone leads to the unbind page only if canUnbind agrees, and canUnbind may show its
     * own toast. An unbound phone always leads to the bind page. The bound flag is the one
     * refreshUi derived from the account's phone field.
     */
    private void onPhoneBindingClick(View view) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }
        boolean isBind = binding.getPhoneBindingItem().isBind();
        if (isBind) {
            // 执行解绑手机号逻辑
            if (canUnbind(BIND_TYPE_PHONE)) {
                AccountSettingActivity.toActivity(getContext(), AccountSettingActivity.PAGE_PHONE, AccountSettingActivity.ACTION_UNBIND);
            }
        } else {
            // 执行绑定手机号逻辑
            AccountSettingActivity.toActivity(getContext(), AccountSettingActivity.PAGE_PHONE, AccountSettingActivity.ACTION_BIND);
        }
    }

    /**
     * Follows the same flow as onPhoneBindingClick, checked against the email row and
     * BIND_TYPE_EMAIL.
     */
    private void onEmailBindingClick(View view) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }

        boolean isBind = binding.getEmailBindingItem().isBind();
        if (isBind) {
            // 执行解绑邮箱逻辑
            if (canUnbind(BIND_TYPE_EMAIL)) {
                AccountSettingActivity.toActivity(getContext(), AccountSettingActivity.PAGE_EMAIL, AccountSettingActivity.ACTION_UNBIND);
            }
        } else {
            // 执行绑定邮箱逻辑
            AccountSettingActivity.toActivity(getContext(), AccountSettingActivity.PAGE_EMAIL, AccountSettingActivity.ACTION_BIND);
        }
    }

    /**
     * An existing WeChat id only gets a toast, because there is no unbind path here. Otherwise the
     * app registers with WeChat and sends an auth request, and binding finishes in
     * onWxAuthCodeEvent once a WxAuthCodeEvent carrying a code arrives.
     */
    private void onWechatBindingClick(View view) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }
        // 执行微信绑定逻辑
        if (!StringUtils.isNullOrEmpty(viewModel.getAccount().getWechat_id())) {
            ToastUtils.show(getString(R.string.wx_can_not_unBind));
        } else {
            WXClient.getWxClient().regToWx();
            WXClient.getWxClient().sendAuthRequestToWx();

        }
    }

    /**
     * Reached from onResume and after a WeChat bind. A successful user-info load leads to
     * viewModel.reLoadAccount through onAccountModelUpdated. A failure is only logged, and the
     * page keeps what it already shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onRefreshUserInfoEvent(final RefreshUserInfoEvent event) {
        new LoadUserInfoAction().build().subscribe(accountModel -> onAccountModelUpdated(accountModel),
                throwable -> Logger.d(PersonFragment.class, "load user info failed: " + throwable.getMessage()));
    }

    /**
     * The loaded model is not used. Passing null is fine because onUpdateAccountEvent ignores its
     * event.
     */
    private void onAccountModelUpdated(OnyxAccountModel onyxAccountModel) throws Exception {
        onUpdateAccountEvent(null);
    }

    /**
     * Posted after a successful logout, including the one in onLogoutClick. Reloading lets the
     * LiveData observer see the new state and reset the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountTokenInvalidEvent(AccountTokenInvalidEvent event) {
        viewModel.reLoadAccount();
    }

    private void dismissProgress() throws Exception {
        dismissProgressDialog();
    }

    /**
     * Callback for the permission request. Null or false counts as denied, and nothing starts. The
     * scanner is launched from the host activity with request code 12, so the result returns to
     * that activity under that code.
     */
    private void startQrScan(Boolean isPermitted) throws Exception {
        if (!Boolean.TRUE.equals(isPermitted)) {
            return;
        }
        ScanUtil.startScan(requireActivity(), 12, new HmsScanAnalyzerOptions.Creator().create());
    }

    /**
     * Keeps the server subtitle in step when ServerListFragment switches servers, without waiting
     * for a full refreshUi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerChangeEvent(ServerChangeEvent serverChangeEvent) {
        binding.serverInfoSubTitle.setText(serverChangeEvent.getServerName());
    }

    /**
     * register() here is paired with unregister() in onDestroy, so it spans the fragment's
     * lifetime rather than the view's.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        register();
        binding = FragmentPersonBinding.inflate(inflater);
        return binding.getRoot();
    }

    /**
     * Repaints when there is no account model at all or when the model reports OK status. Any
     * other status is ignored.
     */
    private void onAccountVmChanged(AccountVM accountVM) {
        // 用户登录状态变化或用户数据加载完成
        if (accountVM.getAccountModel() == null || accountVM.isOKStatus()) {
            refreshUi();
        }
    }

    private void requestScanPermission() {
        new RequestPermissionAction().execute(requireActivity(), this::startQrScan);
    }

    /**
     * Both conditions must hold: refreshUi passes true only when logged in, and scanEnabled can
     * still keep the icon gone.
     */
    private void updateScanIconVisibility(boolean visible) {
        ViewUtils.setViewVisibleOrGone(binding.ivScanIcon, visible && scanEnabled);
    }

    /**
     * Observing with the view lifecycle owner stops delivery once the view is destroyed, so
     * LiveData does not drive refreshUi after onDestroyView.
     */
    private void observeViewModel(MutableLiveData<AccountVM> data) {
        data.observe(getViewLifecycleOwner(), this::onAccountVmChanged);
    }

    /**
     * Rebuilds the page from the view model. When logged out, every binding item and the account
     * are replaced by fresh empty beans, so no earlier user's data stays on screen. When logged
     * in, the avatar and bound devices load asynchronously and fill in later through setUserIcon
     * and updateDeviceBinding. The phone, email and WeChat rows are set at once from the cached
     * account.
     */
    private void refreshUi() {
        binding.languageSubTitle.setText(viewModel.getLanguageName());
        binding.serverInfoSubTitle.setText(viewModel.getServerName());

        if (!isLogined()) {
            binding.loginTips.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.ivModifyInfo.setVisibility(View.GONE);
            binding.userName.setVisibility(View.GONE);
            binding.btnLogout.setVisibility(View.GONE);
            updateScanIconVisibility(false);
            setUserIcon(null);

            binding.setDeviceBindingItem(new BindingListItemBean());
            binding.setPhoneBindingItem(new BindingListItemBean());
            binding.setEmailBindingItem(new BindingListItemBean());
            binding.setWechatBindingItem(new BindingListItemBean());
            binding.setAccount(new OnyxAccountModel());

        } else {
            binding.loginTips.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.ivModifyInfo.setVisibility(View.VISIBLE);
            binding.userName.setVisibility(View.VISIBLE);
            binding.btnLogout.setVisibility(View.VISIBLE);
            updateScanIconVisibility(true);

            // If the avatar fails to load, the page shows the app logo, not the default person
            // icon used when logged out.
            new LoadAccountAvatarAction(this.viewModel.getAccount().getAvatarUrl()).build()
                    .subscribe(this::setUserIcon, this::onAvatarLoadFailed);

            binding.setAccount(viewModel.getAccount());
            //获取绑定的设备列表
            new LoadBoundDevicesAction().build().subscribe(this::updateDeviceBinding,
                    throwable -> Logger.d(PersonFragment.class, "load bound devices failed: " + throwable.getMessage()));

            // A non-empty field marks the row bound and carries the value to show. An empty or
            // null field gives an unbound row, which the click handlers later read back.
            OnyxAccountModel account = viewModel.getAccount();
            if (!StringUtils.isNullOrEmpty(account.getPhone())) {
                binding.setPhoneBindingItem(new BindingListItemBean(true).setPhoneOrEmail(account.getPhone()));
            } else {
                binding.setPhoneBindingItem(new BindingListItemBean(false));
            }

            if (!StringUtils.isNullOrEmpty(account.getEmail())) {
                binding.setEmailBindingItem(new BindingListItemBean(true).setPhoneOrEmail(account.getEmail()));
            } else {
                binding.setEmailBindingItem(new BindingListItemBean(false));
            }
            if (!StringUtils.isNullOrEmpty(account.getWechat_id())) {
                // The row shows the nickname from the account's wechat object, which is read only
                // when the id is non-empty.
                binding.setWechatBindingItem(new BindingListItemBean(true).setWcNickname(account.getWechat().nickname));
            } else {
                binding.setWechatBindingItem(new BindingListItemBean(false));
            }
        }
        // The WeChat binding and gift center rows are shown only in the Chinese region, whatever
        // the login state.
        boolean isCCPRegion = ClusterManager.getInstance().isCurrentChineseRegion();
        ViewUtils.setViewVisibleOrGone(binding.frgmPersionRlWechat, isCCPRegion);
        ViewUtils.setViewVisibleOrGone(binding.frgmPersionRlGiftCenter, isCCPRegion);
    }

    /**
     * The client is fetched statically and may be null, so disposal is skipped in that case.
     */
    private void disposeWxClient(WXClient wxClient) {
        if (wxClient != null) {
            wxClient.disposal();
        }
    }

    /**
     * Releases the WeChat client and unregisters before the base class tears down.
     */
    @Override
    public void onDestroy() {
        disposeWxClient(WXClient.getWxClient());
        unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void openLoginPage() {
        ActivityUtil.startActivitySafely(requireActivity(), LoginActivity.class);
    }

    /**
     * INVISIBLE hides the red dot but keeps its layout space, so the row does not shift when it
     * toggles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFeedbackMsgEvent(NewFeedbackMsgEvent event) {
        if (event.show) {
            binding.qFeedbackNotifyRedDot.setVisibility(View.VISIBLE);
        } else {
            binding.qFeedbackNotifyRedDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also called directly with null from onAccountModelUpdated and notifyAccountModelChanged, so
     * it must not read the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountEvent(UpdateAccountEvent event) {
        viewModel.reLoadAccount();
    }

    /**
     * Posting rather than calling directly routes the refresh through the bus, so
     * onRefreshUserInfoEvent runs on the main thread like the other triggers.
     */
    @Override
    public void onResume() {
        super.onResume();
        AccountBundle.getInstance().getEventBusHolder().post(new RefreshUserInfoEvent());
    }

    /**
     * Binding needs both a logged-in token and a non-empty code; otherwise the event is dropped.
     * doFinally closes the progress dialog on success and failure alike. On success, the response
     * message is toasted when present, and a RefreshUserInfoEvent reloads the account so the
     * WeChat row turns bound. On failure, only an AccountException shows its server message; other
     * errors stay silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxAuthCodeEvent(WxAuthCodeEvent wxAuthCodeEvent) {
        if (StringUtils.isNullOrEmpty(viewModel.getAccount().getToken())) {
            return;
        }
        if (StringUtils.isNullOrEmpty(wxAuthCodeEvent.getCode())) {
            return;
        }
        createProgressDialog().show();
        new BindByWechatAction().setCode(wxAuthCodeEvent.getCode()).build().doFinally(this::dismissProgressDialog).subscribe(action -> {
            if (action.getBindWxResponse() != null) {
                Logger.d(WXEntryActivity.class, "account token = " + action.getBindWxResponse());
                ToastUtils.show(action.getBindWxResponse().getMessage());
            }
            AccountBundle.getInstance().getEventBusHolder().post(new RefreshUserInfoEvent());
        }, throwable -> {
            if (throwable instanceof AccountException) {
                AccountException error = (AccountException) throwable;
                ToastUtils.show(error.getHttpErrorBody().message);
            }
        });
    }

    /**
     * Unbinding requires both phone and email to be present, so the other credential is still
     * there after one is removed. If either is missing, it returns false without a toast. After
     * that, loginType 0 blocks phone removal and loginType 1 blocks email removal. Example: with
     * phone and email set and loginType 0, the phone gives a toast and false, while the email
     * gives true.
     */
    private boolean canUnbind(int type) {
        String phoneNumber = viewModel.getAccount().getPhone();
        String emailAddr = viewModel.getAccount().getEmail();

        if (StringUtils.isNullOrEmpty(phoneNumber) || StringUtils.isNullOrEmpty(emailAddr)) {
            return false;
        }

        int loginType = viewModel.getAccount().getLoginType();

        if (type == BIND_TYPE_PHONE && loginType == 0) {
            ToastUtils.show(R.string.unbinding_not_available);
            return false;
        }

        if (type == BIND_TYPE_EMAIL && loginType == 1) {
            ToastUtils.show(R.string.unbinding_not_available);
            return false;
        }

        return true;
    }

    /**
     * Null selects the default person layer-list icon; refreshUi passes null when logged out.
     */
    private void setUserIcon(@Nullable Bitmap bitmap) {
        if (bitmap == null) {
            binding.loginUserIcon.setImageResource(R.drawable.layerlist_person_icon);
            return;
        }
        binding.loginUserIcon.setImageBitmap(bitmap);
    }

    /**
     * On a load failure, the app logo is converted to a bitmap and shown in place of the avatar.
     */
    private void onAvatarLoadFailed(Throwable throwable) throws Exception {
        setUserIcon(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.mipmap.logo, null)));
    }

    /**
     * Must run after onCreateView because it uses binding, and it creates viewModel before
     * refreshUi reads it. Each row is wired through RxView.onClick. The final refreshUi paints the
     * current state before any LiveData update arrives.
     */
    private void initViews() {
        //status bar
        StatusBarUtil.setLightMode(getActivity());
        viewModel = new ViewModelProvider(this).get(PersonViewModel.class);
        observeViewModel(viewModel.getData());
        //修改信息
        RxView.onClick(binding.ivModifyInfo, this::onModifyInfoClick);
        //修改头像
        RxView.onClick(binding.loginUserIcon, this::onModifyInfoClick);
        RxView.onClick(binding.userName, this::onModifyInfoClick);
        //个人信息页头部
        RxView.onClick(binding.frgmPersonHeader, this::onHeaderClick);
        //服务器
        RxView.onClick(binding.frgmPersionRlServerInfo, (view) -> {
            openServerPage(view);
        });

        //切换语言
        RxView.onClick(binding.frgmPersionRlLanguage, (view -> {
            openLanguagePage(view);
        }));

        //主题模式
        RxView.onClick(binding.frgmPersionRlThemeMode, (view) -> {
            openThemePage(view);
        });

        //关于
        RxView.onClick(binding.frgmPersionRlAbout, this::openAboutPage);

        RxView.onClick(binding.frgmPersionRlQFeedback, (view) -> {
            openSyncPage(view);
        });
        //设备管理
        RxView.onClick(binding.frgmPersionRlDeviceMgn, this::manageDevices);
        //手机号信息
        RxView.onClick(binding.frgmPersionRlPhoneNum, this::onPhoneBindingClick);
        //邮箱信息
        RxView.onClick(binding.frgmPersionRlEmail, this::onEmailBindingClick);
        //微信信息
        RxView.onClick(binding.frgmPersionRlWechat, this::onWechatBindingClick);
        //退出登录
        RxView.onClick(binding.btnLogout, this::onLogoutClick);
        //扫一扫
        RxView.onClick(binding.ivScanIcon, this::onScanClick);
        //礼品中心
        RxView.onClick(binding.frgmPersionRlGiftCenter, this::onGiftCenterClick);
        // The sync setting row opens the FAQ page, while the feedback row wired above opens the
        // sync page.
        RxView.onClick(binding.syncSetting, view -> {
            openFaqPage(view);

        });
        refreshUi();
    }

    /**
     * Takes the raw list from LoadBoundDevicesAction and uses only its size. Three devices give a
     * bound row showing "3". An empty list gives an unbound row, which also makes manageDevices do
     * nothing.
     */
    private void updateDeviceBinding(final List list) throws Exception {
        if (list.size() > 0) {
            binding.setDeviceBindingItem(new BindingListItemBean(true).setDeviceBindNum(list.size() + ""));
        } else {
            binding.setDeviceBindingItem(new BindingListItemBean(false));
        }
    }

    /**
     * Only a missing token does something, and it opens login. A logged-in tap on the header does
     * nothing.
     */
    private void onHeaderClick(View view) {
        if (StringUtils.isNullOrEmpty(viewModel.getAccount().getToken())) {
            openLoginPage();
            return;
        }
    }

    private void openServerPage(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_SERVER);
    }

    /**
     * Public twins of the private open*Page methods that open the same ConfigActivity pages;
     * initViews wires the private ones.
     */
    public void openServerPageAlt(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_SERVER);
    }

    public void openLanguagePageAlt(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_LANGUAGE);
    }

    public void openThemePageAlt(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_THEME);
    }

    public void openFaqPageAlt(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_FAQ);
    }

    public void openSyncPageAlt(View view) {
        ConfigActivity.startActivity(requireContext(), ConfigActivity.FGM_SYNC);
    }

    private void openLanguagePage(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_LANGUAGE);
    }

    private void openThemePage(View view) {
        ConfigActivity.startActivity(getContext(), ConfigActivity.FGM_THEME);
    }

    private void openSyncPage(View view) {
        ConfigActivity.startActivity(requireContext(), ConfigActivity.FGM_SYNC);
    }

    /**
     * Public hooks for outside callers. The model argument is ignored, and the account is reloaded
     * through the view model.
     */
    public void notifyAccountModelChanged(OnyxAccountModel accountModel) {
        onUpdateAccountEvent(null);
    }

    public void notifyHideProgress() {
        dismissProgressDialog();
    }

    /**
     * Asks for confirmation first. A true result posts AccountTokenInvalidEvent, which reloads the
     * account here and lets other subscribers react. The dialog is dismissed whatever the result.
     */
    private void onLogoutClick(View view) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }
        new OnyxAlertDialog(getActivity())
                .setMessage(getString(R.string.text_logout_msg))
                .setPositiveBtClickListener((dialogInterface, i) ->
                        new LogoutAccountAction().build().subscribe(aBoolean -> {
                            if (aBoolean) {
                                AccountBundle.getInstance().getEventBusHolder().post(new AccountTokenInvalidEvent());
                            }
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        })
                ).show();
    }

    /**
     * The scan starts only after RequestPermissionAction reports a granted permission to
     * startQrScan.
     */
    private void onScanClick(View view) {
        requestScanPermission();
    }

    private void onGiftCenterClick(View view) {
        if (StringUtils.isNullOrEmpty(AccountBundle.getInstance().getAccountToken())) {
            ToastUtils.show(getString(R.string.need_login));
            return;
        }
        GiftCenterActivity.startActivity(this.getContext());
    }

    /**
     * Login is judged by isLogined() here, not by the bundle token that the other handlers check.
     */
    private void onModifyInfoClick(View view) {
        if (!isLogined()) {
            openLoginPage();
            return;
        }
        ActivityUtil.startActivitySafely(requireActivity(), InfoModifyActivity.class);
    }
}
