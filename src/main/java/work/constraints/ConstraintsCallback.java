package work.constraints;

import model.WorkSpec;

/**
 * Receives constraint state updates for a single work spec.
 */
public interface ConstraintsCallback {
    /**
     * 每当约束状态发生变化时调用。
     * @param workSpec        与约束相关的工作规格。
     * @param constraintsState 更新后的约束状态。
     */
    void onConstraintsChanged(WorkSpec workSpec, ConstraintsState constraintsState);
}
