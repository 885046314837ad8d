/*
 * Shows the current user's recent searches and recent campgrounds from the local database as an
 * idle search state. It does so only while no autocomplete job is set, so it never replaces
 * autocomplete results.
 */
package app.selvitix.tasks

import app.campground.RecentSearchSection
import com.selvitix.database.CampDatabase
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.SearchViewModel

internal class LoadRecentsCoroutine(
    private val viewModel: SearchViewModel,
) {
    suspend fun run() {
        // With no logged-in user, id 0 is queried.
        val loggedInUserId: Long = viewModel.currentUser.value?.id ?: 0
        val localDatabase = CampDatabase.getInstance(viewModel.application)
        // 10 is only the initial capacity, and the list keeps every returned row, with searches
        // before campgrounds.
        val recents = buildList(10) {
            addAll(localDatabase.recentSearchDao().getRecent(loggedInUserId))
            addAll(localDatabase.recentCampgroundDao().getRecent(loggedInUserId))
        }
        if (viewModel.autocompleteJob == null) {
            if (recents.isEmpty()) {
                viewModel.searchState.value = UiState.Idle(null)
            } else {
                viewModel.searchState.value = UiState.Idle(
                    listOf(
                        RecentSearchSection(
                            viewModel.application,
                            recents
                        )
                    ),
                )
            }
        }
    }
}
