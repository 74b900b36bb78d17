/*
 * End-to-end tests of the account screens, each driven as a user would drive them through
 * AccountFlow's taps, typing and waits, against the stub cloud. The other party's side (the shop,
 * the FAQ team, the release publisher, the SMS inbox) is played by calling the stub server's
 * "_stub" endpoints or reading Accounts directly. Each test then checks both the app's local state
 * (AccountBundle, MMKVHelper, what the screen shows) and what the server recorded. Most tests sign
 * in with a phone number from AccountFlow.newPhone(), so accounts, codes and list rows don't
 * collide with those of other tests. Screens, Rx scheduler hooks and the night mode are reset
 * after every test.
 */
package com.vallezo.android.boox.account;

import static com.vallezo.android.boox.account.PersonTab.qrCode;
import static com.vallezo.android.boox.account.PersonTab.scanQrCode;
import static com.vallezo.android.boox.account.PersonTab.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.vallezo.android.boox.account.AccountFlow.click;
import static com.vallezo.android.boox.account.AccountFlow.clickAgain;
import static com.vallezo.android.boox.account.AccountFlow.next;
import static com.vallezo.android.boox.account.AccountFlow.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import static com.vallezo.android.boox.account.AccountFlow.SEND;
import static com.vallezo.android.boox.account.AccountFlow.call;

import static com.vallezo.android.boox.account.AccountFlow.clickItem;
import static com.vallezo.android.boox.account.AccountFlow.confirm;

import static com.vallezo.android.boox.account.AccountFlow.passSecurityCheck;
import static com.vallezo.android.boox.account.AccountFlow.rowWithText;
import static com.vallezo.android.boox.account.AccountFlow.type;

import android.Manifest;

import org.robolectric.Robolectric;

import androidx.appcompat.app.AppCompatDelegate;

import com.vallezo.android.boox.common.utils.MMKVHelper;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.vallezo.android.boox.account.faq.FAQDetailActivity;
import com.vallezo.android.boox.account.gift.GiftCenterActivity;
import com.vallezo.android.boox.account.me.InfoModifyActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.vallezo.android.boox.account.about.AboutActivity;
import com.vallezo.android.boox.account.about.DownloadService;
import com.vallezo.stub.server.StubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import com.vallezo.android.boox.account.setting.ConfigActivity;
import com.vallezo.android.boox.cluster.ClusterManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.endpoints.WeChatEndpoints;
import com.vallezo.android.boox.wxapi.WXConstant;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;

import org.robolectric.annotation.Config;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.main.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * AccountFlow.closeAll destroys the started activities newest first and resets RxJavaPlugins
     * and the default night mode. Without it, the TestScheduler installed by
     * deleteAccountWithSmsCode and the night mode set by languageThemeAndSyncSettings would leak
     * into later tests.
     */
    @After
    public void closeScreens() {
        AccountFlow.closeAll();
    }

    @Test
    public void scanSignsInAnotherClient() throws Exception {
        MainActivity main = signedIn(AccountFlow.newPhone());
        // The other client (the web page) shows a QR code: its id and client type.
        String id = scanQrCode(main, "---web");
        // Polls the stub's record of the scanned code until the app's confirmation reaches it. The
        // token stored with that record must then resolve, through Accounts.byToken, to the same
        // uid this client is signed in with.
        waitUntil(() -> "confirmed".equals(qrCode(id).getString("status")));
        assertEquals(AccountBundle.getInstance().getAccountUid(), Accounts.byToken(qrCode(id).getString("token")).uid);
        assertEquals("phone", qrCode(id).getString("loginType"));
    }

    @Test
    public void switchServerLogsOutAndKeepsTheRegion() {
        MainActivity main = signedIn(AccountFlow.newPhone());
        click(main.findViewById(R.id.frgm_persion_rl_server_info));
        ConfigActivity config = next(ConfigActivity.class);
        // The list comes from the index hosts: CN first, the current (US) one selected.
        clickItem(config, R.id.device_binding_list, 0);
        // Presses OK on the alert dialog shown last, which accepts the switch. That switch is what
        // clears the login checked below.
        confirm();
        waitUntil(config::isFinishing);
        assertEquals("CN", ClusterManager.getInstance().getCurrentCluster().getRegion());
        assertFalse(AccountBundle.getInstance().isAlreadyLogin());
        // Runs the main looper a few more times so the person tab redraws as signed out before its
        // login tips are checked for visibility.
        AccountFlow.settle();
        assertTrue(main.findViewById(R.id.login_tips).isShown());
    }

    @Test
    public void changeAvatarAndNickname() throws Exception {
        MainActivity main = signedIn(AccountFlow.newPhone());
        click(main.findViewById(R.id.iv_modify_info));
        InfoModifyActivity info = next(InfoModifyActivity.class);
        // The grants go into Robolectric's shadow application before the avatar tap, the step that
        // needs camera and storage access.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.iv_avatar));
        // The gallery hands back a picture.
        File picture = new File(info.getFilesDir(), "picked.png");
        // The stream is closed by try-with-resources, so the PNG is complete on disk before the
        // picker result points at it.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric only records the intent the avatar tap launched for a result; checking
        // ACTION_PICK shows that it asked for a gallery pick.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the file Uri, as a gallery app would answer.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> AccountBundle.getInstance().getAccount().getAvatarUrl() != null);
        // Fetching the avatar URL without a token and getting a non-empty body shows the upload
        // really landed on the stub server, not just in local state.
        assertTrue(call("GET", AccountBundle.getInstance().getAccount().getAvatarUrl(), null, null).length() > 0);

        click(info.findViewById(R.id.tv_info_nick_name));
        type(info, R.id.edit_info_nick_name, "Reader");
        click(info.findViewById(R.id.tool_bar_done));
        // The local account changing is checked first, then the server's copy via the session
        // token, so both sides hold the new nickname.
        waitUntil(() -> "Reader".equals(AccountBundle.getInstance().getAccount().getNickname()));
        assertEquals("Reader", Accounts.byToken(AccountBundle.getInstance().getAccountToken()).nickname);
    }

    @Test
    public void languageThemeAndSyncSettings() {
        MainActivity main = PersonTab.openPersonTab();
        click(main.findViewById(R.id.frgm_persion_rl_theme_mode));
        ConfigActivity theme = next(ConfigActivity.class);
        // Picks the third row of the theme list; the two asserts then require both the live
        // AppCompatDelegate mode and the persisted MMKV setting to be night.
        clickItem(theme, R.id.device_binding_list, 2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, MMKVHelper.getNightMode());

        // Night mode recreates the screens.
        click(PersonTab.program.get().findViewById(R.id.sync_setting));
        ConfigActivity sync = next(ConfigActivity.class);
        // Reading the current value first lets the asserts hold whichever way auto sync started
        // out.
        boolean before = MMKVHelper.isEnableAutoSync();
        click(sync.findViewById(R.id.enable_auto_sync));
        assertEquals(!before, MMKVHelper.isEnableAutoSync());
        // The Wi-Fi and frequency rows follow the switch, down to the controls they hold.
        assertEquals(!before, sync.findViewById(R.id.auto_sync_wifi).isEnabled());
        assertEquals(!before, sync.findViewById(R.id.sync_freq).isEnabled());

        click(PersonTab.program.get().findViewById(R.id.frgm_persion_rl_language));
        ConfigActivity language = next(ConfigActivity.class);
        // The second row of the language list is expected to store "ru".
        clickItem(language, R.id.device_binding_list, 1);
        assertEquals("ru", MMKVHelper.getAppLanguage());
        // Waits on the application's shared resources, since a language change applies only once
        // the configuration has been updated.
        waitUntil(() -> sync.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage().equals("ru"));
    }

    @Test
    public void faqListAndDetail() throws Exception {
        // The company's FAQ team has written one entry in a new category.
        String category = "Sync " + AccountFlow.newPhone();
        // The stub replies with the new category under data._id, and that id ties the FAQ entry
        // below to it.
        String id = JSON.parseObject(call("POST", SEND + "_stub/faqs/category", null, "{\"name\":\"" + category + "\"}")).getJSONObject("data").getString("_id");
        call("POST", SEND + "_stub/faqs", null, "{\"title\":\"Why sync?\",\"description\":\"<p>Keeps notes</p>\",\"category\":\"" + id + "\"}");
        MainActivity main = PersonTab.openPersonTab();
        click(main.findViewById(R.id.frgm_persion_rl_q_feedback));
        ConfigActivity faq = next(ConfigActivity.class);
        AccountFlow.clickRowWithText(faq, R.id.recycler_view_list, category);
        // The only entry in the new category is expected to be listed with the number 1 before its
        // title.
        AccountFlow.clickRowWithText(faq, R.id.recycler_view_list, "1. Why sync?");
        FAQDetailActivity detail = next(FAQDetailActivity.class);
        assertEquals("Why sync?", ((TextView) detail.findViewById(R.id.faq_detail_title)).getText().toString());
    }

    @Test
    public void checkUpdateAndDownloadThePackage() throws Exception {
        // A fixed seed gives the same 150000 package bytes on every run, so the downloaded file
        // can be compared byte for byte.
        byte[] apk = new byte[150000];
        new java.util.Random(7).nextBytes(apk);
        // The company has published the app's own version, then publishes a newer one.
        publish("3.3.1", 21278, apk);
        try {
            checkUpdateAndDownload(apk);
        } finally {
            // The releases are withdrawn, so later runs start without the update dialog.
            call("DELETE", SEND + "_stub/appVersions/android/21278", null, null);
            call("DELETE", SEND + "_stub/appVersions/android/99999", null, null);
        }
    }

    private static void checkUpdateAndDownload(byte[] apk) throws Exception {
        MainActivity main = PersonTab.openPersonTab();
        click(main.findViewById(R.id.frgm_persion_rl_about));
        AboutActivity about = next(AboutActivity.class);
        click(about.findViewById(R.id.tv_check_update));
        // With only the current version published, the first check must toast that no update is
        // available. The next two asserts confirm no update dialog opened and no service was
        // started.
        waitUntil(() -> AccountFlow.lastToast().equals(about.getString(R.string.update_not_available)));
        assertEquals(null, AccountFlow.inDialog(R.id.tv_update_now_submit));
        assertEquals(null, shadowOf(main.getApplication()).getNextStartedService());
        publish("9.9", 99999, apk);
        // clickAgain waits RxView.DEFAULT_DURATION plus 100 ms first; a second tap inside the
        // throttle window would be dropped.
        AccountFlow.clickAgain(about.findViewById(R.id.tv_check_update));
        waitUntil(() -> AccountFlow.inDialog(R.id.tv_update_now_submit) != null);
        // The dialog shows the published version with a "V" prefix, so "9.9" appears as "V9.9".
        assertEquals("V9.9", ((TextView) AccountFlow.inDialog(R.id.tv_version_code)).getText().toString());
        click(AccountFlow.inDialog(R.id.tv_update_now_submit));
        // Robolectric records the service start but doesn't run the service, so the test builds
        // DownloadService from that intent and calls startCommand itself.
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        org.robolectric.android.controller.ServiceController<DownloadService> service =
                org.robolectric.Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        File file = new File(MMKVHelper.ensureUpdateInfo().getLocalFilePath());
        // Waits until the file at the path the app stored in its update info reaches the full
        // length, then compares every byte.
        waitUntil(() -> file.length() == apk.length);
        assertTrue(java.util.Arrays.equals(apk, java.nio.file.Files.readAllBytes(file.toPath())));
        // Done, the service stops itself (stopSelf), as on a phone.
        service.destroy();
    }

    @Test
    public void downloadResumedFromAMirrorThatIgnoresTheRange() throws Exception {
        byte[] apk = new byte[150000];
        new java.util.Random(8).nextBytes(apk);
        // A mirror that answers every request with the whole package, whatever range is asked.
        okhttp3.mockwebserver.MockWebServer mirror = new okhttp3.mockwebserver.MockWebServer();
        // Only one response is queued, and it sends the whole package with no regard for any Range
        // header the app sends.
        mirror.enqueue(new okhttp3.mockwebserver.MockResponse().setBody(new okio.Buffer().write(apk)));
        // The mirror listens on the stub server's address, on a free port.
        mirror.start(java.net.InetAddress.getByName(StubServer.address()), 0);
        try {
            String url = mirror.url("/boox-9.9.apk").toString();
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            File apkFile = new File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "boox-9.9.apk");
            // An earlier download of it stopped a third of the way and left its temp file.
            File temp = com.vallezo.android.boox.common.utils.CommonUtils.getTempFile(url, apkFile.getAbsolutePath());
            temp.getParentFile().mkdirs();
            // 50000 of the 150000 bytes, a third. If the full 150000-byte reply were appended to
            // this, the file would be 200000 bytes and the byte compare below would fail.
            java.nio.file.Files.write(temp.toPath(), java.util.Arrays.copyOf(apk, 50000));
            DownloadService.startDownloadService(app, url);
            org.robolectric.android.controller.ServiceController<DownloadService> service =
                    Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            waitUntil(apkFile::exists);
            // Only an exact match passes, so the app must have dropped the stale partial bytes
            // when the mirror ignored the range.
            assertTrue(java.util.Arrays.equals(apk, java.nio.file.Files.readAllBytes(apkFile.toPath())));
            service.destroy();
        } finally {
            mirror.shutdown();
        }
    }

    /**
     * Posts the raw package as application/octet-stream, with version, versionCode and description
     * as query parameters. The response is closed unread; only the stub's stored release matters.
     */
    private static void publish(String version, int versionCode, byte[] apk) throws Exception {
        StubServer.start();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(SEND + "_stub/appVersions/android?version=" + version + "&versionCode=" + versionCode + "&description=new")
                .post(okhttp3.RequestBody.create(apk, okhttp3.MediaType.get("application/octet-stream"))).build();
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void giftCardsComeByPhoneCodeAndActivate() throws Exception {
        // The buyer's number differs from the account signed in below, so the cards can reach that
        // account only through the code sent to the buyer's phone.
        String buyer = AccountFlow.newPhone();
        String title = "Gift " + buyer;
        // The shop sold two cards to this phone number, one of them past its deadline.
        call("POST", SEND + "_stub/giftCards", null, "{\"phone\":\"" + buyer + "\",\"title\":\"" + title + "\",\"days\":30}");
        call("POST", SEND + "_stub/giftCards", null, "{\"phone\":\"" + buyer + "\",\"title\":\"Old " + buyer + "\",\"days\":-1}");
        MainActivity main = signedIn(AccountFlow.newPhone());
        click(main.findViewById(R.id.frgm_persion_rl_gift_center));
        GiftCenterActivity gifts = next(GiftCenterActivity.class);
        type(gifts, R.id.edit_phone_input, buyer);
        // The code from before is kept so the wait below can tell a newly sent code from an old
        // one.
        String before = Accounts.lastCode(buyer);
        click(gifts.findViewById(R.id.tv_bt_active));
        passSecurityCheck();
        waitUntil(() -> Accounts.lastCode(buyer) != null && !Accounts.lastCode(buyer).equals(before));
        waitUntil(() -> AccountFlow.inDialog(R.id.tv_ok) != null);
        ((TextView) AccountFlow.inDialog(R.id.tv_verification_code)).setText(Accounts.lastCode(buyer));
        click(AccountFlow.inDialog(R.id.tv_ok));
        // The card past its deadline is on the Expired tab; the live one shows its deadline.
        TabLayout tabs = gifts.findViewById(R.id.tab_layout);
        // Tab 1 is the Expired tab, where the card created with days -1 is expected.
        click(tabs.getTabAt(1).view);
        ViewPager pager = gifts.findViewById(R.id.viewpager);
        // The list is looked up inside the second page's fragment view. gifts.findViewById would
        // return the first page's list, which has the same id.
        clickAgain(rowWithText(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view_list), "Old " + buyer));
        // The dialog text is the gift_card_code label followed by the verifyCode the stub holds
        // for the expired card.
        assertEquals(gifts.getString(R.string.gift_card_code) + card("Old " + buyer).getString("verifyCode"),
                ((TextView) AccountFlow.inDialog(R.id.tv_verification_code)).getText().toString());
        click(tabs.getTabAt(0).view);
        RecyclerView available = gifts.findViewById(R.id.recycler_view_list);
        // Waits until the available list shows the live card's liveAt formatted as yyyy/MM/dd.
        rowWithText(available, new SimpleDateFormat("yyyy/MM/dd").format(card(title).getJSONObject("giftCard").getLongValue("liveAt")));
        AccountFlow.clickRowWithText(gifts, R.id.recycler_view_list, title);
        ((TextView) AccountFlow.inDialog(R.id.edit_text_phone)).setText(buyer);
        click(AccountFlow.inDialog(R.id.tv_active_gift_card));
        // Polls the stub until it marks the card activated (actived == 1), then checks that it is
        // tied to the buyer's phone.
        waitUntil(() -> card(title).getIntValue("actived") == 1);
        assertEquals(buyer, card(title).getString("phone"));
        // The activated card's details show its verification code.
        rowWithText(available, gifts.getString(R.string.check));
        AccountFlow.clickRowWithText(gifts, R.id.recycler_view_list, title);
        // requireNonNull makes a missing code fail here. Otherwise concatenation would turn it
        // into the text "null" and compare that.
        assertEquals(gifts.getString(R.string.gift_card_code) + java.util.Objects.requireNonNull(card(title).getString("verifyCode")),
                ((TextView) AccountFlow.inDialog(R.id.tv_verification_code)).getText().toString());
    }

    /**
     * Reads the signed-in account's gift list from the stub with the current token and returns the
     * entry whose giftCard title matches. An IOException is turned into an AssertionError so the
     * method can run inside waitUntil's BooleanSupplier, which can't throw checked exceptions.
     */
    private static JSONObject card(String title) {
        try {
            for (Object card : JSON.parseObject(call("GET", SEND + "giftCards/my/gift", AccountBundle.getInstance().getAccountToken(), null))
                    .getJSONObject("data").getJSONArray("list")) {
                if (title.equals(((JSONObject) card).getJSONObject("giftCard").getString("title"))) {
                    return (JSONObject) card;
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // Reached when no card in the list has this title; fails the test with the title in the
        // message.
        throw new AssertionError("no card " + title);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void bindTheWechatAccount() {
        MainActivity main = signedIn(AccountFlow.newPhone());
        click(main.findViewById(R.id.frgm_persion_rl_wechat));
        AccountLoginTest.wechatReplies(WXConstant.STATE_LOGIN, WeChatEndpoints.authorize("Mei"));
        // The binding counts as done once the local account carries the nickname given to the
        // stub's WeChat authorization.
        waitUntil(() -> "Mei".equals(AccountBundle.getInstance().getAccount().getWechatNickName()));
    }

    @Test
    public void logOut() {
        MainActivity main = signedIn(AccountFlow.newPhone());
        click(main.findViewById(R.id.btn_logout));
        confirm();
        // The login flag clears first; the login tips showing on the person tab is checked as a
        // separate wait.
        waitUntil(() -> !AccountBundle.getInstance().isAlreadyLogin());
        waitUntil(() -> main.findViewById(R.id.login_tips).isShown());
    }

    @Test
    public void deleteAccountWithSmsCode() {
        // The TestScheduler replaces the computation scheduler, so the remove button's countdown
        // advances only when the test calls advanceTimeBy. closeAll resets this hook after the
        // test.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        String phone = AccountFlow.newPhone();
        MainActivity main = signedIn(phone);
        // The token is kept before removal to check afterwards that the stub no longer knows it.
        String token = AccountBundle.getInstance().getAccountToken();
        click(main.findViewById(R.id.frgm_persion_rl_about));
        AboutActivity about = next(AboutActivity.class);
        click(about.findViewById(R.id.account_manager));
        ConfigActivity manager = next(ConfigActivity.class);
        click(manager.findViewById(R.id.account_remove));
        // The remove button waits out its countdown first.
        time.advanceTimeBy(20, TimeUnit.SECONDS);
        // Lets the main looper deliver the countdown ticks the advance released, so the remove
        // button responds to the click that follows.
        AccountFlow.settle();
        click(manager.findViewById(R.id.remove));
        click(manager.findViewById(R.id.btn_get_auth_code));
        passSecurityCheck();
        waitUntil(() -> Accounts.lastCode(phone) != null);
        type(manager, R.id.edit_auth_code, Accounts.lastCode(phone));
        click(manager.findViewById(R.id.remove));
        waitUntil(manager::isFinishing);
        // A null from Accounts.byToken shows the server deleted the account, not just the local
        // session.
        assertEquals(null, Accounts.byToken(token));
        // Back on the PERSON tab the refused token signs the program out.
        PersonTab.program.pause().resume();
        waitUntil(() -> !AccountBundle.getInstance().isAlreadyLogin());
    }
}
