package com.selvitix.api.responses

/**
 * The id of the stored photo.
 */
data class AddPhotoResponse(val id: Long?)
