/*
 * Pairs a user id with a campground id to record one favorite.
 */
package com.selvitix.models

data class Favorite(val userId: Long, val campgroundId: Long)
