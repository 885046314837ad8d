/*
 * When invoked, reruns the current search query with the second argument true when a query exists,
 * then shows the generic error if the fragment's activity is a MainActivity.
 */
package com.selvitix.fragments.search

import app.campground.SearchQuery
import com.selvitix.activities.MainActivity

class ClearSearchAction(
	private val fragment: SearchFragment
) : Function0<Unit> {
	override fun invoke() {
		val query = fragment.searchViewModel.searchQuery.value
        if (query != null) {
            fragment.searchViewModel.search(query, true)
        }
        val activity = fragment.activity as? MainActivity
        if (activity != null) {
            MainActivity.showGenericError(activity, null)
        }
	}
}
