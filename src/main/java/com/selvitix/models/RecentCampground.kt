/*
 * Represents a campground the user viewed recently as a suggestion whose type is always
 * campground.
 */
package com.selvitix.models

import app.campground.CampgroundSuggestion
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.SuggestionType
import java.time.ZonedDateTime

data class RecentCampground(
    val userId: Long,
    override val id: Long,
    override val title: String,
    val subtitle: String?,
    override val timestamp: ZonedDateTime,
    val category: CampgroundCategory
) : CampgroundSuggestion {
    override val type = SuggestionType.CAMPGROUND
    /**
     * Computed once at construction, so the icon always follows the category passed in.
     */
    override val icon = category.icon
}
