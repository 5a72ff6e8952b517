/*
 * Drives a width animation of a SwipeAnimButton's sliding view. Each frame copies the stored
 * animator's Integer value into the layout width, sets the expanded or collapsed image and
 * background chosen at construction, and reapplies the button's uniform padding.
 */
package app.swipe;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;

public final class SwipeWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final SwipeAnimButton button;
   public final ValueAnimator animator;
   public final boolean expanded;

   public SwipeWidthUpdateListener(SwipeAnimButton button, ValueAnimator animator, boolean expanded) {
      this.button = button;
      this.animator = animator;
      this.expanded = expanded;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      SwipeAnimButton button = this.button;
      ViewGroup.LayoutParams layoutParams = button.slidingButton.getLayoutParams();
      // The value is read from the animator passed at construction, not from the callback's
      // argument.
      layoutParams.width = (Integer) this.animator.getAnimatedValue();
      button.slidingButton.setLayoutParams(layoutParams);

      if (this.expanded) {
         button.slidingButton.setImageDrawable(button.expandedDrawable);
         button.slidingButton.setBackground(button.expandedBackground);
      } else {
         button.slidingButton.setImageDrawable(button.collapsedDrawable);
         button.slidingButton.setBackground(button.collapsedBackground);
      }

      View content = button.slidingButton;
      int padding = button.buttonPadding;
      // The padding is reapplied after setBackground, because a background drawable with its own
      // padding can replace the view's padding.
      content.setPadding(padding, padding, padding, padding);
   }
}
