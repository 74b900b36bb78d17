package com.vallezo.android.boox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.account.login.dialog.SecurityVerificationDialog;
import com.vallezo.stub.server.Accounts;
import com.vallezo.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What a user does on the account screens, and what the other side (a second client, the shop, the
 * SMS inbox) does on the stand-in cloud.
 */
final class AccountFlow {
    static final String SEND = "http://send.boox.test/api/1/";
    static final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();
    private static int serial = (int) (System.nanoTime() % 100000);

    private AccountFlow() {
    }

    /** A phone number no earlier test used. */
    static String newPhone() {
        return "1380" + String.format("%07d", ++serial);
    }

    /** Fills in the phone form, asks for the code, passes the check and submits the code (or the given one). */
    static void loginByPhone(Activity login, String phone, String code) {
        click(login.findViewById(R.id.login_warning));
        type(login, R.id.edit_c_code, "86");
        type(login, R.id.edit_phone_num, phone);
        submitCode(login, phone, code);
    }

    /** Asks for a code to the phone or address, passes the check and submits the code sent (or the given one). */
    static void submitCode(Activity screen, String address, String code) {
        submitCode(screen.getWindow().getDecorView(), address, code);
    }

    /** The same on a form of the screen (a page shown over another one that has the same views). */
    static void submitCode(View screen, String address, String code) {
        String before = Accounts.lastCode(address);
        View getCode = screen.findViewById(R.id.btn_get_auth_code);
        click(getCode);
        passSecurityCheck();
        waitUntil(() -> Accounts.lastCode(address) != null && !Accounts.lastCode(address).equals(before));
        // The screen has the answer once its resend countdown runs.
        waitUntil(() -> !getCode.isEnabled());
        ((TextView) screen.findViewById(R.id.edit_auth_code)).setText(code != null ? code : Accounts.lastCode(address));
        settle();
        click(screen.findViewById(R.id.btn_login));
    }

    /** The slider page of the security check answers through its JavaScript bridge. */
    static void passSecurityCheck() {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SecurityVerificationDialog);
        ((SecurityVerificationDialog) ShadowDialog.getLatestDialog())
                .getSlideData("{\"sessionId\":\"s1\",\"sig\":\"slide\",\"token\":\"t1\",\"scene\":\"nc_register_h5\"}");
        settle();
    }

    /** The activity the last action started, created from its intent. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        T activity = controller.get();
        settle();
        return activity;
    }

    /** Closes the screens a test opened, so nothing of them reaches the next test. */
    static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the program itself
            }
        }
        started.clear();
        io.reactivex.plugins.RxJavaPlugins.reset();
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        settle();
    }

    /** A finger's tap on the view (a view of no size, or hidden, can't be tapped). */
    static void click(View view) {
        Screens.tap(view);
        settle();
    }

    /** A second click on the same view, once the click throttle's window has passed. */
    static void clickAgain(View view) {
        waitOutClickThrottle();
        click(view);
    }

    static void waitOutClickThrottle() {
        long end = System.currentTimeMillis() + RxView.DEFAULT_DURATION + 100;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    static void clickItem(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        clickAgain(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the row of the list that shows the text. */
    static void clickRowWithText(Activity activity, int listId, String text) {
        clickAgain(rowWithText(activity.findViewById(listId), text));
    }

    /** The row of the list that shows the text, once it shows (a page that slides in has come to rest). */
    static View rowWithText(RecyclerView list, String text) {
        View[] row = new View[1];
        android.graphics.Rect shown = new android.graphics.Rect();
        View window = list.getRootView();
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        waitUntil(() -> {
            // The screen's frames are drawn, as a device draws them (Robolectric draws none): a page sliding in moves.
            window.draw(frame);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (containsText(child, text) && child.getGlobalVisibleRect(shown) && shown.width() == child.getWidth()) {
                    row[0] = child;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view with this id in the dialog shown last that has it. */
    static View inDialog(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Presses OK on the alert dialog shown last. */
    static void confirm() {
        click(inDialog(R.id.tv_ok));
    }

    static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the app's background work and the main looper run until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        Screens.waitUntil(condition);
        settle();
    }

    /** A call to the stand-in cloud as another party makes it (JSON body, or none for GET). */
    static String call(String method, String url, String token, String json) throws IOException {
        StubServer.start();
        Request.Builder request = new Request.Builder().url(url);
        if (token != null) {
            request.header("authorization", "Bearer " + token);
        }
        request.method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}
