package com.boox_helper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.account.common.event.WxAuthCodeEvent;
import com.vallezo.android.boox.wxapi.WXClient;
import com.vallezo.android.boox.wxapi.WXConstant;
import com.vallezo.android.sdk.utils.StringUtils;

/**
 * The WeChat SDK's callback activity for this application id. WeChat starts it with the reply to
 * the auth request that WXClient sent; an accepted reply carrying our state posts its code as
 * WxAuthCodeEvent, which the login, WeChat binding and account removal screens wait for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWxIntent(intent);
    }

    private void handleWxIntent(Intent intent) {
        // An intent the SDK does not accept as coming from WeChat reaches no handler.
        if (!WXClient.getApi(WXClient.getWxClient()).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            if (StringUtils.safelyEquals(WXConstant.STATE_LOGIN, authResp.state)) {
                AccountBundle.getInstance().postEvent(new WxAuthCodeEvent(authResp.code));
            }
        }
        finish();
    }
}
