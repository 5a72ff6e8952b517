package work.constraints;

import continuation.Continuation;

import flow.FlowCollector;

import lang.Unit;

import model.WorkSpec;

/**
 * Forwards every emitted ConstraintsState to the listener, paired with this work spec.
 */
public final class ConstraintsEmitter implements FlowCollector {
    public final ConstraintsCallback listener;
    public final WorkSpec workSpec;
    
    public ConstraintsEmitter(ConstraintsCallback listener, WorkSpec workSpec) {
        this.listener = listener;
        this.workSpec = workSpec;
    }
    
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast fails if the upstream flow emits anything other than a ConstraintsState.
        ConstraintsState constraintsState = (ConstraintsState) value;
        listener.onConstraintsChanged(workSpec, constraintsState);
        // Returns Unit straight away, so emitting never suspends.
        return Unit.INSTANCE;
    }
}
