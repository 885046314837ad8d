/*
 * Pairs a photo uri with an optional title and caption, and compares and hashes by the uri alone.
 */
package com.selvitix.models

import android.net.Uri

data class PhotoSubmission(
    val uri: Uri,
    val title: String?,
    val caption: String?
) {
    override fun equals(other: Any?): Boolean = uri == (other as? PhotoSubmission)?.uri
    override fun hashCode(): Int = uri.hashCode()
}
