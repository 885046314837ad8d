/*
 * Holds a photo list that, unlike the answer and note lists, has no default.
 */
package com.selvitix.api.responses

import com.selvitix.models.Photo

data class PhotosResponse(
        val photos: List<Photo>
)
