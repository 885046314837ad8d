package com.selvitix.viewmodels

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Search results stay as `PagingData<SearchUiState>`; the only wrapping step adds separator
 * entries between and after items.
 */
class SearchViewModel {

    sealed class SearchUiState {
        data object Loaded : SearchUiState()
    }

    class SearchResultsFlow(val flow: Flow<PagingData<SearchUiState>>) :
        Flow<PagingData<SearchUiState>> {
        override suspend fun collect(collector: FlowCollector<PagingData<SearchUiState>>) {
            flow.collect(SearchResultsCollector(collector))
        }

        internal class SearchResultsCollector<T>(private val collector: FlowCollector<PagingData<SearchUiState>>) :
            FlowCollector<T> {
            /**
             * Every emitted value must be `PagingData<SearchUiState>`, or the cast fails. Only
             * `before` is checked, so there is no separator at the head but one follows the last
             * item.
             */
            override suspend fun emit(searchResults: T) {
                // Adds a separator after each item
                val value =
                    (searchResults as PagingData<SearchUiState>).insertSeparators { before: SearchUiState?, _: SearchUiState? ->
                        if (before == null) null else SearchUiState.Loaded
                    }
                collector.emit(value)
            }
        }
    }


}
