/*
 * Turns touch events on a view into four swipe callbacks. onTouch hands each event to a
 * GestureDetector built in init with the inner listener. On a fling, that listener decides whether
 * the motion counts as a swipe and in which direction. Subclasses override only the directions
 * they need; the rest do nothing.
 */
package com.selvitix.utils2

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import kotlin.math.abs

open class SwipeTouchListener(ctx: Context) : OnTouchListener {
    private val gestureDetector: GestureDetector

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }

    inner class SwipeGestureListener : SimpleOnGestureListener() {
        /**
         * Returning true on down makes the detector keep tracking the gesture; otherwise no fling
         * would be reported.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float,
        ): Boolean {
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger axis wins: diffX 150, diffY 40 and velocityX 300 pass both 100
                // thresholds and call onSwipeRight.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > 100 && abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                        return true
                    }
                } else if (abs(diffY) > 100 && abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeBottom()
                    } else {
                        onSwipeTop()
                    }
                    return true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Short or slow flings, and any exception thrown by a callback, leave the event
            // unconsumed.
            return false
        }
    }

    // Swipe callbacks; subclasses override the directions they handle.
    open fun onSwipeRight() {
    }

    open fun onSwipeLeft() {
    }

    open fun onSwipeTop() {
    }

    open fun onSwipeBottom() {
    }

    /**
     * The inner listener needs this instance, so the detector is built here during construction,
     * before any touch can reach onTouch.
     */
    init {
        gestureDetector = GestureDetector(ctx, SwipeGestureListener())
    }

}
