package com.selvitix.utils2

/** Receives each value that CallbackObserver observes. */
fun interface ChangeHandler {
    fun onChanged(value: Any?)

    companion object {
        fun handle(target: ChangeHandler, value: Any?) = target.onChanged(value)
    }
}
