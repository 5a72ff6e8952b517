/*
 * Applies each frame of a ValueAnimator according to the mode fixed at construction. Mode 0 moves
 * a SwipeAnimButton's sliding view to the animated x, mode 1 sets the view's width from the
 * animated int, and any other mode invalidates the parent of a host's container view.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;

import animation.HostUpdateListener;
import widget.ContainerHost;

public final class SwipeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final Object target;
   public final Object extra;

   public SwipeAnimUpdateListener(int mode, Object target, Object extra) {
      this.mode = mode;
      this.target = target;
      this.extra = extra;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      switch (mode) {
         case 0:
            SwipeAnimButton button = (SwipeAnimButton) target;
            // The value is read from extra, not from the callback argument; extra must be a
            // ValueAnimator yielding a Float in mode 0 and an Integer in mode 1, or the cast
            // throws ClassCastException.
            ValueAnimator animator = (ValueAnimator) extra;
            float x = (Float) animator.getAnimatedValue();
            button.slidingButton.setX(x);
            break;
         case 1:
            SwipeAnimButton resizedButton = (SwipeAnimButton) target;
            ValueAnimator widthAnimator = (ValueAnimator) extra;
            ViewGroup.LayoutParams layoutParams = resizedButton.slidingButton.getLayoutParams();
            layoutParams.width = (Integer) widthAnimator.getAnimatedValue();
            resizedButton.slidingButton.setLayoutParams(layoutParams);
            break;
         default:
            // In the default mode target must be a HostUpdateListener whose host is a
            // ContainerHost.
            ContainerHost host = (ContainerHost) ((HostUpdateListener) target).host;

            ((View) host.containerView.getParent()).invalidate();
      }
   }
}
