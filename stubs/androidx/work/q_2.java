// Stands in for androidx.work.ListenableWorker.Result.Success under its minified name (q_2).
// The served Success is final, so this is a plain Result carrying the output data; WorkManager
// counts only the served Result.success() as a success.
package androidx.work;

public final class q_2 extends ListenableWorker.Result {
    private final Data outputData;

    public q_2(h_2 outputData) {
        this.outputData = outputData.data;
    }

    @Override
    public Data getOutputData() {
        return outputData;
    }
}
