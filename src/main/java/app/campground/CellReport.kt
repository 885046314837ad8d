/*
 * Groups cell signals reported on one date and answers strength queries.
 */
package app.campground

import java.time.LocalDate

/**
 * Set of CellSignals reported at *date*.
 */
data class CellReport(
            val signals: Set<CellSignal>,
    val date: LocalDate) {
    /**
     * Computed at construction; maxBy throws when signals is empty.
     */
    val strongest = signals.maxBy { it.bars }

    fun hasSignalOfStrength(f: Float): Boolean {
        return signals.any {
            it.generation == f
        }
    }
}
