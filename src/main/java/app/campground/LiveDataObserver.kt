/*
 * Adapts a plain lambda into a LiveData Observer.
 */
package app.campground

import androidx.lifecycle.Observer

class LiveDataObserver(val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
