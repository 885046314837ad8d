/*
 * Runs one autocomplete pass. Local recents matching the query go into the shared results list and
 * are shown as loading, then the remote suggestions are appended after a 300 ms pause and shown as
 * idle.
 */
package app.selvitix.tasks

import app.campground.RecentSearchSection
import app.campground.SuggestionGroup
import com.selvitix.database.CampDatabase
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.SearchViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal class RunAutocompleteCoroutine(
    private val viewModel: SearchViewModel,
    private val results: MutableList<SuggestionGroup>,
    private val query: String,
) {
    suspend fun run() {
        val loggedInUserId: Long = viewModel.currentUser.value?.id ?: 0
        val localDatabase = CampDatabase.getInstance(viewModel.application)
        val recents = buildList(6) {
            addAll(localDatabase.recentSearchDao().search(loggedInUserId, query))
            addAll(localDatabase.recentCampgroundDao().search(loggedInUserId, query))
        }

        if (recents.isNotEmpty()) {
            results += RecentSearchSection(viewModel.application, recents)
        }
        viewModel.searchState.value = UiState.Loading(query, results)
        // If the job is cancelled during this pause, the exception escapes before the try, so
        // autocompleteJob is not cleared.
        delay(300)

        try {
            results += viewModel.repository.searchAutocomplete(query.trim())
            // Publishing only while the job is active keeps a cancelled run from replacing newer
            // results.
            if (viewModel.autocompleteJob?.isActive == true) {
                viewModel.searchState.value = UiState.Idle(results)
            }
        } catch(e: Exception) {
            // Cancellation is dropped silently, and autocompleteJob is still cleared below.
            if (e !is CancellationException) viewModel.searchState.value = UiState.Failed(e)
        }
        viewModel.autocompleteJob = null
    }
}
