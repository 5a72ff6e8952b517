package work.constraints;

import androidx.work.Logger;

import coroutines.CoroutineDispatcher;
import coroutines.SupervisorJob;

import model.WorkSpec;

import runtime.KotlinHelpers;

import scopes.CoroutineScopes;

public abstract class WorkConstraintsTracker {
    public static final String TAG;
    
    static {
        final String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        KotlinHelpers.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"WorkConstraintsTracker\")");
        TAG = tagWithPrefix;
    }
    
    /**
     * Cancelling the returned job stops tracking; being a supervisor, one child's failure does not
     * cancel its siblings.
     */
    public static final SupervisorJob track(WorkConstraintsScope workConstraintsScope, WorkSpec workSpec, CoroutineDispatcher coroutineDispatcher, ConstraintsCallback listener) {
        // The work spec itself is not null-checked, only the scope, dispatcher and listener.
        KotlinHelpers.checkNotNullParameter(workConstraintsScope, "<this>");
        KotlinHelpers.checkNotNullParameter(coroutineDispatcher, "dispatcher");
        KotlinHelpers.checkNotNullParameter(listener, "listener");
        
        // Adding this job to the dispatcher's context makes it the parent of the launched
        // coroutine.
        final SupervisorJob supervisorJob = new SupervisorJob(null);
        // Launches a coroutine on the dispatcher that reports the work spec's constraint changes to the listener
        KotlinHelpers.launch(CoroutineScopes.fromContext(coroutineDispatcher.plus(supervisorJob)), null, new TrackCoroutine(workConstraintsScope, workSpec, listener, null), 3);
        
        return supervisorJob;
    }
}
