package ui.text.style

/**
 * Baseline shifting of the text within a line, given as a multiplier.
 */
class BaselineShift(val multiplier: Float) {

    /**
     * Equality and hash depend only on the multiplier.
     */
    override fun equals(other: Any?): Boolean {
        return (other is BaselineShift) && multiplier == other.multiplier
    }

    override fun hashCode(): Int {
        return multiplier.hashCode()
    }

    override fun toString(): String = "BaselineShift(multiplier=$multiplier)"
}
