/*
 * Shows a heading followed by one checkable card for each CampgroundCategory value, and sends each
 * tap to a SearchViewModel taken from the hosting Activity. The ViewModel is looked up once, when
 * the view is constructed. If no Activity is found it stays null, so every card shows unchecked
 * and taps do nothing. renderContent sets cardPadding before it calls renderCategory, which reads
 * it. Each card's checked state comes from observing selectedCategories, so a change to that
 * LiveData recomposes the cards.
 */
package com.selvitix.compose.filter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.selvitix.android.R
import com.selvitix.domain.CampgroundCategory
import com.selvitix.viewmodels.SearchViewModel
import app.ui.card.ClickableCard
import app.ui.card.ComposeHostView
import app.ui.card.TextComponents
import app.ui.card.ToggleSwitch
import kotlin.properties.Delegates
import ui.findActivityInParent

/**
 * A Compose View that lets the user filter campground categories.
 */
class CategoryFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ComposeHostView(context, attrs, 0) {

    // Attempt to get the SearchViewModel from the top-level Activity
    private val viewModel: SearchViewModel? = run {
        // The provider is keyed by the Activity, so views under the same Activity share one
        // SearchViewModel instance.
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
        // This must run before any renderCategory call: the notNull delegate throws
        // IllegalStateException if cardPadding is read before it is first assigned.
        cardPadding = dimensionResource(R.dimen.filter_card_padding)
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.card_margin),
                end = dimensionResource(R.dimen.card_margin),
                bottom = 10.dp,
            ),
        ) {
            TextComponents.SmallText(stringResource(R.string.type), Modifier.padding(bottom = 12.dp))

            // Render each CampgroundCategory
            CampgroundCategory.values().forEach { category ->
                renderCategory(category)
            }
        }
    }

    @Suppress("ktlint")
    @Composable
    fun renderCategory(
        category: CampgroundCategory,
    ) {
        // Read selected categories from ViewModel (if it exists)
        val selected = viewModel?.selectedCategories?.observeAsState()
        // A missing ViewModel or an unset LiveData value both count as unchecked.
        val isChecked = selected?.value?.contains(category) ?: false

        // onClick sends the negation of the state captured at this composition. For example, an
        // unchecked card calls toggleFilter(category, true, true).
        ClickableCard.CheckableCard.render(
            checked = isChecked,
            onClick = { viewModel?.toggleFilter(category, !isChecked, true) },
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(cardPadding),
            ) {
                // The switch only mirrors isChecked and is given no click handler, so taps are
                // handled by the card's onClick.
                ToggleSwitch.render(
                    checked = isChecked,
                )

                // The same filterLabelRes string is used here as the icon's content description
                // and below as the visible label.
                Icon(
                    painter = painterResource(id = category.icon.drawableRes),
                    contentDescription = stringResource(id = category.filterLabelRes),
                    modifier = Modifier.padding(start = 6.dp),
                    tint = colorResource(id = category.icon.colorRes),
                )

                TextComponents.MediumText(
                    stringResource(id = category.filterLabelRes),
                    Modifier.padding(start = 6.dp),
                )
            }
        }
    }
}
