/*
 * Tests shared view helpers on a plain Application: click throttling and countdowns in RxView,
 * checkable items in ContextPopupMenu, and a cancelled drag in ContentPageView. The Rx tests swap
 * the computation scheduler for a TestScheduler through RxJavaPlugins, so time moves only when the
 * test advances it. The After step resets the plugins so no test inherits the fake clock.
 */
package com.vallezo.android.boox.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.view.ContextPopupMenu;
import com.vallezo.android.boox.common.view.paging.ContentPageView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rules of the shared view layer that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRulesTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void clicksInsideTheThrottleWindowAreDropped() {
        TestScheduler time = new TestScheduler();
        // Every computation scheduler RxJava asks for becomes the test clock, so the throttle
        // windows close only when the test says.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        View normal = new View(RuntimeEnvironment.getApplication());
        View quick = new View(RuntimeEnvironment.getApplication());
        List<View> handled = new ArrayList<>();
        RxView.onClick(normal, handled::add);
        RxView.onShortClick(quick, handled::add);

        // Normal's second tap falls inside its window and is dropped, while quick keeps its own
        // window, so its first tap counts.
        normal.performClick();
        normal.performClick();
        quick.performClick();
        assertEquals(Arrays.asList(normal, quick), handled);

        // After DEFAULT_SHORT_DURATION only quick's window has closed, so normal's tap is still
        // dropped and quick's is handled.
        time.advanceTimeBy(RxView.DEFAULT_SHORT_DURATION, TimeUnit.MILLISECONDS);
        normal.performClick();
        quick.performClick();
        assertEquals(Arrays.asList(normal, quick, quick), handled);

        // Adding DEFAULT_DURATION takes the clock past normal's window, so its next tap counts
        // again.
        time.advanceTimeBy(RxView.DEFAULT_DURATION, TimeUnit.MILLISECONDS);
        normal.performClick();
        assertEquals(Arrays.asList(normal, quick, quick, normal), handled);
    }

    @Test
    public void countdownKeepsTheViewDisabledUntilTheTimeIsUp() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setText("Remove");
        RxView.countdown(button, 3, "%1$s s");

        // triggerActions runs the tick due at time zero, and the text changes are posted to the
        // main looper, so it must be idled before each check.
        time.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tick shows the full 3 seconds and disables the button.
        assertEquals("3 s", button.getText().toString());
        assertFalse(button.isEnabled());
        // Two more seconds leave 1 second on the count.
        time.advanceTimeBy(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 s", button.getText().toString());
        // At the third second the original text returns and the button is enabled again.
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remove", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void checkableMenuItemsToggleBeforeTheListenerSeesThem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        List<Boolean> seen = new ArrayList<>();
        MenuBuilder[] shown = new MenuBuilder[1];
        // Only item 0 is checkable, and it starts checked.
        ContextPopupMenu menu = new ContextPopupMenu(anchor, Arrays.asList("by date", "by title"))
                .setCheckIdList(Arrays.asList(0))
                .addInitIdCheckStatus(0, true)
                .setOnMenuItemClickListener(item -> seen.add(item.isChecked()));
        menu.setMenuBuilderConsumer(builder -> shown[0] = builder);
        menu.show();
        MenuItem byDate = shown[0].findItem(0);
        MenuItem byTitle = shown[0].findItem(1);

        // Item 0 flips from true to false before the listener sees it, then back to true; item 1
        // is not in the check list, so it reports false.
        shown[0].performItemAction(byDate, 0);
        shown[0].performItemAction(byDate, 0);
        shown[0].performItemAction(byTitle, 0);
        assertEquals(Arrays.asList(false, true, false), seen);
    }

    @Test
    public void aDragTakenOverByAParentEndsAsACancelledTurn() {
        ContentPageView page = new ContentPageView(RuntimeEnvironment.getApplication());
        List<String> told = new ArrayList<>();
        page.setPagingListener(new ContentPageView.PagingListener() {
            @Override
            public boolean nextPage() {
                return true;
            }

            @Override
            public boolean prevPage() {
                return true;
            }

            @Override
            public void pageCancel() {
                told.add("cancel");
            }

            @Override
            public void pageDone(boolean isNext) {
                told.add("done");
            }
        });
        // As the note's gesture detectors hand a drag on; then a parent takes the gesture over.
        page.processTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        // The 100-pixel move to the left starts a drag that the cancel then ends.
        page.processTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        page.processTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 150, 200, 0));

        // A drag ended by cancel must report pageCancel only, never pageDone.
        assertEquals(Arrays.asList("cancel"), told);
    }
}
