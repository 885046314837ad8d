/*
 * A titled group of autocomplete results, read from the JSON key "results" and exposed as
 * SuggestionGroup items.
 */
package com.selvitix.models

import app.campground.SuggestionGroup
import com.google.gson.annotations.SerializedName

data class AutocompleteGroup (
    override var title: String,
    @SerializedName("results") override var items: List<AutocompleteResult>) : SuggestionGroup
