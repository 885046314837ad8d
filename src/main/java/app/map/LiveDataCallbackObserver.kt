/*
 * Adapts a Kotlin callback to a LiveData Observer and forwards every value unchanged, whatever the
 * kind.
 */
package app.map

import androidx.lifecycle.Observer

class LiveDataCallbackObserver<T : Any?>(private val kind: Int, private val callback: (T) -> Unit) :
    Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            0 -> callback(value)
            else -> callback(value)
        }
    }
}
