/*
 * Wraps a key string so it is written into JSON as that plain string, and compares, hashes and
 * prints by its value.
 */
package app.imagecache

import com.braze.models.IPutIntoJson

class ApiKey(
    private val apiKey: String
) : IPutIntoJson<String> {
    override fun forJsonPut(): String = apiKey

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiKey) return false
        return apiKey == other.apiKey
    }

    override fun hashCode() = apiKey.hashCode()

    override fun toString() = apiKey
}
