package com.selvitix.models

import app.campground.SuggestionGroup

/**
 * One titled block of autocomplete results, exposed as a SuggestionGroup.
 */
data class AutocompleteGroup (
    override var title: String,
    override var results: List<AutocompleteResult>) : SuggestionGroup
