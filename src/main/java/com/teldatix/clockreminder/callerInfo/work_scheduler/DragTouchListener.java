/*
 * Touch listener for the overlay view held by PhoneStateReceiver that lets the user drag it
 * vertically and dismiss it by dropping it on the shared trash area. ACTION_DOWN records the start
 * point in the receiver. ACTION_MOVE shifts the window's y by each step and shows the trash area.
 * ACTION_UP or ACTION_OUTSIDE compares screen rectangles with the trash area and then either hides
 * the overlay's layouts or hides the trash again. A touch that never strays more than 20 px from
 * its start is also passed on as a click.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.teldatix.clockreminder.Utils.StartApplication;

public final class DragTouchListener implements View.OnTouchListener {

    public final PhoneStateReceiver receiver;
    /**
     * Reused on each release to hold the trash area's screen rectangle, so no new Rect is
     * allocated for it.
     */
    public final Rect bounds;
    /**
     * Set true once the pointer moves more than 20 px from where ACTION_DOWN began; reset on each
     * ACTION_DOWN.
     */
    public boolean moved;

    public DragTouchListener(PhoneStateReceiver receiver, Rect bounds) {
        this.receiver = receiver;
        this.bounds = bounds;
        moved = false;
    }

    @Override
    public final boolean onTouch(View it, MotionEvent event) {
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_UP, MotionEvent.ACTION_OUTSIDE -> {
                // A view already removed from its window has no token. The event is consumed
                // without a hit test or a click.
                if (receiver.mainTouchAbleView.getWindowToken() == null) {
                    return true;
                }

                int[] trashLocation = new int[2];
                int trashRight;
                int trashLeft;
                int trashTop;
                int trashBottom;
                // The trash rectangle in screen coordinates is built from its on-screen location
                // and size. For example, location (100, 1800) and size 200x150 give Rect(100,
                // 1800, 300, 1950).
                PhoneStateReceiver.trash_area.getLocationOnScreen(trashLocation);
                trashLeft = trashLocation[0];
                trashTop = trashLocation[1];
                trashRight = PhoneStateReceiver.trash_area.getWidth();
                trashRight += trashLeft;
                trashBottom = trashLocation[1];
                trashBottom += PhoneStateReceiver.trash_area.getHeight();
                this.bounds.set(trashLeft, trashTop, trashRight, trashBottom);

                int[] viewLocation = new int[2];
                int viewRight = 0;
                int viewLeft = 0;
                int viewTop = 0;
                int viewBottom = 0;
                // The same computation for the dragged view, giving its current rectangle on
                // screen.
                receiver.mainTouchAbleView.getLocationOnScreen(viewLocation);
                viewLeft = viewLocation[0];
                viewTop = viewLocation[1];
                viewRight = receiver.mainTouchAbleView.getWidth();
                viewRight += viewLeft;
                viewBottom = viewLocation[1];
                viewBottom += receiver.mainTouchAbleView.getHeight();
                Rect viewRect = new Rect(viewLeft, viewTop, viewRight, viewBottom);
                // When both vertical layouts are visible, the drop counts if the view's rectangle
                // overlaps the trash at all (Rect.intersects needs true overlap; edges that only
                // touch do not count). Otherwise only the raw finger position inside the trash
                // counts.
                if (receiver.mLlVertical.getVisibility() == View.VISIBLE && receiver.layoutVerticalSubView.getVisibility() == View.VISIBLE) {
                    if (Rect.intersects(bounds, viewRect)) {
                        Log.e("999", "if called (X or Y in trash)");
                        // On a hit, every overlay layout is hidden, the backup view is shown and
                        // StartApplication.isAlreadyPopup is cleared. The trash window is then
                        // removed, and removeView's IllegalArgumentException for a trash view that
                        // is not attached is caught and printed.
                        receiver.mLlHorizontal.setVisibility(View.GONE);
                        receiver.mLlVertical.setVisibility(View.GONE);
                        receiver.layoutVerticalSubView.setVisibility(View.GONE);
                        receiver.marginLayout.setVisibility(View.GONE);
                        StartApplication.isAlreadyPopup = false;
                        receiver.layoutBackupView.setVisibility(View.VISIBLE);
                        try {
                            PhoneStateReceiver.windowManager.removeView(PhoneStateReceiver.trash_area);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a miss, the trash is only hidden and stays attached to the window
                        // manager.
                        Log.e("999", "else called");
                        PhoneStateReceiver.trash_area.setVisibility(View.GONE);
                    }
                } else {
                    if (bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                        Log.e("999", "if called");
                        receiver.mLlHorizontal.setVisibility(View.GONE);
                        receiver.mLlVertical.setVisibility(View.GONE);
                        receiver.layoutVerticalSubView.setVisibility(View.GONE);
                        StartApplication.isAlreadyPopup = false;
                        receiver.marginLayout.setVisibility(View.GONE);
                        receiver.layoutBackupView.setVisibility(View.VISIBLE);
                        try {
                            PhoneStateReceiver.windowManager.removeView(PhoneStateReceiver.trash_area);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("999", "else called");
                        PhoneStateReceiver.trash_area.setVisibility(View.GONE);
                    }
                }

                // The click fires whenever the touch did not move past the threshold, including
                // right after a drop that hid the layouts.
                if (!moved) {
                    it.performClick();
                }
                return true;
            }

            case MotionEvent.ACTION_DOWN -> {
                // lastY tracks the previous raw y for per-step deltas, while initialTouchX and
                // initialTouchY keep the start point for the 20 px threshold.
                receiver.lastY = event.getRawY();
                receiver.isDraggingDown = false;
                receiver.initialTouchX = event.getRawX();
                receiver.initialTouchY = event.getRawY();

                moved = false;

                return true;
            }

            case MotionEvent.ACTION_MOVE -> {

                float deltaX = event.getRawX() - receiver.initialTouchX;
                float deltaY = event.getRawY() - receiver.initialTouchY;
                // Straight-line distance from the start point. dx 12 and dy 16 give exactly 20,
                // which is not above 20, so the touch is still a click; dy 17 marks it moved.
                double distance = Math.sqrt(deltaY * deltaY + deltaX * deltaX);

                if (distance > 20.0) {
                    moved = true;
                }

                // The step is taken from the previous event, not from the start. With lastY 500
                // and raw y 512.7, params.y grows by 12; the compound assignment narrows the
                // float, so fractions are lost on each step.
                float stepY = event.getRawY() - receiver.lastY;
                receiver.lastY = event.getRawY();

                // Update the view's position
                receiver.params.y += stepY;

                // Only attempt to update if the view is still attached to the window
                try {
                    if (receiver.mainTouchAbleView.getWindowToken() != null && receiver.mainTouchAbleView.getParent() != null) {
                        PhoneStateReceiver.windowManager.updateViewLayout(receiver.mainTouchAbleView, receiver.params);
                    }
                } catch (IllegalArgumentException e) {
                    // View not attached to window manager, ignore
                    Log.e("DraggableView", "View not attached to window manager", e);
                }

                receiver.lastY = event.getRawY();

                // The trash area is made visible on every move event, so it appears as soon as
                // dragging starts.
                PhoneStateReceiver.trash_area.setVisibility(View.VISIBLE);

                return true;
            }
        }
        // Other actions, such as ACTION_CANCEL, are not consumed.
        return false;
    }
}
