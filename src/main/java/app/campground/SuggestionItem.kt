package app.campground

import com.selvitix.domain.SuggestionIcon
import com.selvitix.domain.SuggestionType
import java.time.ZonedDateTime

/** One row of search suggestions. */
interface SuggestionItem {
    val id: Long
    val title: String
    val type: SuggestionType
    val icon: SuggestionIcon?
}

/** A titled block of suggestions. */
interface SuggestionGroup {
    val title: String
    val items: List<SuggestionItem>
}

/** A suggestion kept from an earlier search or visit. */
interface CampgroundSuggestion : SuggestionItem {
    val timestamp: ZonedDateTime
}

/** Newest first. */
class RecentSuggestionComparator : Comparator<SuggestionItem> {
    override fun compare(a: SuggestionItem, b: SuggestionItem) =
        compareValues((b as? CampgroundSuggestion)?.timestamp, (a as? CampgroundSuggestion)?.timestamp)
}
