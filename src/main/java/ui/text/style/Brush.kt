package ui.text.style

import androidx.compose.ui.graphics.Color

/**
 * Foreground style of text: either a [BrushStyle] or [UnspecifiedBrush].
 */
interface Brush {
    val intrinsicSize: Long

    /**
     * Returns this unless it is UnspecifiedBrush, and calls other only in that case.
     */
    fun ifUnspecified(other: () -> Brush): Brush =
        if (this != UnspecifiedBrush) {
            this
        } else {
            other()
        }

    val shader: androidx.compose.ui.graphics.Brush?

    /**
     * Combines this style with [other]; a [BrushStyle] wins over any other style, and a NaN alpha
     * on [other] takes this style's alpha.
     */
    fun merge(other: Brush): Brush {
        return when {
            other is BrushStyle && this is BrushStyle -> {
                val otherAlpha = other.alpha
                // A NaN alpha on other means it has no alpha of its own, so this style's alpha
                // carries over.
                BrushStyle(other.value, if (otherAlpha.isNaN()) alpha else otherAlpha)
            }
            other is BrushStyle -> other
            this is BrushStyle -> this
            else -> other.ifUnspecified { this }
        }
    }

    val alpha: Float

    /**
     * Stands for no style: it has no shader and a NaN alpha.
     */
    object UnspecifiedBrush : Brush {
        override val intrinsicSize: Long
            get() = Color.Unspecified.value.toLong()

        override val shader: androidx.compose.ui.graphics.Brush?
            get() = null

        override val alpha: Float
            get() = Float.NaN
    }
}
