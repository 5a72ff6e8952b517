package n2;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;

/**
 * Completion of a remote config task of the caller overlay (kind 5: fetch and activate, kind 6:
 * activate): once it succeeds, the receiver reads the config values.
 */
public final class l_2 implements OnCompleteListener {
    public final PhoneStateReceiver receiver;
    public final Context context;
    public final int kind;

    public l_2(PhoneStateReceiver receiver, Context context, int kind) {
        this.receiver = receiver;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            this.receiver.setFirebaseConfig(this.context);
        }
    }
}
