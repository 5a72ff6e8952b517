// Stand-in for Material's DropdownMenuEndIconDelegate focus state (editTextHasFocus,
// refreshIconState(), setEndIconChecked(), dropdownPopupDirty), reached through ViewFocusListener
// kind 2. The served Material keeps that delegate package-private, so this stand-in has a name of
// its own.
package state;

public class DropdownEndIconState {
    public boolean editTextHasFocus;
    public boolean dropdownPopupDirty;

    public void refreshIconState() {
    }

    /**
     * Empty here; Material updates and animates the checked icon.
     */
    public void setEndIconChecked(boolean checked) {
    }
}
