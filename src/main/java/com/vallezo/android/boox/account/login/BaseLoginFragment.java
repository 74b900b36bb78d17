/*
 * Base for the login screens: it reads the action type from the arguments, loads the server
 * cluster list when logging in, lets the user pick a server from a popup menu, and passes code
 * submissions to PhoneLoginViewModel as bind, unbind or login. It also runs a 60-second countdown
 * on the code button, wires the privacy and agreement links, and checks privacy consent before
 * WeChat or code login. The empty hooks (isPrivacyPolicyChecked, setTitle, setSubmitBtnText,
 * setAuthCodeBtEnable) do nothing here; isPrivacyPolicyChecked returns false, so every consent
 * check fails unless it is overridden. register is called in onViewCreated and unregister in
 * onDestroy.
 */
package com.vallezo.android.boox.account.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.OnyxAccountLoginEvent;
import com.vallezo.android.boox.account.common.event.ServerChangeEvent;
import com.vallezo.android.boox.account.login.dialog.WeChatQRCodeLoginDialog;
import com.vallezo.android.boox.account.login.event.WxLoginEvent;
import com.vallezo.android.boox.account.login.event.WxLoginSuccessEvent;
import com.vallezo.android.boox.account.login.viewmodel.AuthCodeVM;
import com.vallezo.android.boox.account.login.viewmodel.PhoneLoginViewModel;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.cluster.action.GetClusterInfosAction;
import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CommonUtils;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.ArraysUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLoginFragment extends BaseFragment {
    /**
     * Public and never assigned in this class; it must be set before any method below uses it,
     * including the server list callback that initViews starts.
     */
    public PhoneLoginViewModel phoneLoginViewModel;
    /**
     * Read from the arg_action_type argument; it stays 0 when the arguments are absent or lack
     * that key.
     */
    private int actionType;
    /**
     * Keeps the running countdown so that a new countdown or onDestroy can dispose of it.
     */
    private Disposable countdownDisposable;

    public void applyServerItems(List<ConfigListItem> data) {
        phoneLoginViewModel.setServerItemList(data);
    }

    /**
     * When consent is missing it shows the agree-to-policy toast and returns false, and every
     * caller returns early on false.
     */
    public boolean checkPrivacyPolicyChecked() {
        if (!isPrivacyPolicyChecked()) {
            ToastUtils.show(R.string.agree_privacy_policy);
            return false;
        }
        return true;
    }

    /**
     * Each given view is shown only when the current cluster is the Chinese region and set to GONE
     * otherwise; a null or empty array does nothing.
     */
    public void disappearWechatBt(View... views) {
        if (ArraysUtils.isNullOrEmpty(views)) {
            return;
        }
        for (View view : views) {
            ViewUtils.setViewVisibleOrGone(view, ClusterManager.getInstance().isCurrentChineseRegion());
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void initServerView(TextView serverTv) {
        // The server picker is visible only in login mode; every other action type hides it.
        ViewUtils.setViewVisibleOrGone(serverTv, (actionType == AuthCodeVM.ACTION_TYPE_LOGIN));
        RxView.onShortClick(serverTv, view -> onServerViewClick(serverTv, view));
    }

    public void initViews() {
        Bundle bundle = BaseLoginFragment.this.getArguments();
        if (bundle != null) {
            actionType = bundle.getInt("arg_action_type");
            setTitle(actionType);
            setSubmitBtnText(actionType);
        }
        if (actionType == AuthCodeVM.ACTION_TYPE_LOGIN) {
            // Fetches the server list ahead of time so the picker already has items on its first
            // tap.
            loadServerList(list -> saveServerItems(list));
        }
    }

    public boolean isPrivacyPolicyChecked() {
        // Denies consent by default, so checkPrivacyPolicyChecked fails until a subclass returns
        // its real checkbox state.
        return false;
    }

    @SuppressLint("CheckResult")
    public void loadServerList(Consumer<List<ConfigListItem>> consumer) {
        GetClusterInfosAction action = new GetClusterInfosAction()
                .setContext(requireContext());
        // The cluster results are converted to ConfigListItem entries by the same action instance
        // before they reach the consumer.
        action.build().subscribe(clusterBeans -> RxUtils.acceptItemSafety(consumer, action.toConfigItemList(clusterBeans)));
    }

    public void loginByWeChat(View view) {
        // The consent check comes first, so without consent no WxLoginEvent is posted.
        if (!checkPrivacyPolicyChecked()) {
            return;
        }
        AccountBundle.getInstance().postEvent(new WxLoginEvent());
    }

    public void loginByWeChatQRCode(View view) {
        if (!checkPrivacyPolicyChecked()) {
            return;
        }
        new WeChatQRCodeLoginDialog(requireContext()).show();
    }

    /**
     * The progress dialog is dismissed on every update. An OK status without a code starts the
     * button countdown, and an OK status with a code posts OnyxAccountLoginEvent and closes the
     * screen. An error status with a non-blank code clears the code and posts the VM back; any
     * other state does nothing more.
     */
    public void observeOnAuthCodeVM(AuthCodeVM data, TextView submitBt) {
        dismissProgressDialog();
        if (data.isOKStatus()) {
            if (StringUtils.isNullOrEmpty(data.getCode())) {
                setSubmitButtonStatus(submitBt);
            } else {
                AccountBundle.getInstance().postEvent(new OnyxAccountLoginEvent());
                closeActivity();
            }
        } else if (data.isErrorStatus() && StringUtils.isNotBlank(data.getCode())) {
            // With the code cleared, the re-posted VM fails the isNotBlank test when it comes back
            // here, so it is not posted again.
            data.setCode(null);
            phoneLoginViewModel.setData(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
        // Disposing the countdown stops its ticks from touching the button after the fragment is
        // destroyed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    public void onSubmitActionClick(String authToken, String authCode, String phoneOrEmail) {
        // The values are written into the shared AuthCodeVM, and the switch uses the VM's action
        // type rather than this fragment's actionType field.
        AuthCodeVM authCodeVM = phoneLoginViewModel.getAuthVM();
        authCodeVM.setToken(authToken);
        authCodeVM.setCode(authCode);
        authCodeVM.setPhoneOrEmail(phoneOrEmail);
        int action = authCodeVM.getActionType();
        // Only login needs consent; bind and unbind go ahead with a plain loading dialog, and an
        // action type matching none of the three cases only updates the VM fields.
        switch (action) {
            case AuthCodeVM.ACTION_TYPE_BIND:
                createLoadingDialog().show();
                phoneLoginViewModel.bind(authCodeVM);
                break;
            case AuthCodeVM.ACTION_TYPE_UNBIND:
                createLoadingDialog().show();
                phoneLoginViewModel.unbind(authCodeVM);
                break;
            case AuthCodeVM.ACTION_TYPE_LOGIN:
                if (!checkPrivacyPolicyChecked()) {
                    return;
                }
                createProgressDialog(ResManager.getString(R.string.signing_in)).show();
                phoneLoginViewModel.loginByOnyxAccount(authCodeVM);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // register runs before initViews, so it is in place before the server list request starts.
        register();
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginSuccessEvent(WxLoginSuccessEvent event) {
        // MAIN thread mode delivers this on the UI thread, and the WeChat code is handed straight
        // to the view model.
        phoneLoginViewModel.setAuthCode(event.getCode());
    }

    /**
     * Empty here, so the code button stays disabled after the countdown unless a subclass
     * overrides this.
     */
    public void setAuthCodeBtEnable() {
    }

    public void setPrivacyTextClick(TextView privacyTv) {
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Highlight colour 0 is fully transparent, so a tapped link shows no highlight box.
        privacyTv.setHighlightColor(0);
        String privacy = getString(R.string.privacy_clause);
        String agreement = getString(R.string.user_agreement);
        // Both link texts are inserted into the warning text here, and the same strings are passed
        // below to mark the two clickable ranges.
        String privacyClickText = getString(R.string.login_warning_info, privacy, agreement);
        SpannableString spanString = new SpannableString(privacyClickText);
        // the agreement link is applied to the text already carrying the privacy link
        com.vallezo.android.sdk.base.utils.ViewUtils.setTextViewClick(privacyTv,
                com.vallezo.android.sdk.base.utils.ViewUtils.setTextViewClick(privacyTv, spanString, privacy, R.color.bottom_navi_text_selected_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showPolicy(requireContext(), ClusterManager.getInstance().getPrivacyClauseUrl());
            }
        }), agreement, R.color.bottom_navi_text_selected_color, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showPolicy(requireContext(), ClusterManager.getInstance().getUserAgreementUrl());
            }
        });
    }

    /**
     * Shows the title of the first selected item; when no item is selected, the label keeps its
     * current text.
     */
    public void setSelectedServer(List<ConfigListItem> data, TextView serverTv) {
        for (ConfigListItem item : data) {
            if (item.isSelectedStatus()) {
                serverTv.setText(item.getTitle());
                break;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void setSubmitButtonStatus(TextView submitTv) {
        if (submitTv == null) {
            return;
        }
        // The button is disabled for the whole countdown, and only setAuthCodeBtEnable can turn it
        // back on.
        submitTv.setEnabled(false);
        submitTv.setActivated(false);
        // An earlier countdown is disposed first, so two timers never write to the button at the
        // same time.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // interval(0, 1s) emits 0 at once and then 1, 2 and so on; take(60) stops after tick 59,
        // about 59 seconds in, and observeOn puts every view update on the main thread.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateAuthCodeCountdown(submitTv, aLong));
    }

    /**
     * Empty hook that initViews calls with the action type read from the arguments.
     */
    public void setSubmitBtnText(int actionType) {
    }

    /**
     * Empty hook that initViews calls with the action type, before setSubmitBtnText.
     */
    public void setTitle(int actionType) {
    }

    public void showPrivacyPolicy(Context context, String url) {
        Uri uri = Uri.parse(url);
        // Opens the URL with an ACTION_VIEW intent; startActivity throws ActivityNotFoundException
        // when no app can handle it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void showServerSelection(View view, List<ConfigListItem> data, Consumer<ConfigListItem> consumer) {
        // Uses the cached items when there are any; otherwise it fetches the list and shows the
        // menu when it arrives, without storing the list in the view model.
        if (CollectionUtils.isNonBlank(data)) {
            showServerPopupMenu(view, data, consumer);
        } else {
            loadServerList(configListItems -> showServerPopupMenu(view, configListItems, consumer));
        }
    }

    public void switchServer(ConfigListItem configListItem) {
        // The region is saved as the active cluster before ServerChangeEvent is posted, so
        // listeners that read the stored cluster see the new one.
        MMKVHelper.saveActiveCluster(configListItem.getRegion());
        AccountBundle.getInstance().postEvent(new ServerChangeEvent(configListItem.getRegion()).setServerTitle(configListItem.getTitle()));
    }

    private void onServerViewClick(TextView serverTv, View view) {
        // The consumer only updates the label; the switch itself happens in selectServerMenuItem.
        showServerSelection(view, phoneLoginViewModel.getAuthVM().getServerItemList(), configListItem -> serverTv.setText(configListItem.getTitle()));
    }

    private void saveServerItems(List<ConfigListItem> data) throws Exception {
        phoneLoginViewModel.setServerItemList(data);
    }

    private void updateAuthCodeCountdown(TextView submitTv, Long tick) throws Exception {
        // tick is the 0-based emission index, so after adding 1 it runs from 1 to 60: the first
        // emission shows 59 and the last shows 0 before the label resets.
        tick = tick + 1;
        submitTv.setText(String.format(getString(R.string.text_re_get_with_time), (60 - tick)));
        // Only the final emission, index 59, reaches this branch, because take(60) ends the stream
        // there.
        if (tick >= 60) {
            submitTv.setText(getString(R.string.bt_text_auth_code));
            setAuthCodeBtEnable();
        }
    }

    private void showServerMenu(View view, Consumer<ConfigListItem> consumer, List<ConfigListItem> data) throws Exception {
        // Same as showServerPopupMenu, with the consumer and list arguments in the other order.
        showServerPopupMenu(view, data, consumer);
    }

    private boolean selectServerMenuItem(List<String> titleList, List<ConfigListItem> data, Consumer<ConfigListItem> consumer, MenuItem menuItem) {
        // The tapped item is found by its title, so when titles repeat the first match wins.
        int index = titleList.indexOf(menuItem.getTitle());
        // The selection status is updated before switching, so the shared list already reflects
        // the pick when the server change event goes out.
        ConfigListItem.setSelectionStatus(data, index);
        switchServer(data.get(index));
        RxUtils.acceptItemSafety(consumer, data.get(index));
        return true;
    }

    private void showServerPopupMenu(View view, List<ConfigListItem> data, Consumer<ConfigListItem> consumer) {
        // Titles are built in data order, so a title's index maps back to the same data entry.
        List<String> menuTitleList = new ArrayList<>();
        for (ConfigListItem item : data) {
            menuTitleList.add(item.getTitle());
        }
        ContextPopupMenu menu = new ContextPopupMenu(view, menuTitleList);
        menu.setOnMenuItemClickListener(menuItem -> onServerMenuItemSelected(menuTitleList, data, consumer, menuItem));
        menu.show();
    }

    /**
     * Always reports the menu click as handled.
     */
    public boolean onServerMenuItemSelected(List<String> titleList, List<ConfigListItem> data, Consumer<ConfigListItem> consumer, MenuItem menuItem) {
        selectServerMenuItem(titleList, data, consumer, menuItem);
        return true;
    }

}
