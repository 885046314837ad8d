/*
 * Turns a confirmed single tap on the text view into a click passed upward, and reports the tap as
 * consumed.
 */
package app.listeners2

import android.view.GestureDetector
import android.view.MotionEvent
import com.selvitix.views.SelectableTextView
import com.selvitix.views.performClickUpwards

class TextViewTapListener (val view: SelectableTextView): GestureDetector.SimpleOnGestureListener()
{
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean
    {
        view.performClickUpwards()
        return true
    }
}
