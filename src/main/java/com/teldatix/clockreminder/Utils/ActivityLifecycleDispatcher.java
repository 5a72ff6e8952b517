/*
 * Relays Android activity lifecycle events to one of two receivers, chosen by kind at
 * construction. For kind 0 the target is StartApplication. Created and resumed set its
 * currentActivity, and destroyed clears it only when it still points at that activity. Started and
 * stopped raise and lower the static activeActivities count that isAppInForeground compares with
 * zero. For any other kind, each event is wrapped together with the activity and handed to the
 * zzef target's c method, with different constructor arguments per event.
 */
package com.teldatix.clockreminder.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.x_2;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzef;

// Kind 0 tracks the application's activities; any other kind forwards the events to the measurement client.
public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed per instance. Only 0 is special, so any other value, 1 or 99 alike, takes the default
     * branches.
     */
    public final int kind;
    /**
     * Must be a StartApplication when kind is 0 and a zzef otherwise; a mismatch throws
     * ClassCastException on the first event.
     */
    public final Object target;

    public ActivityLifecycleDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((StartApplication) target).currentActivity = activity;
                return;
            default:
                ((zzef) target).c(new com.google.android.gms.internal.measurement.o_2(this, bundle, activity));
                return;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.kind) {
            case 0:
                // A destroyed activity is no longer the current one.
                if (((StartApplication) this.target).currentActivity == activity) {
                    ((StartApplication) this.target).currentActivity = null;
                }
                return;
            default:
                ((zzef) this.target).c(new x_2(this, activity, 4));
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((zzef) this.target).c(new x_2(this, activity, 2));
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.kind) {
            case 0:
                // The activity in front becomes the current one again, e.g. after a second one closes.
                ((StartApplication) this.target).currentActivity = activity;
                return;
            default:
                ((zzef) this.target).c(new x_2(this, activity, 1));
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return;
            default:
                zzbz resultHolder = new zzbz();
                ((zzef) target).c(new com.google.android.gms.internal.measurement.o_2(this, activity, resultHolder));
                // When the holder returns a non-null Bundle, its entries are merged into the
                // outgoing state and come back when the activity is recreated. A null result
                // leaves the bundle untouched.
                Bundle savedState = resultHolder.zzb(50L);
                if (savedState != null) {
                    bundle.putAll(savedState);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        switch (this.kind) {
            case 0:
                // Android starts the incoming activity before stopping the outgoing one, so
                // switching from A to B moves the count 1, 2, 1 and it never touches zero.
                StartApplication.activeActivities++;
                return;
            default:
                ((zzef) this.target).c(new x_2(this, activity, 0));
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.kind) {
            case 0:
                StartApplication.activeActivities--;
                return;
            default:
                ((zzef) this.target).c(new x_2(this, activity, 3));
                return;
        }
    }
}
