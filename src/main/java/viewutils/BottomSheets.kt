package viewutils

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior of the nearest view, from this one up, that has one; null outside a
 * sheet.
 */
fun findBottomSheetBehavior(view: View): BottomSheetBehavior<*>? =
    generateSequence(view) { it.parent as? View }
        .firstNotNullOfOrNull { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*> }
