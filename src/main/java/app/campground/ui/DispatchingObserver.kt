/*
 * Passes each observed value unchanged to callback; all four selector branches make the same call,
 * so selector does not change behaviour.
 */
package app.campground.ui

import androidx.lifecycle.Observer

class DispatchingObserver(
    private val selector: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?>
{
    override fun onChanged(value: Any?) {
        when (selector) {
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
