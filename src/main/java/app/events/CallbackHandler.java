package app.events;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * kind 0 routes dialog button messages. kind 1 drains the broadcast queue on the given looper.
 */
public final class CallbackHandler extends Handler {

    public final int kind;

    public final Object target;

    public CallbackHandler(DialogInterface dialogInterface) {
        super();
        this.kind = 0;
        // The dialog is held weakly so a pending message does not keep it alive.
        this.target = new WeakReference<>(dialogInterface);
    }

    public CallbackHandler(broadcast.BroadcastQueue broadcastQueue, Looper looper) {
        super(looper);
        this.kind = 1;
        this.target = broadcastQueue;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                int what = message.what;
                // -1, -2 and -3 are the dialog button ids, with obj as the click listener. A what
                // of 1 means obj is a dialog to dismiss.
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        ((DialogInterface) message.obj).dismiss();
                    }
                } else {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                }
                return;
            default:
                if (message.what == 1) {
                    broadcast.BroadcastQueue queue = (broadcast.BroadcastQueue) this.target;
                    while (true) {
                        int size;
                        records.PendingBroadcast[] objects;
                        // The pending list is copied and cleared under the lock, and delivery
                        // happens outside it. Receivers can enqueue more while being called, and
                        // the outer loop repeats until nothing is pending.
                        synchronized (queue.lock) {
                            size = queue.pending.size();
                            if (size <= 0) {
                                return;
                            }

                            objects = new records.PendingBroadcast[size];
                            queue.pending.toArray(objects);
                            queue.pending.clear();
                        }

                        for (int i = 0; i < size; i++) {
                            records.PendingBroadcast record = objects[i];
                            int length = ((ArrayList) record.receivers).size();
                            for (int j = 0; j < length; j++) {
                                broadcast.ReceiverEntry entry = (broadcast.ReceiverEntry) ((ArrayList) record.receivers).get(j);
                                // Entries marked removed are skipped even though they are still in
                                // the snapshot.
                                if (!entry.removed) {
                                    entry.receiver.onReceive(queue.context, (Intent) record.intent);
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(message);
                    return;
                }
        }
    }
}
