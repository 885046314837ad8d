/*
 * Describes an elevation range filter that is sent to the API as "min-max", with negative bounds
 * raised to zero. It is marked pro-only.
 */
package com.selvitix.domain

class ElevationRangeFilter(val minElevation: Int, val maxElevation: Int) : ApiFilter {

    override val apiFilterName: String
        get() = "elevation_range"

    override val apiValue: String
        get() = filterList.joinToString("-")

    override val filterLabel: Int
        get() = 0

    override val filterList: List<String>
        get() = listOf(minElevation, maxElevation).map {
            // Clamps each bound, so (-50, 3000) sends "0-3000".
            String.format("%d", if (it < 0) 0 else it)
        }

    override val isProOnly: Boolean
        get() = true
}
