/*
 * Wraps a CampgroundCategory as a SuggestionItem of type CATEGORY, taking the title from the
 * category's string resource and the icon from the category.
 */
package com.selvitix.models

import android.content.Context
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.SuggestionIcon
import com.selvitix.domain.SuggestionType
import app.campground.SuggestionItem

class CategorySuggestion(context: Context, val category: CampgroundCategory) : SuggestionItem {
    override val icon: SuggestionIcon
    /**
     * The id comes from the category's hashCode, so equal categories yield equal ids.
     */
    override val id = category.hashCode().toLong()
    override val title: String
    override val type = SuggestionType.CATEGORY
    init {
        title = context.getString(category.suggestionRes)
        icon = category.icon
    }
}
