package app.anim;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;
import com.teldatix.clockreminder.Utils.ConsentFormCallback;
import com.teldatix.clockreminder.Utils.HelperUtil;

import layouts.AlarmTriggerBinding;

/**
 * One listener class for several owners; kind says which, and target is the owner it was made for.
 * 5: the swipe on the ringing alarm's screen snoozes (right side) or dismisses (left side) the
 * alarm. 8: the reminder list's host, read back by the list's popup menu. 10: a failed consent
 * update goes to the consent callback.
 */
public final class SwipeAnimationListener implements SwipeAnimButton.OnSwipeAnimationListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public final Object target;

    /**
     * The target must fit the kind: an AlarmTriggerActivity for 5 and a ConsentFormCallback for
     * 10. The casts below do not check.
     */
    public SwipeAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSwipeAnimationEnd(boolean toRight) {
        // Only kind 5 reacts to a swipe; every other kind ignores it.
        if (this.kind != 5) {
            return;
        }
        // The tone stops and the screen shows the snooze countdown; AlarmNotiService counts the
        // snooze down, reschedules the alarm and drives the countdown text.
        AlarmTriggerActivity activity = (AlarmTriggerActivity) this.target;
        // The knob swiped to the left side dismisses the alarm instead.
        if (!toRight) {
            activity.dismiss();
            return;
        }
        // The tone stops before the snooze views appear.
        AlarmTriggerActivity.stopMediaPlayer();
        AlarmTriggerBinding alarmBinding = (AlarmTriggerBinding) activity.binding.alarmLayout;
        alarmBinding.swipeBtn.setVisibility(View.GONE);
        alarmBinding.afterSnoozeLayout.setVisibility(View.VISIBLE);
        alarmBinding.snoozeTimer.setVisibility(View.VISIBLE);
        alarmBinding.snoozeTimeMin.setVisibility(View.VISIBLE);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(HelperUtil.START_SNOOZE_TIMER));
    }

    /**
     * Casts target whatever the kind, so only a listener with a ConsentFormCallback target may be
     * given to consent updates.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((ConsentFormCallback) this.target).onConsentFailed(formError);
    }
}
