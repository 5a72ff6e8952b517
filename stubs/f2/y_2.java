// Stands in for androidx.work.impl.WorkContinuationImpl under its minified name (f2.y_2): a unique
// periodic work, the policy given as ordinal + 1 (2 = KEEP); r() enqueues it.
package f2;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.c0_2;

import java.util.List;

public final class y_2 {
    private final g0_2 workManager;
    private final String name;
    private final ExistingPeriodicWorkPolicy policy;
    private final List<c0_2> requests;

    public y_2(g0_2 workManager, String name, int policy, List<c0_2> requests) {
        this.workManager = workManager;
        this.name = name;
        this.policy = ExistingPeriodicWorkPolicy.values()[policy - 1];
        this.requests = requests;
    }

    // enqueue
    public Operation r() {
        return workManager.workManager.enqueueUniquePeriodicWork(name, policy, requests.get(0).request);
    }
}
