// Stand-in for the end-icon state of Material's ClearTextEndIconDelegate (its edit-text focus
// lambda: animateIcon(shouldBeVisible())), reached through ViewFocusListener kind 1. The served
// Material keeps that delegate package-private, so this stand-in has a name of its own.
package state;

public class ClearTextEndIconState {

    /**
     * Fixed false here, unlike Material, which checks focus and text.
     */
    public boolean shouldBeVisible() {
        return false;
    }

    public void animateIcon(boolean show) {
    }
}
