/*
 * A Robolectric test used as a launcher. It sets up the chosen activity, lets the main looper run
 * and optionally taps views. It then composes every window root into one bitmap and writes an
 * indented text tree of the shown windows. Window roots are read from WindowManagerGlobal, so
 * windows other than the activity's, such as dialogs, are included. Output goes to the directory
 * named by -Dstart.out, which defaults to target.
 */
package com.vallezo.android.boox;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallezo.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;
import java.util.List;

/**
 * Starts the program in Robolectric: the stand-in server, the Application from the manifest, then
 * the launcher activity (or the one named by -Dstart.activity=class), and writes what the screen
 * shows to target/start.png and its windows' view trees to target/start-views.txt.
 * -Dstart.click=id[,id...] clicks views by id name (e.g. confirm) before the picture is taken.
 * Run: mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // An empty property falls back to the manifest's launch intent; a class name builds an
        // explicit intent.
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Loads the component's class so buildActivity can create it. A missing class throws here,
        // and a package with no launch intent leaves intent null, so this line throws too.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the decor view can have a
        // size by the time drawScreen reads it.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        // Splitting an empty string yields one empty element, which the isEmpty check skips.
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (!id.trim().isEmpty()) {
                click(app, id.trim());
                // Settles after each tap so that views a tap opens exist before the next id is
                // looked up.
                settle();
            }
        }
        File out = new File(System.getProperty("start.out", "target"));
        out.mkdirs();
        List<View> roots = windows();
        Bitmap screen = drawScreen(activity, roots);
        try (FileOutputStream png = new FileOutputStream(new File(out, "start.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter text = new PrintWriter(new File(out, "start-views.txt"), "UTF-8")) {
            text.println(activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            for (View root : roots) {
                if (root.isShown()) {
                    dump(text, root, "");
                }
            }
        }
        System.out.println("start: " + activity.getClass().getName() + ", " + roots.size()
                + " window(s), picture in " + new File(out, "start.png").getAbsolutePath());
    }

    /**
     * Twenty steps of 100 ms advance the main looper clock by two seconds in all, running the
     * messages posted with delays up to then.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The root views of all windows, bottom to top.
     */
    private static List<View> windows() {
        // The field is private, so it is read by reflection on the single WindowManagerGlobal
        // instance.
        return ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(ProgramStart.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
    }

    private static void click(Application app, String idName) {
        // Looks the name up in the app's own package; an unknown name gives 0, which finds no
        // shown view and leads to the exception below.
        int id = app.getResources().getIdentifier(idName, "id", R.class.getPackage().getName());
        List<View> roots = windows();
        // Searches from the top window down, so a dialog's button wins over a view with the same
        // id beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                Screens.tap(view);
                return;
            }
        }
        throw new IllegalArgumentException("no view shown with id " + idName);
    }

    /**
     * Draws every shown window, bottom to top, where its gravity puts it on the display, with the
     * dim of the windows that ask for one.
     */
    private static Bitmap drawScreen(Activity activity, List<View> roots) {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        // The bitmap takes the decor view's size, which serves as the screen size for every
        // window.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            // Windows not yet laid out have width 0 and are skipped.
            if (!root.isShown() || root.getWidth() == 0) {
                continue;
            }
            ViewGroup.LayoutParams params = root.getLayoutParams();
            int gravity = Gravity.TOP | Gravity.START;
            if (params instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
                if (windowParams.gravity != 0) {
                    gravity = windowParams.gravity;
                }
                if ((windowParams.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim is painted over everything drawn so far, before this window itself;
                    // for example, dimAmount 0.6 gives alpha 153.
                    canvas.drawColor(Color.argb((int) (255 * windowParams.dimAmount), 0, 0, 0));
                }
            }
            // Only centring is handled horizontally; other horizontal gravities draw at x 0. For
            // example, a width of 720 and a 600 px dialog give x 60.
            int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (width - root.getWidth()) / 2 : 0;
            // Vertically, centre and bottom are placed and anything else draws at y 0. A centred
            // 400 px root on a 1440 px screen gets y 520.
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? (height - root.getHeight()) / 2
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - root.getHeight() : 0;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void dump(PrintWriter out, View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for ids that are not in the resources, such as
                // generated ones, so the hex id is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        // Text is printed as is, so text with line breaks spreads over several output lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        out.println(line);
        // Children of GONE or INVISIBLE groups are not printed; only the group itself is.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(out, group.getChildAt(i), indent + "  ");
            }
        }
    }
}
