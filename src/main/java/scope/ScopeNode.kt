/*
 * Links in consume to the node stored under its key in the read scope and provides itself as that
 * key's value, forming a parent chain. Both match methods OR filter results along the chain, and a
 * null filter counts as no match.
 */
package scope

import ui.snapshot.DefaultValueKey
import ui.snapshot.LocalConsumer
import ui.snapshot.LocalProvider
import ui.snapshot.LocalReadScope

internal class ScopeNode<T : ScopeElement>(
    private val localFilter: ((ScopeElement) -> Boolean)?,
    private val fallbackFilter: ((ScopeElement) -> Boolean)?,
    override val key: DefaultValueKey<ScopeNode<T>>
) : LocalConsumer, LocalProvider {

    private var parent: ScopeNode<T>? = null

    override fun consume(scope: LocalReadScope) {
        parent = scope[key]
    }

    fun matchesSelfOrParent(node: ScopeElement): Boolean {
        val matchesSelf = localFilter?.invoke(node) == true
        return if (matchesSelf) {
            true
        } else {
            parent?.matchesSelfOrParent(node) == true
        }
    }

    fun matchesParentOrSelf(node: ScopeElement): Boolean {
        // Ancestors are asked first, so this fallbackFilter runs only when none of theirs matched.
        val matchesParent = parent?.matchesParentOrSelf(node) == true
        return if (matchesParent) {
            true
        } else {
            fallbackFilter?.invoke(node) == true
        }
    }

    override val value: Any
        get() = this
}
