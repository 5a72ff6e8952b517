package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler for the caller overlay's parent view (kind 1). The touch is not consumed, so the
 * overlay's own drag handling still gets it.
 */
public final class j2_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public j2_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
