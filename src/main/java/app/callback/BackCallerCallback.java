package app.callback;

/**
 * Handed from CallerInfoActivity through CallerPagerAdapter to CallerActionsFragment.
 */
public interface BackCallerCallback {
}
