package com.teldatix.clockreminder.SwipeButton;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldatix.clockreminder.R;

import app.swipe.SwipeAnimEndListener;
import app.swipe.SwipeAnimUpdateListener;
import app.swipe.SwipeClickListener;
import app.swipe.SwipeTouchListener;
import app.swipe.SwipeWidthUpdateListener;

/**
 * Two-way swipe control of the alarm screen. The knob rests in the middle; dragging it to the
 * right half (or tapping the right icon) expands it to the right, dragging it to the left edge (or
 * tapping the left icon) expands it to the left. Either way the listener is told which side won.
 * Dragging is handled by SwipeTouchListener mode 0 on this view.
 */
public class SwipeAnimButton extends RelativeLayout {

    /** Called once a swipe has been completed; toRight is true for the right side. */
    public interface OnSwipeAnimationListener {
        void onSwipeAnimationEnd(boolean toRight);
    }

    public boolean active;
    public ImageView slidingButton;
    public int buttonPadding;
    public Drawable defaultDrawable;
    public Drawable defaultBackground;
    public Drawable expandedDrawable;
    public Drawable expandedBackground;
    public Drawable collapsedDrawable;
    public Drawable collapsedBackground;
    public float initialX;
    public int initialButtonWidth;
    public int knobSize;
    public OnSwipeAnimationListener swipeAnimationListener;
    public ValueAnimator hintAnimator;

    public SwipeAnimButton(Context context) {
        super(context);
        init(context);
    }

    public SwipeAnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeAnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Sizes are dp scaled by density: at density 3.0 the knob is 192 px wide and the padding is 36
     * px.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        knobSize = (int) (64 * density);
        buttonPadding = (int) (12 * density);
        defaultDrawable = context.getDrawable(R.drawable.ic_pause_icon);
        defaultBackground = context.getDrawable(R.drawable.ic_circle_white);
        expandedDrawable = context.getDrawable(R.drawable.ic_snooze_icon);
        expandedBackground = context.getDrawable(R.drawable.bg_oval_gray_fill);
        collapsedDrawable = context.getDrawable(R.drawable.cancel_noti);
        collapsedBackground = context.getDrawable(R.drawable.bg_oval_gray_fill);

        // tap targets at both ends: the left one dismisses, the right one snoozes
        ImageView leftIcon = new ImageView(context);
        leftIcon.setImageDrawable(context.getDrawable(R.drawable.cancel_noti));
        leftIcon.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        LayoutParams leftParams = new LayoutParams(knobSize, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        // Mode 0 belongs to the left icon and mode 1 to the right one.
        leftIcon.setOnClickListener(new SwipeClickListener(this, 0));
        addView(leftIcon, leftParams);

        ImageView rightIcon = new ImageView(context);
        rightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_snooze_icon));
        rightIcon.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        LayoutParams rightParams = new LayoutParams(knobSize, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightIcon.setOnClickListener(new SwipeClickListener(this, 1));
        addView(rightIcon, rightParams);

        // Added last, so it is drawn above both icons. It starts at the left edge until
        // onSizeChanged centres it.
        slidingButton = new ImageView(context);
        slidingButton.setImageDrawable(defaultDrawable);
        slidingButton.setBackground(defaultBackground);
        slidingButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        LayoutParams knobParams = new LayoutParams(knobSize, ViewGroup.LayoutParams.MATCH_PARENT);
        knobParams.addRule(ALIGN_PARENT_LEFT);
        addView(slidingButton, knobParams);

        // Drags are taken on the whole control, not only on the knob.
        setOnTouchListener(new SwipeTouchListener(this, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While active the knob stays where it is. Otherwise it is re-centred: with width 360 px
        // and knob 192 px it goes to 84.
        if (!active) {
            slidingButton.setX(restingX());
        }
    }

    /** X of the knob at rest: the middle of the control. */
    public float restingX() {
        // Before the first layout getWidth() is 0, so this is -knobSize/2. It is negative whenever
        // the control is narrower than the knob.
        return (getWidth() - knobSize) / 2.0F;
    }

    public void setOnSwipeAnimationListener(OnSwipeAnimationListener listener) {
        this.swipeAnimationListener = listener;
    }

    /**
     * Stretches the knob over the whole control, showing the right-side look when toRight, the
     * left-side look otherwise, and reports the side to the listener.
     */
    public void expandButton(boolean toRight) {
        // The hint is stopped first so its updates don't move the knob's X while the expand
        // animation runs.
        stopHint();
        // The width is taken only on the first expand, so later collapses go back to the real knob
        // size and not a stretched one.
        if (initialButtonWidth == 0) {
            initialButtonWidth = slidingButton.getWidth();
        }
        // The knob moves from wherever the drag left it to the left edge while its width grows to
        // the control's, so it ends up covering everything.
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(slidingButton.getX(), 0.0F);
        positionAnimator.addUpdateListener(new SwipeAnimUpdateListener(0, this, positionAnimator));
        ValueAnimator widthAnimator = ValueAnimator.ofInt(slidingButton.getWidth(), getWidth());
        widthAnimator.addUpdateListener(new SwipeWidthUpdateListener(this, widthAnimator, toRight));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator, widthAnimator);
        animatorSet.addListener(new SwipeAnimEndListener(this, 0));
        animatorSet.start();
        // The side is reported as soon as the animation starts, while it is still running.
        if (swipeAnimationListener != null) {
            swipeAnimationListener.onSwipeAnimationEnd(toRight);
        }
    }

    /** Shrinks an expanded knob back to its own width in the middle. */
    public void collapseButton() {
        // Falls back to knobSize when the knob was never expanded.
        int width = initialButtonWidth > 0 ? initialButtonWidth : knobSize;
        ValueAnimator widthAnimator = ValueAnimator.ofInt(slidingButton.getWidth(), width);
        widthAnimator.addUpdateListener(new SwipeAnimUpdateListener(1, this, widthAnimator));
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(slidingButton.getX(), restingX());
        positionAnimator.addUpdateListener(new SwipeAnimUpdateListener(0, this, positionAnimator));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator, positionAnimator);
        animatorSet.addListener(new SwipeAnimEndListener(this, 1));
        animatorSet.start();
    }

    /** Slides a knob that was let go half-way back to the middle. */
    public void moveButtonBack() {
        ValueAnimator positionAnimator = ValueAnimator.ofFloat(slidingButton.getX(), restingX());
        positionAnimator.addUpdateListener(new SwipeAnimUpdateListener(0, this, positionAnimator));
        // This is a fixed 200 ms. The other animations keep the ValueAnimator default.
        positionAnimator.setDuration(200L);
        positionAnimator.start();
    }

    /** Puts the knob back to its resting look and place at once, without animation. */
    public void resetSwipe() {
        stopHint();
        active = false;
        // The width is changed through layout params, so it shows after the next layout pass,
        // while setX below takes effect at once.
        ViewGroup.LayoutParams layoutParams = slidingButton.getLayoutParams();
        layoutParams.width = initialButtonWidth > 0 ? initialButtonWidth : knobSize;
        slidingButton.setLayoutParams(layoutParams);
        slidingButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        slidingButton.setImageDrawable(defaultDrawable);
        slidingButton.setBackground(defaultBackground);
        slidingButton.setX(restingX());
    }

    /** Nudges the knob to each side and back once, to show that it can be moved. */
    public void startHintAnimation() {
        stopHint();
        float x = restingX();
        // With a 192 px knob the nudge is 64 px each way: right, back, left, back.
        float shift = knobSize / 3.0F;
        hintAnimator = ValueAnimator.ofFloat(x, x + shift, x, x - shift, x);
        hintAnimator.addUpdateListener(new SwipeAnimUpdateListener(0, this, hintAnimator));
        hintAnimator.setDuration(1200L);
        hintAnimator.start();
    }

    /**
     * The field is nulled after cancelling, so calling this twice, or with no hint running, does
     * nothing.
     */
    private void stopHint() {
        if (hintAnimator != null) {
            hintAnimator.cancel();
            hintAnimator = null;
        }
    }
}
