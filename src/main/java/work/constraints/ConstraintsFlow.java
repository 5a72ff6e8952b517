package work.constraints;

import continuation.Continuation;

import flow.Flow;
import flow.FlowCollector;

import flowinternal.CombineTransform;
import flowinternal.ContinuationScope;

import functions.FlowArrayFunction;

import intrinsics.CoroutineSingletons;

import lang.Unit;

/**
 * Combines several constraint flows into a single stream of ConstraintsState values.
 */
public final class ConstraintsFlow implements Flow {
    public final Flow[] flows;
    
    public ConstraintsFlow(Flow[] flows) {
        this.flows = flows;
    }
    
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        final Flow[] flows = this.flows;
        CombineTransform combine = new CombineTransform(null, new FlowArrayFunction(flows, 2), new ConstraintsCollector(null), collector, flows);
        ContinuationScope scope = new ContinuationScope(continuation, continuation.getContext());
        // The result is either the suspension marker or a completion value.
        Object result = com.bumptech.glide.c_2.x(scope, scope, combine);
        // Returns the suspension marker while the combined flows are still running
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Any non-suspended result becomes Unit, so callers only see the marker or Unit.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
