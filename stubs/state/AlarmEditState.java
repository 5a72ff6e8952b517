// Stand-in for the end-icon state of Material's ClearTextEndIconDelegate (its edit-text focus
// lambda: animateIcon(shouldBeVisible())), reached through ViewFocusListener kind 1.
package state;

public class AlarmEditState {

    public boolean currentState() {
        return false;
    }

    public void applyState(boolean visible) {
    }
}
