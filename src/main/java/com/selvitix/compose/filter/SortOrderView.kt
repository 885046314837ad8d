/*
 * Shows a heading followed by one card for each SortOrder that has a label. A tap stores that
 * order in the Activity's SearchViewModel and reruns the current search. A card is selected only
 * when its option equals the observed sortOrder value, so at most one card appears selected. With
 * no Activity the ViewModel is null, no card is selected and taps do nothing. cardPadding is set
 * in renderContent before renderSortOption reads it.
 */
package com.selvitix.compose.filter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.campground.SortOrder
import com.selvitix.android.R
import com.selvitix.viewmodels.SearchViewModel
import app.ui.card.ButtonComponent
import app.ui.card.ClickableCard
import app.ui.card.ComposeHostView
import app.ui.card.TextComponents
import kotlin.properties.Delegates
import ui.findActivityInParent

/**
 * A Compose View letting the user choose how to sort campgrounds.
 */
class SortOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ComposeHostView(context, attrs, 0) {

    private val viewModel: SearchViewModel? = run {
        val activity = findActivityInParent
        activity?.let {
            ViewModelProvider(it)[SearchViewModel::class.java]
        }
    }

    // Assigned from the dimension resources on every composition
    private var cardPadding: Dp by Delegates.notNull()

    @Suppress("ktlint")
    @Composable
    override fun renderContent() {
        cardPadding = dimensionResource(R.dimen.filter_card_padding)
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.card_margin),
                end = dimensionResource(R.dimen.card_margin),
                bottom = 10.dp,
            ),
        ) {
            TextComponents.SmallText(stringResource(R.string.sort_by), Modifier.padding(bottom = 12.dp))

            // A labelRes of 0 is not a valid resource id, so these options are dropped before
            // stringResource is called on them.
            val sortOptions = SortOrder.values().filter { it.labelRes != 0 }
            sortOptions.forEach { sortOrder ->
                renderSortOption(sortOrder)
            }
        }
    }

    @Suppress("ktlint")
    @Composable
    fun renderSortOption(sortOrder: SortOrder) {
        // Read selected sort order from the SearchViewModel
        val selectedSortOrder = viewModel?.sortOrder?.observeAsState()
        // A null LiveData value never equals a SortOrder, so no card is selected until an order is
        // set.
        val isSelected = selectedSortOrder?.value == sortOrder

        ClickableCard.CheckableCard.render(
            checked = isSelected,
            onClick = {
                viewModel?.run {
                    // Inside run, a bare sortOrder resolves to the function parameter, so this. is
                    // needed to reach the ViewModel's LiveData.
                    this.sortOrder.value = sortOrder
                    // The search runs only when searchQuery holds a value; with a null query the
                    // new order is stored but no search starts.
                    searchQuery.value?.let { search(it, true) }
                }
            },
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(cardPadding),
            ) {
                // The button's enabled flag reflects selection and has no click handler, so taps
                // go to the card.
                ButtonComponent.render(
                    enabled = isSelected,
                )

                TextComponents.MediumText(
                    stringResource(id = sortOrder.labelRes),
                    Modifier.padding(start = 6.dp),
                )
            }
        }
    }
}
