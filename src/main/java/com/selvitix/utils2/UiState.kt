/*
 * Models a screen's state as idle with an optional last result, loading, or failed with an
 * optional error.
 */
package com.selvitix.utils2

sealed class UiState<out T> {
    data class Idle<T>(val lastResult: T? = null) : UiState<T>()

    class Loading<T>(
        val token: Any? = null,
        val value: T? = null,
    ) : UiState<T>()

    data class Failed<T>(
        val error: Throwable? = null,
    ) : UiState<T>()

    /**
     * Only Idle yields a value; a Loading value is never returned here.
     */
    fun valueOrNull(): T? =
        when (this) {
            is Idle -> this.lastResult
            else    -> null
        }
}
