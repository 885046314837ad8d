/*
 * A ripple drawable with a black color and no content, masked by a white layer only when bounded.
 * Unbounded ripples raise the projection flag only while the superclass measures dirty bounds.
 */
package ripple

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable

internal class MaskRippleDrawable(val bounded: Boolean) : RippleDrawable(
    ColorStateList.valueOf(Color.BLACK),
    null,
    if (bounded) ColorDrawable(Color.WHITE) else null
) {

    var projected: Boolean = false

    var radius: Int? = null

    var listener: androidx.compose.ui.graphics.Color? = null

    override fun getDirtyBounds(): Rect {
        // An unbounded ripple reports itself as projected while the superclass computes its dirty bounds
        if (!bounded) {
            projected = true
        }
        val value = super.getDirtyBounds()
        // Cleared after the call, so isProjected returns false again unless projected is set from
        // outside.
        projected = false
        return value
    }

    override fun isProjected(): Boolean {
        return projected
    }

    object RadiusSetter {
        fun setRadius(ripple: RippleDrawable, radius: Int) {
            ripple.radius = radius
        }
    }
}
