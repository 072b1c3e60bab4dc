/*
 * A GestureDetector receives every touch from onTouch. Its onFling decides whether the movement
 * was a horizontal swipe and calls onSwipeLeft or onSwipeRight. Both do nothing until a subclass
 * overrides them.
 */
package com.raldevia.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a horizontal fling as onSwipeLeft or onSwipeRight. Other touches are not consumed, so taps
 * still reach the view.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Either event can be null when the detector did not see the start of the gesture.
                if (e1 == null || e2 == null)
                    return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // Distances are in pixels and velocity in pixels per second. dx 150 and dy 40 at
                // 300 px/s is a right swipe. dx 80 is too short, and dx 150 with dy 200 counts as
                // vertical.
                if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY)
                    return false;
                // The sign of dx picks the side: positive means the finger moved right.
                if (dx > 0)
                    onSwipeRight();
                else
                    onSwipeLeft();
                return true;
            }
        });
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
