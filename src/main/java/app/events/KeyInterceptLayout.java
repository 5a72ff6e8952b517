package app.events;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import theme.ThemeContext;

public final class KeyInterceptLayout extends ContentFrameLayout {
    public final WindowDelegate delegate;

    public KeyInterceptLayout(final WindowDelegate delegate, ThemeContext themeContext) {
        super(themeContext, null);
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // The delegate sees each key first, and the layout handles it only if the delegate does
        // not consume it.
        return delegate.dispatchKey(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the initial press is checked, so a gesture that starts inside is never closed by
        // this test.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // a touch more than 5px outside the layout closes the panel
            if (!(x >= -5
                    && y >= -5
                    && x <= this.getWidth() + 5
                    && y <= this.getHeight() + 5)) {
                // Returning true consumes the press, so child views never receive it.
                delegate.closePanel(delegate.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int provider) {
        Drawable drawable =
                com.bumptech.glide.c_2.f(this.getContext(), provider);
        this.setBackgroundDrawable(drawable);
    }
}
