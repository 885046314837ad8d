/*
 * Builds a fixed list of suggestion rows from one UI state snapshot and shows each row with the
 * view holder chosen by its view type. The init block fills the list once: each group becomes a
 * header row followed by one row per item, loading adds shimmer placeholder rows, and failure adds
 * an error row. No shown method changes the rows afterward, so a new state needs a new adapter.
 */
package app.map

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.campground.CampgroundSuggestion
import app.campground.SuggestionGroup
import app.campground.SuggestionItem
import com.selvitix.utils2.UiState
import search.suggestions.SuggestionViewHolder
import java.security.InvalidKeyException

class ResultsAdapter(state: UiState<List<SuggestionGroup>>) :
    RecyclerView.Adapter<SuggestionViewHolder>() {

    /**
     * Every list begins with these two rows, whatever the state; rows built from the state are
     * appended after them.
     */
    private val items = arrayListOf<RowItem>(RowItem.LoadingRow, RowItem.EmptyRow)
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Each view type constant maps to one holder class; an unmapped view type throws
     * InvalidKeyException instead of returning a fallback holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder = when (viewType) {
        VIEW_TYPE_TOP_SPACER -> SuggestionViewHolder.ShimmerViewHolder(parent)
        VIEW_TYPE_GROUP -> SuggestionViewHolder.HeaderViewHolder(parent)
        VIEW_TYPE_SEARCH_SUGGESTION -> SuggestionViewHolder.SearchSuggestionViewHolder(parent)
        VIEW_TYPE_NEARBY -> SuggestionViewHolder.NearbyViewHolder(parent)
        VIEW_TYPE_FAVORITES -> SuggestionViewHolder.FavoritesViewHolder(parent)
        VIEW_TYPE_RECENT_SEARCH -> SuggestionViewHolder.RecentSearchViewHolder(parent)
        VIEW_TYPE_ERROR -> SuggestionViewHolder.ErrorViewHolder(parent)
        else -> throw InvalidKeyException("Invalid view type: $viewType")
    }

    override fun getItemCount() = items.size

    /**
     * Appends a header row, then one row per item: campground suggestions become ItemRow, shown by
     * the recent-search holder, and all others become ResultRow, shown by the search-suggestion
     * holder. An empty group still yields its header.
     */
    private fun addGroup(group: SuggestionGroup) {
        items.add(RowItem.GroupRow(group))
        for (item in group.items) {
            items.add(
                if (item is CampgroundSuggestion)
                    RowItem.ItemRow(item)
                else
                    RowItem.ResultRow(item)
            )
        }
    }

    /**
     * result stays null except on the two item row kinds, which override it with their suggestion.
     */
    sealed class RowItem(val viewType: Int) {
        open val result: SuggestionItem?
            get() = null

        class GroupRow(val group: SuggestionGroup) : RowItem(VIEW_TYPE_GROUP)
        class ResultRow(override val result: SuggestionItem) :
            RowItem(VIEW_TYPE_SEARCH_SUGGESTION)
        class ItemRow(override val result: SuggestionItem) :
            RowItem(VIEW_TYPE_RECENT_SEARCH)
        object LoadingRow : RowItem(VIEW_TYPE_LOADING)
        object ErrorRow : RowItem(VIEW_TYPE_ERROR)
        object EmptyRow : RowItem(VIEW_TYPE_NEARBY)
        object TopSpacerRow : RowItem(VIEW_TYPE_TOP_SPACER)
    }

    companion object {
        const val VIEW_TYPE_TOP_SPACER = -1
        const val VIEW_TYPE_GROUP = 2
        const val VIEW_TYPE_SEARCH_SUGGESTION = 3
        const val VIEW_TYPE_NEARBY = 1
        const val VIEW_TYPE_FAVORITES = 0
        const val VIEW_TYPE_RECENT_SEARCH = 4
        const val VIEW_TYPE_LOADING = 0
        const val VIEW_TYPE_ERROR = -2
    }

    /**
     * Must stay below the items declaration, because Kotlin runs initializers in source order and
     * items would be null here otherwise. Example: Loading with two cached groups gives
     * LoadingRow, EmptyRow, only the first group's rows, then three spacer rows.
     */
    init {
        when (state) {
            is UiState.Idle -> state.lastResult?.forEach { addGroup(it) }
            is UiState.Loading -> {
                state.value?.firstOrNull()?.let { addGroup(it) }
                items.add(RowItem.TopSpacerRow)
                items.add(RowItem.TopSpacerRow)
                items.add(RowItem.TopSpacerRow)
            }
            is UiState.Failed -> items.add(RowItem.ErrorRow)
            else -> Unit
        }
    }
}
