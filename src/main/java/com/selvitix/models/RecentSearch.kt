/*
 * Represents a user's past search as a suggestion, carrying a caller-supplied type, its result
 * count and an optional category and filters.
 */
package com.selvitix.models

import app.campground.CampgroundSuggestion
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.SuggestionIcon
import com.selvitix.domain.SuggestionType
import java.time.ZonedDateTime

data class RecentSearch(
    val userId: Long,
    override val type: SuggestionType,
    override val id: Long,
    override val title: String,
    val subtitle: String?,
    override val timestamp: ZonedDateTime,
    val resultCount: Int,
    val category: CampgroundCategory?,
    val filters: String?
) : CampgroundSuggestion {
    /**
     * Every recent search shows the search icon, whatever its category.
     */
    override val icon = SuggestionIcon.SEARCH
}
