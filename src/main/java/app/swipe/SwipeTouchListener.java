/*
 * Handles touch events in one of two ways chosen by mode. Mode 0 drags a SwipeAnimButton's sliding
 * view under the finger within the button's bounds. On release or cancel it collapses an active
 * button, or it decides from the slider's position whether to expand it one way, expand it the
 * other way or send it back. Any other mode treats the target as a TapHandler and, on each finger
 * lift, flags whether that lift followed the previous one within 300 ms before calling onTap.
 */
package app.swipe;

import android.view.MotionEvent;
import android.view.View;

import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;
import com.teldatix.clockreminder.Utils.HelperUtil;

import gesture.TapHandler;

public final class SwipeTouchListener implements View.OnTouchListener {
   public final int mode;
   public final Object target;

   public SwipeTouchListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch (mode) {
         case 0:
            SwipeAnimButton button = (SwipeAnimButton) target;
            int action = event.getAction();
            // ACTION_DOWN skips straight to return true, which the framework needs before the view
            // receives the later move and up events.
            if (action != MotionEvent.ACTION_DOWN) {
               if (action != MotionEvent.ACTION_UP) {
                  if (action == MotionEvent.ACTION_MOVE) {
                     // drag: keep the sliding button under the finger within the bounds
                     if (button.initialX == 0.0F) {
                        button.initialX = button.slidingButton.getX();
                     }

                     // Example: button 600 wide, slider 100 wide, finger at 300: 300 + 50 < 600,
                     // so setX(250) centres the slider on the finger; the width halves use integer
                     // division.
                     if (event.getX() > button.initialX + button.slidingButton.getWidth() / 2
                           && event.getX() + button.slidingButton.getWidth() / 2 < button.getWidth()) {
                        button.slidingButton.setX(event.getX() - button.slidingButton.getWidth() / 2);
                     }

                     if (event.getX() < button.initialX + button.slidingButton.getWidth() / 2
                           && event.getX() + button.slidingButton.getWidth() / 2 < button.getWidth()) {
                        button.slidingButton.setX(event.getX() - button.slidingButton.getWidth() / 2);
                     }

                     // Past the right edge, the slider is pinned at button width minus slider
                     // width, which is 500 in that example.
                     if (event.getX() + button.slidingButton.getWidth() / 2 > button.getWidth()
                           && button.slidingButton.getX() + button.slidingButton.getWidth() / 2 < button.getWidth() + 100) {
                        button.slidingButton.setX(button.getWidth() - button.slidingButton.getWidth());
                     }

                     if (event.getX() + button.slidingButton.getWidth() / 2 < button.getWidth()
                           && button.slidingButton.getX() < 4.0F) {
                        button.slidingButton.setX(0.0F);
                     }

                     if (event.getX() < button.slidingButton.getWidth() / 2 && button.slidingButton.getX() > 0.0F) {
                        button.slidingButton.setX(button.initialX);
                     }

                     return true;
                  }

                  // Any other action returns false and is left unhandled.
                  if (action != MotionEvent.ACTION_CANCEL) {
                     return false;
                  }
               }

               if (button.active) {
                  button.collapseButton();
               } else {
                  button.initialButtonWidth = button.slidingButton.getWidth();
                  // Example with slider width 100 and HelperUtil.getWidth() returning 1080: x 600
                  // expands with true, x 30 (below 50) expands with false, and x 200 moves the
                  // slider back.
                  if (button.slidingButton.getX() > (float) HelperUtil.getWidth() / 2.0F) {
                     button.expandButton(true);
                  } else if (button.slidingButton.getX() < (float) button.slidingButton.getWidth() / 2.0F) {
                     button.expandButton(false);
                  } else {
                     button.moveButtonBack();
                  }
               }
            }

            return true;
         default:
            TapHandler listener = (TapHandler) target;

            if (event.getAction() == MotionEvent.ACTION_UP) {
               long elapsed = System.currentTimeMillis() - listener.lastTapTime;
               // A lift 250 ms after the last one leaves doubleTap true when onTap runs; a lift
               // after 400 ms, or a negative gap from a clock change, clears it first.
               boolean outside = !(elapsed >= 0L) || !(elapsed <= 300L);
               if (outside) {
                  listener.doubleTap = false;
               }

               listener.onTap();
               listener.doubleTap = true;
               listener.lastTapTime = System.currentTimeMillis();
            }

            // Returning false leaves the event to the view's other touch handling.
            return false;
      }
   }
}
