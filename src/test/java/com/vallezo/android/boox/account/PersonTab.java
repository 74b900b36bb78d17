package com.vallezo.android.boox.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.hmsscankit.ScanUtil;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The program from its start (the launcher), on its PERSON tab. */
final class PersonTab {
    /** The program's main activity, as started by openPersonTab. */
    static ActivityController<MainActivity> program;

    private PersonTab() {
    }

    /** The program from its start, on its PERSON tab. */
    static MainActivity openPersonTab() {
        StubServer.start();
        program = Robolectric.buildActivity(MainActivity.class).setup();
        AccountFlow.started.add(program);
        MainActivity main = program.get();
        AccountFlow.settle();
        // The privacy dialog of the first run (an update found by the automatic check may show over it).
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm) != null) {
                AccountFlow.click(dialog.findViewById(R.id.confirm));
            }
        }
        AccountFlow.click(main.findViewById(R.id.ll_bottom_my));
        return main;
    }

    /** Signs in from the PERSON tab with phone and SMS code; returns the running main activity. */
    static MainActivity signedIn(String phone) {
        MainActivity main = openPersonTab();
        AccountFlow.click(main.findViewById(R.id.frgm_person_header));
        LoginActivity login = AccountFlow.next(LoginActivity.class);
        AccountFlow.loginByPhone(login, phone, null);
        AccountFlow.waitUntil(login::isFinishing);
        // Android destroys the finished screen (it stops listening to the account's events).
        AccountFlow.started.get(AccountFlow.started.size() - 1).pause().stop().destroy();
        shadowOf(main).resetIsFinishing();
        return main;
    }

    /** Another client shows a QR code (made on the stand-in server); the tab's scan button reads its id followed by afterId. Returns the id. */
    static String scanQrCode(MainActivity main, String afterId) throws IOException {
        String id = JSON.parseObject(AccountFlow.call("POST", AccountFlow.SEND + "_stub/auth/qrcode", null, "{}")).getJSONObject("data").getString("qrcodeId");
        ScanUtil.setScanResult(id + afterId);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AccountFlow.click(main.findViewById(R.id.iv_scan_icon));
        return id;
    }

    /** The QR code as the stand-in server holds it (status, and the token once confirmed). */
    static JSONObject qrCode(String id) {
        try {
            return JSON.parseObject(AccountFlow.call("GET", AccountFlow.SEND + "_stub/auth/qrcode/" + id, null, null)).getJSONObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
