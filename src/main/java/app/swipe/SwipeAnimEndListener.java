/*
 * Runs when a SwipeAnimButton animation ends: mode 0 marks the button active, and any other mode
 * marks it inactive and restores its sliding view's default image, default background and equal
 * padding on all four sides.
 */
package app.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;

public final class SwipeAnimEndListener extends AnimatorListenerAdapter {
   public final int mode;
   public final SwipeAnimButton button;

   public SwipeAnimEndListener(SwipeAnimButton button, int mode) {
      super();
      this.mode = mode;
      this.button = button;
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      int mode = this.mode;
      SwipeAnimButton button = this.button;
      // The mode is fixed at construction, so one instance always performs the same end action;
      // super is called first in both branches.
      switch (mode) {
         case 0:
            super.onAnimationEnd(animation);
            button.active = true;
            break;
         default:
            super.onAnimationEnd(animation);
            button.active = false;
            View content = button.slidingButton;
            int padding = button.buttonPadding;
            content.setPadding(padding, padding, padding, padding);
            button.slidingButton.setImageDrawable(button.defaultDrawable);
            button.slidingButton.setBackground(button.defaultBackground);
            break;
      }
   }
}
