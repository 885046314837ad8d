/*
 * Reacts to each change of the observed query text by updating the suggestion view. An empty query
 * hides the view unless the keyboard is visible, then launches a load of recent items. A non-empty
 * query shows the view, matches it against the campground category names, and either posts those
 * matches at once or passes them to an autocomplete coroutine. Each non-empty query cancels the
 * autocomplete job stored on the view model before it may store a new one.
 */
package app.listeners2

import app.selvitix.tasks.LoadRecentsCoroutine
import app.selvitix.tasks.RunAutocompleteCoroutine
import app.selvitix.tasks.CategorySuggestionSection
import androidx.lifecycle.MutableLiveData
import com.selvitix.android.R
import com.selvitix.domain.CampgroundCategory
import app.campground.SuggestionGroup
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import com.selvitix.views.SuggestionView
import kotlinx.coroutines.launch
import ui.isImeVisible
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import java.util.ArrayList

class SearchQueryObserver(val suggestionView: SuggestionView): ObservableProperty<CharSequence?>(null)
{
    override fun afterChange(property: KProperty<*>, oldValue: CharSequence?, newValue: CharSequence?)
    {
        // Null and "" both take the empty path.
        val empty = newValue.isNullOrEmpty()
        suggestionView.run {
            when {
                empty -> {
                    if (!isImeVisible) showing.value = false
                    viewModel?.let { model ->
                        Logger2.log('d')
                        model.scope.launch { LoadRecentsCoroutine(model).run() }
                    }
                }
                else -> {
                    showing.value = true
                    viewModel?.let { model ->
                        val query = newValue.toString()
                        // Cancels the previous query's autocomplete before this query may replace
                        // it in autocompleteJob.
                        model.autocompleteJob?.cancel()
                        val suggestions = model.searchState
                        val groups = ArrayList<SuggestionGroup>()
                        // The match is a case-insensitive prefix test on the trimmed query, so "
                        // Pu" becomes "pu" and matches PUBLIC. A query of only spaces trims to "",
                        // which prefixes every category name, so every category is added.
                        val normalized = query.lowercase().trim()
                        val categories = ArrayList<CampgroundCategory>()
                        for (category in CampgroundCategory.values())
                        {
                            val name = category.name.lowercase()
                            // Public land also matches its BLM and forest aliases
                            val matches = name.startsWith(normalized) ||
                                (category == CampgroundCategory.PUBLIC &&
                                    listOf(model.application.getString(R.string.blm_lower), model.application.getString(R.string.forest_lower)).contains(normalized))
                            if (matches) categories.add(category)
                        }
                        if (categories.isNotEmpty()) groups.add(CategorySuggestionSection(model, categories))
                        // The length is counted before trimming: "ru" posts only the category
                        // groups as an idle state, while "rus" launches the autocomplete coroutine
                        // with those groups.
                        if (query.length < 3)
                        {
                            suggestions.postValue(UiState.Idle(groups))
                        }
                        else
                        {
                            model.autocompleteJob = model.scope.launch { RunAutocompleteCoroutine(model, groups, query).run() }
                        }
                    }
                }
            }
        }
    }
}
