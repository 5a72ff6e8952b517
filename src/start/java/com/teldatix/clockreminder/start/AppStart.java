package com.teldatix.clockreminder.start;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.teldatix.clockreminder.Activity.LanguageActivity;
import com.teldatix.clockreminder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): runs the app from its launcher activity through the splash's
 * delays, prints the activity that ends up showing with its visible text, and writes
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRunner runner = new AppRunner();
        // 8000 ms of looper time (81 steps) covers the splash's delays before the next screen.
        Activity showing = runner.launch(8000);
        print(showing);
        if (showing instanceof LanguageActivity) {
            // First start: pick the first language and confirm, as a new user does.
            RecyclerView list = showing.findViewById(R.id.rvLanguages);
            // The row must be laid out by now; a row that is not gives a null holder.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            showing.findViewById(R.id.btnDone).performClick();
            // Runs 3000 ms more so the screen after the picker is started and shown.
            showing = runner.run(3000);
            print(showing);
        }
        // The path is relative to the working directory, and its target folder must exist or the
        // stream fails to open.
        AppRunner.screenshot(showing, "target/start-screen.png");
        System.out.println("Screen: target/start-screen.png");
    }

    private static void print(Activity showing) {
        System.out.println("Showing: " + showing.getClass().getName());
        for (String text : AppRunner.visibleText(showing.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
