/*
 * Expands the SwipeAnimButton on any click: mode 0 calls expandButton(false), any other mode calls
 * expandButton(true), and the clicked view itself is ignored.
 */
package app.swipe;

import android.view.View;

import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;

public final class SwipeClickListener implements View.OnClickListener {
   public final int mode;
   public final SwipeAnimButton button;

   public SwipeClickListener(SwipeAnimButton button, int mode) {
      this.mode = mode;
      this.button = button;
   }

   @Override
   public final void onClick(View view) {
      int mode = this.mode;
      SwipeAnimButton button = this.button;
      switch (mode) {
         case 0:
            button.expandButton(false);
            break;
         default:
            button.expandButton(true);
            break;
      }
   }
}
