package com.teldatix.clockreminder.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatix.clockreminder.R;

/**
 * The hint shown over the system overlay-permission page (started 500 ms after it opens). It
 * closes on either of its buttons or by itself after a few seconds.
 */
public class PopUpActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_up);
        // Kind 0 handles the close icon and kind 1 the "got it" button.
        findViewById(R.id.mImgClose).setOnClickListener(new PopUpClickListener(this, 0));
        findViewById(R.id.mTvGotIt).setOnClickListener(new PopUpClickListener(this, 1));
        // If neither button is pressed, the delayed action runs after 5 s.
        handler.postDelayed(new DelayedActionRunnable(this, 2), 5000L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending 5 s action so it does not run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
