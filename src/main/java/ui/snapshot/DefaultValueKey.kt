/*
 * A LocalKey that passes its default-value factory unchanged to LocalKey.
 */
package ui.snapshot

class DefaultValueKey<T>(defaultFactory: () -> T) : LocalKey<T>(defaultFactory)
