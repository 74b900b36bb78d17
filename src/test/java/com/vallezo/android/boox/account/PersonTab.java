package com.vallezo.android.boox.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
}
