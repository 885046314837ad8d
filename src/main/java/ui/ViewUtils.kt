/*
 * Helpers that query a view's surroundings, such as its hosting activity, RecyclerView ancestors
 * and keyboard visibility, and that update its margins.
 */
package ui

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

// Unwraps any ContextWrapper (Hilt's FragmentContextWrapper, a ContextThemeWrapper...) to reach the hosting activity
val View.findActivityInParent: AppCompatActivity?
    get() = context.findActivityInWrapper()

/**
 * Recurses through baseContext until an AppCompatActivity is found, and yields null once a context
 * is neither an activity nor a wrapper.
 */
fun Context.findActivityInWrapper(): AppCompatActivity? =
    this as? AppCompatActivity ?: (this as? ContextWrapper)?.baseContext?.findActivityInWrapper()

/**
 * Checks every ancestor, not only the direct parent.
 */
val View.inRecyclerView: Boolean
    get() = if (parent is RecyclerView) true else (parent as? View)?.inRecyclerView == true

val View.isImeVisible: Boolean
    get() = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) == true

/**
 * Each default reads the current margin, so setMargins(top = 8) changes only the top. Without
 * MarginLayoutParams the call does nothing.
 */
fun View.setMargins(
    left: Int = (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
) {
    (layoutParams as? MarginLayoutParams)?.setMargins(left, top, right, bottom)
}
