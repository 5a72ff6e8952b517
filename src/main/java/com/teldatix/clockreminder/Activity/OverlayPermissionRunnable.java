/*
 * Runs one of four deferred actions for OverlayPermissionActivity, picked by kind. Kind 0 advances
 * the activity's pager and reposts itself, so it repeats. Kind 1 opens the pop-up screen, while
 * kind 2 and the default open another screen and finish the activity.
 */
package com.teldatix.clockreminder.Activity;

import android.content.Intent;

public final class OverlayPermissionRunnable implements Runnable {
    public final int kind;

    public OverlayPermissionRunnable(OverlayPermissionActivity overlayPermissionActivity, int i) {
        this.kind = i;
        this.activity = overlayPermissionActivity;
    }

    public final OverlayPermissionActivity activity;

    @Override // java.lang.Runnable
    public final void run() {

        switch (this.kind) {
            case 0:
                // The page wraps around: with 3 pages and currentPage 2 the next page is 0,
                // otherwise it is currentPage + 1. The pager must already have an adapter, or this
                // throws.
                int itemCount = this.activity.viewPager.getAdapter().getItemCount();
                int i = this.activity.currentPage;
                if (i == itemCount - 1) {
                    this.activity.currentPage = 0;
                } else {
                    this.activity.currentPage = i + 1;
                }
                this.activity.viewPager.setCurrentItem(this.activity.currentPage, true);
                // Reposts itself every 4000 ms on the activity's handler, so the cycle runs until
                // that handler's callbacks are removed.
                this.activity.handler.postDelayed(this, 4000L);
                break;
            case 1:
                Intent intent = new Intent(this.activity.getApplicationContext(), PopUpActivity.class);
                // SINGLE_TOP avoids a second instance when the pop-up is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(intent);
                break;
            case 2:
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                this.activity.finish();
                break;
            default:
                // The "from" extra set to "splash" tells the language screen where it was opened
                // from.
                this.activity.startActivity(new Intent(this.activity, LanguageActivity.class).putExtra("from", "splash"));
                this.activity.finish();
                break;
        }
    }
}
