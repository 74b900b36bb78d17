/*
 * Holds one process-wide WeChat SDK handle, created eagerly from the application context with the
 * app id. Every registration, unregistration and login request is gated on the WeChat app being
 * installed. regToWx or the refresh-broadcast receiver registers the app id, sendAuthRequestToWx
 * launches a login request with scope and state from WXConstant, and disposal unregisters. When
 * WeChat is missing, the login path shows an install tip toast instead of sending.
 */
package com.vallezo.android.boox.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXClient {
    /**
     * An eager singleton: creating it at class load also runs the api field initializer, so
     * BooxApplication.getApplication() is called at that point.
     */
    private static WXClient instance = new WXClient();

    public static WXClient getWxClient() {
        return instance;
    }

    private IWXAPI api = WXAPIFactory.createWXAPI(BooxApplication.getApplication(), WXConstant.APP_ID, true);

    private WXClient() {
    }

    /**
     * These static accessors take the client explicitly; the broadcast receiver below calls them
     * with WXClient.this.
     */
    public static IWXAPI getApi(WXClient client) {
        return client.api;
    }

    public static boolean isWxAppInstalled(WXClient client) {
        return client.checkWxInstalled();
    }

    private boolean checkWxInstalled() {
        if (!api.isWXAppInstalled()) {
            return false;
        } else {
            return true;
        }
    }

    public void regToWx() {
        if (api == null) {
            return;
        }
        if (checkWxInstalled()) {
            api.registerApp(WXConstant.APP_ID);
        }
    }

    public void broadcastRegToWx(Context context) {
        // Each call registers a new receiver on the given context, and that receiver registers the
        // app id again whenever WeChat's refresh broadcast arrives.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getApi(WXClient.this) == null) {
                    return;
                }
                if (isWxAppInstalled(WXClient.this)) {
                    getApi(WXClient.this).registerApp(WXConstant.APP_ID);
                }
            }
        },new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public void disposal() {
        if (api == null) {
            return;
        }
        if (checkWxInstalled()) {
            api.unregisterApp();
        }
    }

    public void sendAuthRequestToWx() {
        if (api == null) {
            return;
        }

        if (checkWxInstalled()) {
            // sendReq only hands the request to WeChat, so nothing from the user's reply is
            // returned here; the state value lets the reply be matched to this request.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = WXConstant.SCOPE_LOGIN;
            req.state = WXConstant.STATE_LOGIN;
            api.sendReq(req);
        } else {
            ToastUtils.show(R.string.wx_install_tips);
        }
    }

}
