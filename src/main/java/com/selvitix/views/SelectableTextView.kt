/*
 * Text view that sends touches first to a GestureDetector driven by TextViewTapListener and falls
 * back to normal text handling when it does not consume them; also a helper that forwards a click
 * to the nearest view with a listener.
 */
package com.selvitix.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.listeners2.TextViewTapListener

open class SelectableTextView constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(
        context, attrs, 0) {

    private val gestureDetector = GestureDetector(context, TextViewTapListener(this))

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        return (gestureDetector.onTouchEvent(event) || super.onTouchEvent(event))
    }
}

fun View.performClickUpwards() {
    if (hasOnClickListeners()) {
        performClick()
    } else {
        // The walk stops at the first parent that is not a View, so with no listener found nothing
        // is clicked.
        parent?.let { (it as? View)?.let { v -> v.performClickUpwards() } }
    }
}
