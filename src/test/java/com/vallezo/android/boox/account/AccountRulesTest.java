/*
 * Checks account rules through the launcher's PERSON tab and the stub server. With no locale
 * qualifier set, the WeChat and gift-card rows and the WeChat QR-code sign-in stay hidden. A phone
 * number used to sign in cannot be unbound, even after an e-mail is bound on the server. A scanned
 * QR code whose trailing part names another server is left waiting. Screens are started through
 * PersonTab and AccountFlow, and formPost sends form-encoded requests straight to the server as
 * another client of the account would.
 */
package com.vallezo.android.boox.account;

import static com.vallezo.android.boox.account.AccountFlow.SEND;
import static com.vallezo.android.boox.account.AccountFlow.call;
import static com.vallezo.android.boox.account.AccountFlow.click;
import static com.vallezo.android.boox.account.AccountFlow.next;
import static com.vallezo.android.boox.account.PersonTab.qrCode;
import static com.vallezo.android.boox.account.PersonTab.scanQrCode;
import static com.vallezo.android.boox.account.PersonTab.signedIn;
import static com.vallezo.android.boox.account.AccountFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.main.ui.MainActivity;
import com.vallezo.stub.server.Accounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the account jobs rest on: refused and missing input, the region, which contact may
 * be unbound, and whose QR codes a scan may confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Runs after each test so screens left open by one test do not carry into the next.
     */
    @After
    public void closeScreens() {
        AccountFlow.closeAll();
    }

    @Test
    public void wechatAndGiftCardsOnlyInTheChineseRegion() {
        // No region qualifier is set, so the test runs outside the Chinese region and every WeChat
        // and gift-card entry must stay hidden, on the tab and on the login screen.
        MainActivity main = PersonTab.openPersonTab();
        assertFalse(main.findViewById(R.id.frgm_persion_rl_wechat).isShown());
        assertFalse(main.findViewById(R.id.frgm_persion_rl_gift_center).isShown());
        click(main.findViewById(R.id.frgm_person_header));
        assertFalse(next(LoginActivity.class).findViewById(R.id.login_by_wechat_qrcode).isShown());
    }

    @Test
    public void theContactSignedInWithCannotBeUnbound() throws Exception {
        String phone = AccountFlow.newPhone();
        MainActivity main = signedIn(phone);
        String email = "r" + phone + "@mail.test";
        String token = AccountBundle.getInstance().getAccountToken();
        // Bind an e-mail address on the server, as another client of the account would.
        call("POST", SEND + "users/sendVerifyCode", null, "{\"mobi\":\"" + email + "\"}");
        // The verification code is read back from the stub server's record of the last code sent
        // to that address, so no mail is needed.
        formPost("users/updatePhoneOrEmail", token, "mobi=" + email + "&code=" + Accounts.lastCode(email));
        // Pausing and resuming the main activity lets the tab pick up the server-side change; the
        // wait below checks that it did.
        PersonTab.program.pause().resume();
        String unbound = main.getString(R.string.setting_item_binding_status_no);
        waitUntil(() -> !unbound.contentEquals(((TextView) main.findViewById(R.id.email_sub_title)).getText())); // the tab shows the e-mail
        // The phone row is the contact signed in with, so a tap only toasts, and a null next
        // started activity shows no unbind screen was opened.
        click(main.findViewById(R.id.frgm_persion_rl_phone_num));
        assertEquals(main.getString(R.string.unbinding_not_available), AccountFlow.lastToast());
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCodeOfAnotherServerIsNotConfirmed() throws Exception {
        MainActivity main = signedIn(AccountFlow.newPhone());
        // The id is followed by a suffix naming another server, so the app must refuse it and the
        // server must still hold the code as waiting.
        String id = scanQrCode(main, "---web---other.example");
        waitUntil(() -> AccountFlow.lastToast().equals(main.getString(R.string.scan_login_fail_tip)));
        assertEquals("waiting", qrCode(id).getString("status"));
    }

    /**
     * execute blocks until the response arrives and close frees it without reading the body; an
     * HTTP error status passes silently and only an I/O failure throws.
     */
    static void formPost(String path, String token, String form) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url(SEND + path).header("authorization", token)
                .post(okhttp3.RequestBody.create(form, okhttp3.MediaType.get("application/x-www-form-urlencoded"))).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }
}
