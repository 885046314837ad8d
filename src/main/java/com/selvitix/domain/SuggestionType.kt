/*
 * Lists the kinds of search suggestion; the companion is built from valueOf with TEXT as its
 * second argument.
 */
package com.selvitix.domain

import com.selvitix.api.SerializedEnumCompanion

enum class SuggestionType {

    CATEGORY,
    CAMPGROUND,
    CITY,
    STATE,
    PLACE,
    TEXT;
    companion object : SerializedEnumCompanion<SuggestionType>(SuggestionType::valueOf, SuggestionType.TEXT)
}
