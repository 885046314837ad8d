/*
 * Describes a price range filter sent to the API as two whole numbers joined by a dash, defaulting
 * to 0 to 200.
 */
package com.selvitix.domain

class PriceRangeFilter(val minPrice: Float, val maxPrice: Float) : ApiFilter {

    override val apiFilterName = "price_range"

    override val apiValue: String
        get() = filterList.joinToString("-")

    override val filterLabel: Int
        get() = 0

    override val filterList: List<String>
        get() = listOf(minPrice, maxPrice).map {
            // Rounds to no decimals, so (0, 12.6) sends "0-13".
            String.format("%1.0f", it)
        }

    override val isProOnly: Boolean
        get() = false

    constructor() : this(0f, 200f)
}
