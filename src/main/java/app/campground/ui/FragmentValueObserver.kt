/*
 * Forwards every value the observed LiveData emits to lambda, unchanged.
 */
package app.campground.ui

import androidx.lifecycle.Observer

class FragmentValueObserver constructor(val v: Int, val lambda: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        lambda.invoke(t)
    }
}
