package app.campground

/**
 * A signal of [bars] bars on a network of [generation] (4f = 4G).
 */
data class CellSignal(val bars: Int, val generation: Float) {
    val strength get() = generation
}
