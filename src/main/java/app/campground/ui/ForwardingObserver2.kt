/*
 * Passes each observed value unchanged to callback; both selector branches make the same call.
 */
package app.campground.ui

import androidx.lifecycle.Observer

class ForwardingObserver2(
    private val selector: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?>
{
    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
