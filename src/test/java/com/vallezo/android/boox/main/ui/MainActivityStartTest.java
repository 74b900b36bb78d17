/*
 * Tests the launcher's first start against the stub server with no sign-in: the privacy tip either
 * finishes the activity or is accepted, after which the main page, the bottom-bar tabs and the
 * signed-out header are checked. Each test builds MainActivity, runs the main looper forward with
 * settle, and finds dialogs through ShadowDialog and fragments by their class-name tags.
 * acceptedStart is the shared path past the tip.
 */
package com.vallezo.android.boox.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.Screens;
import com.vallezo.android.boox.account.login.LoginActivity;
import com.vallezo.android.boox.account.me.PersonFragment;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.ui.NoteFragment;
import com.vallezo.android.boox.reader.ui.main.LibraryFragment;
import com.vallezo.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the launcher on first run shows the privacy tip; declining closes it,
 * accepting leaves the four tabs with the main page's cards, and the bottom bar switches tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * Moves the main looper's clock forward 200 ms ten times, two seconds in all, so delayed posts
     * also run; a single idle would only run what is already due.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The launcher, its privacy tip accepted. */
    private static MainActivity acceptedStart() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // The tip is the latest dialog after the first settle, and the confirm button accepts it.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        settle();
        return activity;
    }

    /**
     * Declining closes the launcher and leaves the flag set, so the tip is asked for again on the
     * next start.
     */
    @Test
    public void decliningThePrivacyTipFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        Screens.tap(tip.findViewById(R.id.cancel));
        settle();
        assertTrue(activity.isFinishing());
        assertTrue(MMKVHelper.isShowPrivacyPolicy());
    }

    /**
     * Once the tip is accepted, the flag is cleared, the main page fragment is visible, and its
     * card list has more than one item.
     */
    @Test
    public void acceptingShowsTheFourTabsAndTheMainCards() {
        MainActivity activity = acceptedStart();
        assertFalse(activity.isFinishing());
        assertFalse(MMKVHelper.isShowPrivacyPolicy());
        // Each tab fragment is added under its class name as its tag, so each can be found by that
        // name.
        Fragment main = activity.getSupportFragmentManager().findFragmentByTag(MainPageFragment.class.getName());
        assertFalse(main.isHidden());
        RecyclerView cards = activity.findViewById(R.id.main_recyclerview);
        assertTrue(cards.getAdapter().getItemCount() > 1);

        // Each bottom-bar button hides the fragment shown before it and shows its own.
        Screens.tap(activity.findViewById(R.id.ll_bottom_note));
        settle();
        assertTrue(main.isHidden());
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(NoteFragment.class.getName()).isHidden());
        Screens.tap(activity.findViewById(R.id.ll_bottom_reader));
        settle();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.class.getName()).isHidden());
        Screens.tap(activity.findViewById(R.id.ll_bottom_my));
        settle();
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag(PersonFragment.class.getName()).isHidden());
    }

    /**
     * With no login done in setUp, the header shows the "unlogin" text, and tapping it starts
     * LoginActivity.
     */
    @Test
    public void signedOutTheHeaderShowsItsPageAndATapOnItOpensLogin() {
        MainActivity activity = acceptedStart();
        View header = activity.findViewById(R.id.head_viewpager);
        assertEquals(activity.getString(R.string.unlogin), ((TextView) header.findViewById(R.id.tv_device_name)).getText().toString());

        Screens.tap(header);
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
