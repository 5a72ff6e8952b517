package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of a remote config task of the caller overlay (kind 5: fetch and activate, kind 6:
 * activate): once it succeeds, the receiver reads the config values.
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener {
    public final PhoneStateReceiver receiver;
    public final Context context;
    public final int kind;

    /**
     * kind is only stored; onComplete acts the same for both kinds.
     */
    public RemoteConfigCompleteListener(PhoneStateReceiver receiver, Context context, int kind) {
        this.receiver = receiver;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed or cancelled task leaves the config values unread. Nothing here retries or
        // reports the error.
        if (task.isSuccessful()) {
            this.receiver.setFirebaseConfig(this.context);
        }
    }
}
