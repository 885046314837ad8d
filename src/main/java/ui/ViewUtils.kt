package ui

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import c3.h0_2
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

// Falls back to unwrapping Hilt's FragmentContextWrapper to reach the hosting activity
val View.findActivityInParent: AppCompatActivity?
    get() = context as? AppCompatActivity ?: (context as? FragmentContextWrapper)?.findActivityInWrapper()

/**
 * Recurses through nested wrappers until a base context is the activity; null if the chain ends at
 * any other context.
 */
fun FragmentContextWrapper.findActivityInWrapper(): AppCompatActivity? =
    (baseContext as? AppCompatActivity)
        ?: (baseContext as? FragmentContextWrapper)?.findActivityInWrapper()

/**
 * Walks every View ancestor, so a RecyclerView anywhere above counts, not only the direct parent.
 */
val View.inRecyclerView: Boolean
    get() = if (parent is RecyclerView) true else (parent as? View)?.inRecyclerView == true

// Type mask 8 selects the IME insets
val View.isImeVisible: Boolean
    get() = h0_2.j_2.a(this)
        .let { it != null && it.a.o(8) }

/**
 * Each omitted side keeps its current margin, read at call time. Nothing happens unless
 * layoutParams are MarginLayoutParams, and no layout is requested here.
 */
fun View.setMargins(
    left: Int = (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
) {
    (layoutParams as? MarginLayoutParams)?.setMargins(left, top, right, bottom)
}
