package com.teldatix.clockreminder.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in Robolectric as Android would: the manifest's Application is already created by
 * Robolectric; this starts the launcher activity, runs the main looper through the screens' delays
 * and follows every activity that a screen starts, so the one left showing can be read.
 */
public final class AppRunner {
    /**
     * Controllers in start order, never removed, so finished activities stay listed; showing()
     * reads it newest first.
     */
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the launcher activity that the manifest names, and follows it for the given time. */
    public Activity launch(long millis) {
        // The manifest must name a launcher activity; otherwise this intent is null and start
        // fails on it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launch);
        return run(millis);
    }

    /** Starts the activity an intent names, as the system would for startActivity. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            // The intent must be explicit: its component names the activity class to build.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, so it is showing before
            // this returns.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper in steps, starting each activity that was asked for on the way. */
    public Activity run(long millis) {
        // Steps of 100 ms, the last one included: 8000 ms gives 81 steps, and 0 still gives one.
        for (long done = 0; done <= millis; done += 100) {
            Intent next;
            // Intents are taken before idling, so a screen asked for in one step is set up before
            // the next; other packages' intents are dropped.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    start(next);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return showing();
    }

    /** The newest started activity that is not finishing. */
    public Activity showing() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        // Null when every started activity is finishing or destroyed.
        return null;
    }

    /** The text of every TextView on the screen (buttons and tabs included), in layout order. */
    public static List<String> visibleText(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, so its children are not searched.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Pages beside the shown one (a pager keeps them laid out) are off the screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
