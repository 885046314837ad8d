/*
 * Shows a collapsible section of toggle rows for one fixed set of checkbox filters, picked by the
 * layout attribute filterSpec, inside a Compose host view. The selection lives in the
 * activity-scoped SearchViewModel's filters set. The header reads that set to show a count chip
 * and a clear-all button, and each row adds or removes its own filter. Every change writes a fresh
 * HashSet back to the view model and, when a search query exists, reruns that search.
 * renderContent assigns the dimension fields that renderFilterRow reads, so rows are drawn only
 * from inside it.
 */
package com.selvitix.compose.filter

import androidx.lifecycle.ViewModelProvider
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvitix.android.R
import com.selvitix.domain.ApiFilter
import com.selvitix.viewmodels.SearchViewModel
import androidx.compose.foundation.clickable
import androidx.compose.material.TextButton
import app.ui.card.TextComponents
import app.ui.card.ToggleSwitch
import app.ui.card.ComposeHostView
import com.selvitix.utils2.Logger2.log
import search.CheckboxFilter
import search.PrimaryFilter
import search.SecondaryFilter
import search.TertiaryFilter
import ui.findActivityInParent
import java.io.InvalidClassException
import java.util.HashSet
import kotlin.properties.Delegates

class CheckboxFilterView(context: Context, attrs: AttributeSet?) : ComposeHostView(context, attrs, 0) {
    /**
     * When findActivityInParent yields null, this is null: the selection then reads as empty and
     * taps on rows or clear-all change nothing.
     */
    val viewModel: SearchViewModel? =
        findActivityInParent?.let { ViewModelProvider(it)[SearchViewModel::class.java] }

    /**
     * These are notNull delegates, so reading them before renderContent assigns them throws
     * IllegalStateException.
     */
    private var cardMargin: Dp by Delegates.notNull()
    private var rowPadding: Dp by Delegates.notNull()

    init {
        // Animates changes to this view group's child layout.
        layoutTransition = LayoutTransition()
    }

    /**
     * Evaluated once at construction. The default of 3 falls to the else branch, so a layout that
     * omits filterSpec throws here.
     */
    val filters: List<CheckboxFilter> = run {
        val filterSpec = context.obtainStyledAttributes(
            attrs,
            R.styleable.CheckboxFilterView,
            0,
            0
        ).run {
            try {
                getInt(R.styleable.CheckboxFilterView_filterSpec, 3)
            } finally {
                // recycle runs in finally, so the TypedArray is released even if getInt throws.
                recycle()
            }
        }
        // For example, filterSpec 1 yields SecondaryFilter's values in declaration order, and that
        // order sets row order and the alternating backgrounds.
        when (filterSpec) {
            0 -> PrimaryFilter.values()
            1 -> SecondaryFilter.values()
            2 -> TertiaryFilter.values()
            else -> throw InvalidClassException("Invalid filterSpec enum: $filterSpec. Did you set it in layout?")
        }.toList()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun renderContent() {
        // Reassigned on every composition, before the header or any row reads them.
        cardMargin = dimensionResource(R.dimen.card_margin)
        rowPadding = dimensionResource(R.dimen.checkbox_padding)
        // remember keeps the toggle across recompositions, and the section starts collapsed.
        val expanded = remember { mutableStateOf(false) }
        val selectedKey = viewModel?.filters?.observeAsState()
        // Keeps only the entries that belong to this view. If the set holds two primary filters
        // and one secondary filter, the secondary view counts 1.
        val selected = (selectedKey?.value as Set<ApiFilter>?)?.filter { it in filters } ?: listOf()
        Column {
            // Collapsible header
            Row(
                modifier = Modifier
                    .clickable { expanded.value = !expanded.value }
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 10.dp)
                    .heightIn(min = 48.dp)
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Row {
                        // Section title
                        TextComponents.SmallText(
                            stringResource(filters.first().sectionTitle()),
                            Modifier
                                .weight(1f, fill = false)
                                .padding(start = cardMargin)
                        )
                        // Selected count (if any)
                        if (selected.isNotEmpty()) {
                            // Display only, since its onClick is empty. The height cap uses the
                            // bare number 24 as dp.
                            Chip(
                                modifier = Modifier
                                    .heightIn(max = 24.sp.value.dp)
                                    .padding(start = 8.dp), onClick = { }, colors = ChipDefaults.chipColors(
                                    colorResource(R.color.alternate_filter_row)
                                )
                            ) {
                                // The size is passed both as the plural quantity and as the format
                                // argument.
                                TextComponents.MediumText(
                                    pluralStringResource(R.plurals.selected, selected.size, selected.size)
                                )
                            }
                        }
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    Row {
                        // Clear all (if at least one selected)
                        if (selected.isNotEmpty()) {
                            TextButton(
                                onClick = {
                                    viewModel?.let {
                                        // Copies the whole set and strips only this section's
                                        // filters, so selections made in other sections survive.
                                        val newSelection =
                                            HashSet(it.filters.value)
                                        filters.forEach {
                                            newSelection.remove(it)
                                        }
                                        // Assigns a new set instead of editing the old one in
                                        // place.
                                        it.filters.value = newSelection
                                        val lastSearch = it.searchQuery.value
                                        if (lastSearch != null) {
                                            // The search reruns only when a previous query exists.
                                            it.search(lastSearch, true)
                                        }
                                    }
                                },
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .heightIn(min = 48.dp),
                            ) { TextComponents.MediumText(stringResource(R.string.clear_all)) }
                        }
                        // Expand/collapse
                        if (expanded.value) {
                            Icon(
                                Icons.Default.KeyboardArrowUp,
                                contentDescription = stringResource(id = R.string.collapse),
                                modifier = Modifier.padding(end = cardMargin),
                                tint = colorResource(R.color.text_normal)
                            )
                        } else {
                            Icon(
                                Icons.Default.KeyboardArrowDown,
                                contentDescription = stringResource(id = R.string.expand),
                                modifier = Modifier.padding(end = cardMargin),
                                tint = colorResource(R.color.text_normal)
                            )
                        }
                    }
                }
            }
            // Rows are composed only while the section is expanded.
            if (expanded.value) {
                filters.forEachIndexed { index, filterItem ->
                    renderFilterRow(
                        filter = filterItem,
                        alternate = (index % 2 == 1),
                        checked = filterItem in selected
                    )
                }
                Spacer(Modifier.padding(12.dp))
            }
        }
    }

    @Composable
    fun renderFilterRow(
        filter: CheckboxFilter,
        alternate: Boolean,
        checked: Boolean
    ) {
        Row(modifier = Modifier
            .padding(start = cardMargin, end = cardMargin)
            .fillMaxWidth()
            .clickable {
                // checked is the value captured at composition, so the requested state is its
                // inverse.
                val wantsToCheck = !checked
                viewModel?.let { model ->
                    val selection = model.filters
                    val currentSelection = HashSet(selection.value)

                    // Compares against the live set. If the filter is already in the requested
                    // state, nothing is written and no search runs.
                    if (wantsToCheck != currentSelection.contains(filter)) {
                        log('d')

                        if (!wantsToCheck) {
                            currentSelection.remove(filter)
                        } else {
                            // Options sharing a group are mutually exclusive
                            if (filter.group() != null) {
                                // Removes every filter of this view that shares the group, itself
                                // included, before the add below. This leaves at most one selected
                                // per group; filters whose group is null skip this step.
                                filters.filter { e -> e.group() == filter.group() }.forEach {
                                    currentSelection.remove(it)
                                }
                            }
                            currentSelection.add(filter)
                        }

                        // Publishes the new set; the header's observeAsState then recomposes with
                        // it.
                        selection.value = currentSelection

                        val lastSearch = model.searchQuery.value
                        if (lastSearch != null) {
                            model.search(lastSearch, true)
                        }
                    }

                }


            }
            .background(if (alternate) Color.White else colorResource(R.color.alternate_filter_row))
        ) {
            // Only the checked state reaches the switch, while taps are handled by the row's
            // clickable.
            ToggleSwitch.render(
                modifier = Modifier.padding(rowPadding), checked = checked
            )
            // Start padding is 0 because the switch's own padding already separates it from the
            // label.
            TextComponents.MediumText(
                stringResource(filter.filterLabel),
                Modifier.padding(start = 0.dp, top = rowPadding, end = rowPadding, bottom = rowPadding)
            )
        }
    }
}
