// Stand-in for Material's DropdownMenuEndIconDelegate focus state (editTextHasFocus,
// refreshIconState(), setEndIconChecked(), dropdownPopupDirty), reached through ViewFocusListener
// kind 2.
package state;

public class AlarmToggleState {
    public boolean focused;
    public boolean pending;

    public void refresh() {
    }

    public void setActive(boolean active) {
    }
}
