// Stand-in for the minified Play Core request runnables (u6.g_2) that MainConsentListener.c() posts:
// kind 2 runs the inner request on the connection's handler; kind 1 is the completeUpdate request
// itself, handed on to the served AppUpdateManager, its outcome set on the task source.
package u6;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class g_2 implements Runnable {
    public final Object owner;
    public final TaskCompletionSource source;
    public final TaskCompletionSource result;
    public final Object request;
    public final int kind;

    public g_2(Object owner, TaskCompletionSource source, TaskCompletionSource result, Object request, int kind) {
        this.owner = owner;
        this.source = source;
        this.result = result;
        this.request = request;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 1:
                ((k_2) owner).manager.completeUpdate().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        result.trySetResult(null);
                    } else {
                        result.trySetException(task.getException());
                    }
                });
                return;
            default:
                ((Runnable) request).run();
        }
    }
}
