/*
 * Matcher holding nothing: G never matches, and J always throws IllegalStateException.
 */
package ui.snapshot

import androidx.datastore.preferences.protobuf.m_2

object EmptyKeyMatcher : m_2() {
    override fun G(key: LocalKey<*>): Boolean {
        return false
    }

    override fun <T : Any?> J(key: DefaultValueKey<T>): T? {
        error("")
    }
}
