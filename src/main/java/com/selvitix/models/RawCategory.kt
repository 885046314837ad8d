/*
 * Holds a category's id, title, optional color and sort position, plus one named id.
 */
package com.selvitix.models

data class RawCategory(
    val id: Int,
    val title: String,
    private val color: String?,
    private val sort: Int
) {
    companion object {
        const val CATEGORY_PRIVATE_PROPERTY = 13
    }
}
