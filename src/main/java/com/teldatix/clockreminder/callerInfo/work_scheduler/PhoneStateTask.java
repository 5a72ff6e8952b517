/*
 * Runnable with behaviour chosen by its action code. Code 0 writes the elapsed call time into
 * PhoneStateReceiver's shared time view and reposts itself on the shared handler every second, so
 * it keeps running until its callbacks are removed from customHandler. Any other code runs once
 * and starts an AdMob load only when the backfill setting is 1, the caller-info screen has not
 * started, no AdMob request is flagged and no MAX ad is held.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.Context;
import android.os.SystemClock;

import com.teldatix.clockreminder.Utils.HelperUtil;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class PhoneStateTask implements Runnable {

    public final int action;
    public final PhoneStateReceiver receiver;
    public final Context context;


    public PhoneStateTask(PhoneStateReceiver receiver, Context context, int action) {
        this.action = action;
        this.receiver = receiver;
        this.context = context;
    }


    @Override
    public final void run() {
        switch (action){
            case 0:
                // Elapsed time is timeSwapBuff plus the uptime since startTime. For example,
                // 3,725,000 ms gives 3725 s, so minutes 62, hour 1 and seconds 5, shown as
                // "1:02:05"; 125,000 ms shows "02:05".
                long millis = SystemClock.uptimeMillis() - receiver.startTime;
                int seconds = (int) ((receiver.timeSwapBuff + millis) / 1000L);
                int minutes = seconds / 60;
                int hour = minutes / 60;
                seconds = seconds % 60;


                // When a stored outgoing number exists and does not equal the displayed
                // contact-name text, it is copied into outgoingSavedNumber on each tick.
                if (PreferenceStore.getInstance(context).getOutgoingNumber() != null) {
                    if (!receiver.mTvContactName.getText().equals(PreferenceStore.getInstance(context).getOutgoingNumber())) {
                        receiver.outgoingSavedNumber = PreferenceStore.getInstance(context).getOutgoingNumber();
                    }
                }


                if (hour > 0) {
                    PhoneStateReceiver.mTvTime.setText(hour + ":" + String.format("%02d", minutes % 60) + ":"
                            + String.format("%02d", seconds));
                } else {
                    PhoneStateReceiver.mTvTime.setText(String.format("%02d", minutes) + ":"
                            + String.format("%02d", seconds));
                }
                // Reposting this same runnable creates the one-second tick. uptimeMillis pauses in
                // deep sleep, so the shown time can lag wall-clock time.
                PhoneStateReceiver.customHandler.postDelayed(this, 1000);

                break;

            // Code 1 and the default branch run the same guarded AdMob load.
            case 1:

                if (HelperUtil.aftercall_back_fill == 1) {
                    if (!receiver.isCallerInfoStarted && !receiver.isAdmobRequested.get() && PhoneStateReceiver.nativeAdMaxAd == null) {
                        receiver.loadAd(context);
                    }
                }

                break;

            default:

                if (HelperUtil.aftercall_back_fill == 1) {
                    if (!receiver.isCallerInfoStarted && !receiver.isAdmobRequested.get() && PhoneStateReceiver.nativeAdMaxAd == null) {
                        receiver.loadAd(context);
                    }
                }

        }
    }
}
