package app.crash;

import android.util.Log;

import app.anim.SwipeAnimationListener;
import app.deferred.DeferredProvider;
import app.session.SessionData;
import app.tasks.SessionTask;
import app.ui.DismissRunnable;
import app.util.StringUtil;

import java.util.concurrent.atomic.AtomicReference;

import shared.CompatHelper;

/**
 * Until the delegate is set, queries answer false or NO_SESSION. Open requests are always routed
 * through the provider.
 */
public final class NativeSessionBridge implements NativeCrashComponent {
    public final AtomicReference delegate;
    public static final CompatHelper NO_SESSION = new CompatHelper(0);
    public final DeferredProvider bridge;

    public NativeSessionBridge(DeferredProvider bridge) {
        // AtomicReference makes a delegate set on another thread visible to readers.
        this.delegate = new AtomicReference(null);
        this.bridge = bridge;
        SwipeAnimationListener action = new SwipeAnimationListener((NativeCrashComponent) this, 20);
        // The provider must be a DismissRunnable at runtime, or this cast throws.
        DismissRunnable deferred = (DismissRunnable) bridge;
        deferred.whenAvailable(action);
    }

    public final boolean hasNativeSession(String sessionId) {
        NativeCrashComponent session = (NativeCrashComponent) this.delegate.get();
        if (session != null) {
            // The delegate must be a NativeSessionBridge, or this cast throws.
            return ((NativeSessionBridge) session).hasNativeSession(sessionId);
        }
        return false;
    }

    public final boolean isNativeReady() {
        NativeCrashComponent session = (NativeCrashComponent) this.delegate.get();
        if (session != null) {
            return ((NativeSessionBridge) session).isNativeReady();
        }
        return false;
    }

    public final void openNativeSession(String sessionId, String sessionName, long sessionStart, SessionData sessionData) {
        String msg = StringUtil.concat("Deferring native open session: ", sessionId);
        // Priority 2 is Log.VERBOSE. The message is built even when it is not logged.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
        // Handed to whenAvailable rather than to the delegate, so the open waits on the provider.
        SessionTask message = new SessionTask(sessionId, sessionName, sessionStart, sessionData, 3);
        DismissRunnable deferred = (DismissRunnable) this.bridge;
        deferred.whenAvailable(message);
    }

    public final CompatHelper getNativeSession(String sessionId) {
        NativeCrashComponent session = (NativeCrashComponent) this.delegate.get();
        return session == null ? NO_SESSION : ((NativeSessionBridge) session).getNativeSession(sessionId);
    }
}
