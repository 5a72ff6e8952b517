package app.anim;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;
import com.teldatix.clockreminder.Utils.ConsentFormCallback;
import com.teldatix.clockreminder.Utils.HelperUtil;

import bindings.AlarmBinding;

/**
 * One listener class for several owners; a is the kind and b the owner it was made for.
 * 5: the swipe on the ringing alarm's screen snoozes (right side) or dismisses (left side) the
 * alarm. 8: the reminder list's host, read back by the list's popup menu. 10: a failed consent
 * update goes to the consent callback.
 */
public final class SwipeAnimationListener implements SwipeAnimButton.OnSwipeAnimationListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int a;
    public final Object b;

    public SwipeAnimationListener(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onSwipeAnimationEnd(boolean toRight) {
        if (this.a != 5) {
            return;
        }
        // The tone stops and the screen shows the snooze countdown; AlarmNotiService counts the
        // snooze down, reschedules the alarm and drives the countdown text.
        AlarmTriggerActivity activity = (AlarmTriggerActivity) this.b;
        // The knob swiped to the left side dismisses the alarm instead.
        if (!toRight) {
            activity.dismiss();
            return;
        }
        AlarmTriggerActivity.stopMediaPlayer();
        AlarmBinding alarmBinding = (AlarmBinding) activity.binding.alarmLayout;
        ((SwipeAnimButton) alarmBinding.swipeBtn).setVisibility(View.GONE);
        ((LinearLayout) alarmBinding.afterSnoozeLayout).setVisibility(View.VISIBLE);
        ((TextView) alarmBinding.snoozeTimer).setVisibility(View.VISIBLE);
        ((TextView) alarmBinding.snoozeTimeMin).setVisibility(View.VISIBLE);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(HelperUtil.START_SNOOZE_TIMER));
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((ConsentFormCallback) this.b).onConsentFailed(formError);
    }
}
