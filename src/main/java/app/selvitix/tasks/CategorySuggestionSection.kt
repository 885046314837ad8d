/*
 * Wraps a list of campground categories as a suggestion group, titled with the localized category
 * string, with one suggestion per category in list order.
 */
package app.selvitix.tasks

import app.campground.SuggestionGroup
import com.selvitix.android.R
import com.selvitix.domain.CampgroundCategory
import com.selvitix.models.CategorySuggestion
import com.selvitix.viewmodels.SearchViewModel

internal class CategorySuggestionSection(
    viewModel: SearchViewModel,
    list: ArrayList<CampgroundCategory>
) : SuggestionGroup {
    override val title: String = viewModel.application.getString(R.string.category)
    override val items: List<CategorySuggestion> = list.map {
        CategorySuggestion(viewModel.application, it)
    }
}
