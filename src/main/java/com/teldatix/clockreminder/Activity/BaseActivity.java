package com.teldatix.clockreminder.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatix.clockreminder.Utils.HelperUtil;

/**
 * Base of the app's screens: applies the language saved in the settings store to each screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HelperUtil.updateLang(this);
    }
}
