/*
 * Pairs a ShaderBrush with an alpha; Brush.merge keeps this type over UnspecifiedBrush.
 */
package ui.text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

class BrushStyle(
    val value: ShaderBrush,
    /**
     * Opacity to be applied to [value]
     */
    override val alpha: Float
) : Brush {

    /**
     * Same packed unspecified color as UnspecifiedBrush, so intrinsic size never tells the two
     * apart.
     */
    override val intrinsicSize: Long
        get() = Color.Unspecified.value.toLong()
    override val shader: androidx.compose.ui.graphics.Brush
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // Floats compare by value, so a NaN alpha matches only the same instance caught above,
        // while -0f equals 0f.
        if (alpha != other.alpha) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
