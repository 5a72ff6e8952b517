package com.teldatix.clockreminder.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatix.clockreminder.R;

/**
 * A short suggestion shown over the system settings to turn on "display over other apps"; it
 * closes by itself.
 */
public class OverlaySuggestionActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlay_suggestion);
        // The suggestion stays up for 3 s before the delayed action runs.
        handler.postDelayed(new DelayedActionRunnable(this, 1), 3000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed action so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
