package com.vallezo.android.boox.account;

import static com.vallezo.android.boox.account.AccountFlow.click;
import static com.vallezo.android.boox.account.AccountFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.boox_helper.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.account.login.view.WechatLoadWebWidget;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.wxapi.WXConstant;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.StubServer;
import com.vallezo.stub.server.endpoints.WeChatEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The sign-in jobs on the login screen, opened as the PERSON tab opens it (a plain intent) until
 * the launcher's tabs are built; the rest of the account jobs go through the PERSON tab.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @After
    public void closeScreens() {
        AccountFlow.closeAll();
    }

    static LoginActivity openLogin() {
        StubServer.start();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        AccountFlow.started.add(controller);
        AccountFlow.settle();
        return controller.get();
    }

    /** Signs in on the login screen with phone and SMS code. */
    static void signIn(String phone) {
        LoginActivity login = openLogin();
        AccountFlow.loginByPhone(login, phone, null);
        waitUntil(login::isFinishing);
    }

    @Test
    public void signInWithPhoneAndSmsCode() {
        String phone = AccountFlow.newPhone();
        signIn(phone);
        assertEquals(phone, AccountBundle.getInstance().getAccount().getPhone());
        assertTrue(AccountBundle.getInstance().isAlreadyLogin());
    }

    @Test
    public void wrongCodeIsRefusedAndEmptyPhoneIsCaught() {
        LoginActivity login = openLogin();
        // With no phone number the code button is off: a tap asks for nothing.
        click(login.findViewById(R.id.btn_get_auth_code));
        assertFalse(login.findViewById(R.id.btn_get_auth_code).isEnabled());
        assertEquals("null", AccountFlow.lastToast());

        AccountFlow.waitOutClickThrottle();
        AccountFlow.loginByPhone(login, AccountFlow.newPhone(), "000000");
        waitUntil(() -> AccountFlow.lastToast().equals("verification code is wrong"));
        assertFalse(login.isFinishing());
        assertFalse(AccountBundle.getInstance().isAlreadyLogin());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void signInWithTheWechatApp() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.login_warning));
        click(login.findViewById(R.id.login_by_wechat));
        assertEquals(login.getString(R.string.wx_install_tips), AccountFlow.lastToast());
        // WeChat answers the sign-in request by starting the app's entry activity with the SDK's response.
        int dialogs = ShadowDialog.getShownDialogs().size();
        wechatReplies("other_state", WeChatEndpoints.authorize("Wei"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // A code WeChat's server refuses brings no token: nobody is signed in.
        wechatReplies(WXConstant.STATE_LOGIN, "refused");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> !progress.isShowing());
        assertFalse(AccountBundle.getInstance().isAlreadyLogin());
        // The code is traded for WeChat's token (https, api.weixin.qq.com), then for the app's session.
        wechatReplies(WXConstant.STATE_LOGIN, WeChatEndpoints.authorize("Wei"));
        waitUntil(login::isFinishing);
        assertEquals("Wei", AccountBundle.getInstance().getAccount().getWechatNickName());
    }

    /** WeChat's reply to the app's sign-in request, with the code WeChat gave. */
    static void wechatReplies(String state, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=" + WXConstant.APP_ID;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Robolectric.buildActivity(WXEntryActivity.class, reply).create();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void signInWithWechatQrCode() {
        LoginActivity login = openLogin();
        WebView webView = (WebView) qrCodePage(login).getChildAt(0);
        // WeChat's user scans the code and agrees: the page goes on to the app's login address.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://app-host.example/login?code=" + WeChatEndpoints.authorize("Wei"));
        waitUntil(login::isFinishing);
        assertEquals("Wei", AccountBundle.getInstance().getAccount().getWechatNickName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aPausedQrCodePageStaysPausedWhenItRedraws() {
        WechatLoadWebWidget page = qrCodePage(openLogin());
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView webView = (WebView) page.getChildAt(0);
        page.pauseRequestUrl();
        // the page redraws: the picture listener's script reports its image through the bridge
        ((WechatLoadWebWidget.RequestQrCodeImage) shadowOf(webView).getJavascriptInterface("imagelistener"))
                .getImageUrl("https://open.weixin.qq.com/qrcode.png");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://app-host.example/login?code=" + WeChatEndpoints.authorize("Wei"));
        AccountFlow.settle();
        assertTrue(dialog.isShowing());
    }

    /** The WeChat QR-code sign-in dialog's page, opened from the login screen. */
    private static WechatLoadWebWidget qrCodePage(LoginActivity login) {
        click(login.findViewById(R.id.login_warning));
        click(login.findViewById(R.id.login_by_wechat_qrcode));
        return ShadowDialog.getLatestDialog().findViewById(R.id.webLoadWidget);
    }

    @Test
    public void switchServerOnTheLoginScreen() {
        LoginActivity login = openLogin();
        TextView server = login.findViewById(R.id.server);
        click(server);
        // The picker lists the servers the index hosts name (the login screen's server view); the one
        // picked is saved as the region.
        waitUntil(() -> popupList() != null && popupList().getCount() > 1);
        ListView menu = popupList();
        int cn = 0;
        while (!String.valueOf(menu.getItemAtPosition(cn)).startsWith("CN(")) {
            cn++;
        }
        String title = String.valueOf(menu.getItemAtPosition(cn));
        click(menu.getChildAt(cn));
        assertEquals(title, server.getText().toString());
        // Titles read "<region>(<send host>)".
        assertEquals("CN", MMKVHelper.getActiveCluster());

        // the CN server fills in China's dialling code, which the sign-in sends
        assertEquals("86", ((TextView) login.findViewById(R.id.edit_c_code)).getText().toString());
        String phone = AccountFlow.newPhone();
        click(login.findViewById(R.id.login_warning));
        AccountFlow.type(login, R.id.edit_phone_num, phone);
        AccountFlow.submitCode(login, phone, null);
        waitUntil(login::isFinishing);
        assertEquals("+86", Accounts.byLogin(phone).areaCode);
    }

    /** The list of the popup window shown last. */
    private static ListView popupList() {
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(AccountLoginTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        View root = roots.get(roots.size() - 1);
        ListView[] found = new ListView[1];
        find(root, found);
        return found[0];
    }

    private static void find(View view, ListView[] found) {
        if (view instanceof ListView) {
            found[0] = (ListView) view;
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
