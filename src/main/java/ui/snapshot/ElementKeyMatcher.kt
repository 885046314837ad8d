/*
 * Matches a key only when it is the very instance held by a single KeyedElement.
 */
package ui.snapshot

import androidx.datastore.preferences.protobuf.m_2

class ElementKeyMatcher(var element: KeyedElement<*>) : m_2() {
    override fun G(key: LocalKey<*>): Boolean {
        return key === element.key
    }

    override fun <T : Any?> J(key: DefaultValueKey<T>): T {
        // Throws IllegalStateException for any other key; the cast after it is unchecked.
        check(key === element.key)

        return element.value as T
    }

}
