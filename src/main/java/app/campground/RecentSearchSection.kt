/*
 * A suggestion group titled with the recents string, whose items are sorted once, at construction,
 * by RecentSuggestionComparator.
 */
package app.campground

import android.app.Application
import com.selvitix.android.R

class RecentSearchSection(context: Application, unsortedResults: List<SuggestionItem>): SuggestionGroup {
    override val title = context.getString(R.string.recents)
    override val items = unsortedResults.sortedWith(RecentSuggestionComparator())
}
