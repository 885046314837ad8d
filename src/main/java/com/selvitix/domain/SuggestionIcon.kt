/*
 * Lists the icons for search suggestions, each pairing a drawable with a tint color resource.
 */
package com.selvitix.domain

import com.selvitix.android.R
import com.selvitix.api.SerializedEnumCompanion

enum class SuggestionIcon(val drawableRes: Int, val colorRes: Int) {
    TREES(R.drawable.ic_trees_24, R.color.category_public),
    CARAVAN(R.drawable.ic_caravan_24, R.color.category_rv),
    PARKING(R.drawable.ic_parking_24, R.color.category_parking),
    POOP(R.drawable.ic_poop_24, R.color.category_dump),
    MAP(R.drawable.ic_map_24, R.color.category_place),
    SEARCH(R.drawable.ic_search_24, R.color.clear_search_background);

    /**
     * Builds the companion from valueOf and MAP, tying name lookup to this enum.
     */
    companion object : SerializedEnumCompanion<SuggestionIcon>(SuggestionIcon::valueOf, SuggestionIcon.MAP)
}
