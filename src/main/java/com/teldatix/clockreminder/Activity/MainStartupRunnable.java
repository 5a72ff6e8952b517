/*
 * Runs delayed startup checks on the main screen, using the deny count and the first-run flag in
 * StartApplication. Kinds 0 and 1 behave the same way: while the count is at most 2 and no
 * notification dialog is showing, the permission check runs. Other kinds clear the first-run flag
 * unless the notification dialog is still open.
 */
package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Utils.StartApplication;

/**
 * Delayed startup checks on the main screen; {@code kind} 0 and 1 check the notification permission, others clear the first-run flag.
 */
public final class MainStartupRunnable implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public MainStartupRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Three denials are tolerated here: counts 0, 1 and 2 pass, and from 3 on the
                // permission is no longer checked by this runnable.
                if (StartApplication.getInstance().getDenyCount() <= 2) {
                    if (activity.notificationDialog == null || !activity.notificationDialog.isShowing()) {
                        activity.checkNotificationPermission();
                    }
                }
                break;
            case 1:
                if (StartApplication.getInstance().getDenyCount() <= 2) {
                    if (activity.notificationDialog == null || !activity.notificationDialog.isShowing()) {
                        activity.checkNotificationPermission();
                    }
                }
                break;
            default:

                // The early return applies only while the count is at most 2. With a count of 3,
                // the flag is cleared even if the dialog is up.
                if (StartApplication.getInstance().getDenyCount() <= 2) {
                    if (activity.notificationDialog != null && activity.notificationDialog.isShowing()) {
                        return;
                    }
                }

                if (StartApplication.getInstance().getFirstRun()) {
                    StartApplication.getInstance().setFirstRun(false);
                }


        }

    }
}
