/*
 * One autocomplete suggestion read from JSON and exposed as a SuggestionItem, with url and
 * isLandingPageEnabled kept outside that interface.
 */
package com.selvitix.models

import com.selvitix.domain.SuggestionIcon
import com.selvitix.domain.SuggestionType
import com.google.gson.annotations.SerializedName
import app.campground.SuggestionItem

/**
 * isLandingPageEnabled and icon are nullable, so callers must handle absence as well as a value.
 */
data class AutocompleteResult (
    override var id: Long,
    override var title: String,
    override var type: SuggestionType,
    override var icon: SuggestionIcon?,
    var url: String,
    @SerializedName("landing_page_enabled") var isLandingPageEnabled: Boolean?
) : SuggestionItem
