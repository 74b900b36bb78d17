/*
 * Drives the account settings screens against the stub server: binding and unbinding an e-mail;
 * locking, resetting and unbinding bound devices; saving the sync frequency; and unbinding a phone
 * number that another client bound after an e-mail sign-in. Sign-in goes through
 * AccountLoginTest.signIn or the PERSON tab. Changes made as another client go through
 * AccountFlow.call and AccountRulesTest.formPost with the account token, after which the tab is
 * paused and resumed so it reloads. Results are checked in AccountBundle's account and, for
 * devices, by reading the server's device list again through devices.
 */
package com.vallezo.android.boox.account;

import static com.vallezo.android.boox.account.AccountFlow.SEND;
import static com.vallezo.android.boox.account.AccountFlow.call;
import static com.vallezo.android.boox.account.AccountFlow.click;
import static com.vallezo.android.boox.account.AccountFlow.clickItem;
import static com.vallezo.android.boox.account.AccountFlow.confirm;
import static com.vallezo.android.boox.account.AccountFlow.next;
import static com.vallezo.android.boox.account.AccountFlow.type;
import static com.vallezo.android.boox.account.AccountFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.EmailLoginFragment;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.account.setting.AccountSettingActivity;
import com.vallezo.android.boox.account.setting.ConfigActivity;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.stub.server.Accounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * Contact binding and bound devices, on AccountSettingActivity started as the PERSON tab starts it
 * (type 2 = e-mail with mode 0 bind / 1 unbind, type 0 = devices) until the launcher's tabs are built;
 * the sync frequency from the PERSON tab's sync settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /**
     * Runs after each test so screens left open by one test do not carry into the next.
     */
    @After
    public void closeScreens() {
        AccountFlow.closeAll();
    }

    @Test
    public void bindAndUnbindEmail() {
        AccountLoginTest.signIn(AccountFlow.newPhone());
        String email = "reader" + AccountFlow.newPhone() + "@mail.test";
        // The settings screen is started from a bare activity built by caller, with a page and an
        // action, as the PERSON tab starts it.
        AccountSettingActivity.startActivity(caller(), AccountSettingActivity.PAGE_EMAIL, AccountSettingActivity.ACTION_BIND);
        AccountSettingActivity bind = next(AccountSettingActivity.class);
        type(bind, R.id.edit_email, email);
        // Passes null rather than an explicit code, as the sign-ins that succeed do; a wrong code
        // would leave the screen open.
        AccountFlow.submitCode(bind, email, null);
        waitUntil(bind::isFinishing);
        assertEquals(email, AccountBundle.getInstance().getAccount().getEmail());

        AccountSettingActivity.startActivity(caller(), AccountSettingActivity.PAGE_EMAIL, AccountSettingActivity.ACTION_UNBIND);
        AccountSettingActivity unbind = next(AccountSettingActivity.class);
        assertFalse(unbind.findViewById(R.id.edit_email).isShown()); // the bound address is shown, not asked
        AccountFlow.submitCode(unbind, email, null);
        waitUntil(unbind::isFinishing);
        // After unbinding, the account held locally has no e-mail at all, not an empty one.
        assertEquals(null, AccountBundle.getInstance().getAccount().getEmail());
    }

    @Test
    public void boundDevicesLockResetAndRemove() throws Exception {
        AccountLoginTest.signIn(AccountFlow.newPhone());
        // The token lets the test act on the server directly as the e-readers would.
        String token = AccountBundle.getInstance().getAccountToken();
        // Two e-readers bind themselves to the account.
        call("POST", SEND + "users/device", token, "{\"name\":\"Note\",\"model\":\"N1\",\"macAddress\":\"aa:01\",\"deviceUniqueId\":\"d1\"}");
        call("POST", SEND + "users/device", token, "{\"name\":\"Tab\",\"model\":\"T2\",\"macAddress\":\"aa:02\",\"deviceUniqueId\":\"d2\"}");
        // The devices page takes no bind or unbind action, so null is passed.
        AccountSettingActivity.startActivity(caller(), AccountSettingActivity.PAGE_DEVICE, null);
        AccountSettingActivity devices = next(AccountSettingActivity.class);
        // The test relies on the list rows following the server's order, so row 0 and
        // getJSONObject(0) are the same device, d1.
        clickItem(devices, R.id.device_binding_list, 0);
        click(AccountFlow.inDialog(R.id.ll_lock_up));
        confirm();
        // The wait polls the server until the lock field of the first device reads 1.
        waitUntil(() -> devices(token).getJSONObject(0).getIntValue("lock") == 1);

        clickItem(devices, R.id.device_binding_list, 0);
        click(AccountFlow.inDialog(R.id.ll_reset_pw));
        confirm();
        waitUntil(() -> devices(token).getJSONObject(0).getBooleanValue("passwordReset"));

        // Unbinding row 1, the second device, must leave one device, and its id being d1 shows the
        // right one went.
        clickItem(devices, R.id.device_binding_list, 1);
        click(AccountFlow.inDialog(R.id.ll_unbind));
        confirm();
        waitUntil(() -> devices(token).size() == 1);
        assertEquals("d1", devices(token).getJSONObject(0).getString("deviceUniqueId"));
    }

    @Test
    public void syncFrequencyPickedIsSavedShownAndCheckedAgain() {
        MainActivity main = PersonTab.openPersonTab();
        click(main.findViewById(R.id.sync_setting));
        ConfigActivity sync = next(ConfigActivity.class);
        click(sync.findViewById(R.id.sync_freq_layout));
        assertFalse(AccountFlow.inDialog(R.id.tv_ok).isShown()); // the dialog's own buttons stand in for the alert's
        click(AccountFlow.inDialog(R.id.rb_thirty_min));
        click(AccountFlow.inDialog(R.id.btn_ok));
        // The dialog counts as closed once its 30-minute button can no longer be found.
        waitUntil(() -> AccountFlow.inDialog(R.id.rb_thirty_min) == null);
        assertEquals(30, MMKVHelper.getAutoSyncFreq());
        // The row shows the saved value through minute_format, here formatted with 30.
        assertEquals(sync.getString(R.string.minute_format, 30), ((TextView) sync.findViewById(R.id.sync_freq)).getText().toString());

        // clickAgain is used because the same row was just tapped.
        AccountFlow.clickAgain(sync.findViewById(R.id.sync_freq_layout));
        RadioGroup choices = (RadioGroup) AccountFlow.inDialog(R.id.rg_Orientation);
        // On reopening, the saved 30 minutes is the checked choice.
        assertEquals(R.id.rb_thirty_min, choices.getCheckedRadioButtonId());
    }

    @Test
    public void phoneBoundElsewhereIsUnboundAfterAnEmailSignIn() throws Exception {
        MainActivity main = PersonTab.openPersonTab();
        click(main.findViewById(R.id.frgm_person_header));
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.login_by_email));
        String email = "reader" + AccountFlow.newPhone() + "@mail.test";
        // The e-mail form is a fragment, so its views are found through the fragment's view rather
        // than the activity's.
        View form = login.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof EmailLoginFragment).findFirst().get().requireView();
        click(form.findViewById(R.id.login_warning));
        ((TextView) form.findViewById(R.id.edit_email)).setText(email);
        AccountFlow.submitCode(form, email, null);
        waitUntil(login::isFinishing);
        // As in PersonTab.signedIn, the finished login screen is destroyed and the main activity's
        // finishing flag is reset.
        AccountFlow.started.get(AccountFlow.started.size() - 1).pause().stop().destroy();
        org.robolectric.Shadows.shadowOf(main).resetIsFinishing();
        // Another client binds a US phone number: no area code was ever typed on this phone.
        String phone = AccountFlow.newPhone();
        call("POST", SEND + "users/sendVerifyCode", null, "{\"mobi\":\"" + phone + "\"}");
        // The area_code value %2B1 is the URL-encoded "+1", so the server records a US code that
        // was never typed on this phone.
        AccountRulesTest.formPost("users/updatePhoneOrEmail", AccountBundle.getInstance().getAccountToken(),
                "mobi=" + phone + "&area_code=%2B1&code=" + Accounts.lastCode(phone));
        PersonTab.program.pause().resume();
        // The wait ends once the reloaded account carries the phone bound on the server.
        waitUntil(() -> phone.equals(AccountBundle.getInstance().getAccount().getPhone()));
        // The sign-in contact is the e-mail, so tapping the phone row opens the unbind screen
        // instead of a refusal.
        click(main.findViewById(R.id.frgm_persion_rl_phone_num));
        AccountSettingActivity unbind = next(AccountSettingActivity.class);
        AccountFlow.submitCode(unbind, phone, null);
        waitUntil(unbind::isFinishing);
        assertEquals(null, AccountBundle.getInstance().getAccount().getPhone());
    }

    @Test
    public void syncFrequencyNotOfTheListIsPickedAfterAnEmptyOk() {
        MMKVHelper.setAutoSyncFreq(15); // saved by a version whose list had 15 minutes: no choice is checked
        MainActivity main = PersonTab.openPersonTab();
        click(main.findViewById(R.id.sync_setting));
        ConfigActivity sync = next(ConfigActivity.class);
        click(sync.findViewById(R.id.sync_freq_layout));
        // OK with no choice checked must keep the dialog open, or the next click would find no
        // 30-minute button.
        click(AccountFlow.inDialog(R.id.btn_ok));
        click(AccountFlow.inDialog(R.id.rb_thirty_min));
        // clickAgain is used because OK was just tapped.
        AccountFlow.clickAgain(AccountFlow.inDialog(R.id.btn_ok));
        waitUntil(() -> AccountFlow.inDialog(R.id.rb_thirty_min) == null);
        assertEquals(30, MMKVHelper.getAutoSyncFreq());
    }

    /** The screen the PERSON tab's click starts it from. */
    private static android.app.Activity caller() {
        // setup creates, starts and resumes a bare Activity, used only as the context that starts
        // the settings screen.
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /**
     * Turns an IOException into an AssertionError so this can be called inside waitUntil lambdas,
     * which cannot throw checked exceptions.
     */
    private static JSONArray devices(String token) {
        try {
            return JSON.parseObject(call("GET", SEND + "users/getDevice", token, null)).getJSONArray("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
