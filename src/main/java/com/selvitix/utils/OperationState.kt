/*
 * Models an operation as Idle, Loading, Success or Failed. valueOrNull reads a value only from
 * Idle and Success, so a value carried by Loading is never returned there.
 */
package com.selvitix.utils

sealed class OperationState<out T> {
    data class Idle<T>(val lastResult: T? = null) : OperationState<T>()

    /**
     * Not a data class, so two Loading states are equal only when they are the same instance.
     */
    class Loading<T>(
        val token: Any? = null,
        val value: T? = null,
    ) : OperationState<T>()

    data class Success<T>(val value: T) : OperationState<T>()

    data class Failed<T>(
        val error: Throwable? = null,
    ) : OperationState<T>()

    /**
     * Idle's last result or Success's value; Loading and Failed give null.
     */
    fun valueOrNull(): T? =
        when (this) {
            is Idle    -> this.lastResult
            is Success -> this.value
            else       -> null
        }
}
