/*
 * Deferred task for CallerInfoActivity: action 0 reloads its settings from PreferenceStore, and
 * any other action pages its ViewPager, with smooth scrolling, to the pos intent extra, or to page
 * 0 when that extra is absent.
 */
package app.caller;

import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class CallerInfoRunnable implements Runnable {
    public final int action;

    public final CallerInfoActivity activity;

    public CallerInfoRunnable(CallerInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.settings = PreferenceStore.get(this.activity).load();
                return;
            default:
                CallerInfoActivity activity = this.activity;
                activity.viewPager.setCurrentItem(activity.getIntent().getIntExtra("pos", 0), true);
                return;
        }
    }
}
