/*
 * Picks the first screen after the splash. It opens MainActivity once language_selected_first_time
 * is set in shared preferences, and otherwise LanguageActivity with the extra from=splash. Kind 0
 * opens LanguageActivity only when no instance exists; if one does, nothing opens and the splash
 * is left unfinished. Any other kind opens it regardless.
 */
package com.teldatix.clockreminder.Activity;

import android.content.Intent;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class SplashNavigator implements Runnable {
    /**
     * Kind 0 checks LanguageActivity.instance before opening that screen; other values skip the
     * check.
     */
    public final int kind;
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                if (PreferenceStore.getSharedInstance(activity).getBoolean("language_selected_first_time", false)) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else if (LanguageActivity.instance == null) {
                    Intent intent = new Intent(activity, LanguageActivity.class);
                    intent.putExtra("from", "splash");
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
            default: {
                if (PreferenceStore.getSharedInstance(activity).getBoolean("language_selected_first_time", false)) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, LanguageActivity.class);
                    intent.putExtra("from", "splash");
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
        }
    }
}
