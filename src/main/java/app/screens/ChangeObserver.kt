/*
 * Adapts a function taking a nullable value into an androidx Observer, so it can be passed to
 * calls that expect one, such as LiveData.observe.
 */
package app.screens

import androidx.lifecycle.Observer

class ChangeObserver<T>(private val kind: Int, private val callback: (T?) -> Unit): Observer<T?> {
    override fun onChanged(value: T?) {
        // every kind forwards the value to the callback unchanged
        when (kind) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            2 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
