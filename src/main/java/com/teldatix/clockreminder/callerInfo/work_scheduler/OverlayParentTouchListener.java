package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the caller overlay's parent view (kind 1). The touch is not consumed, so the
 * overlay's own drag handling still gets it.
 */
public final class OverlayParentTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public OverlayParentTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Every event returns false, so the touch is never consumed here and falls through to the
        // view's own onTouchEvent.
        return false;
    }
}
