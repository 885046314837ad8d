/*
 * Adapts a stored target to a LiveData Observer: kinds 0 to 4 call it as a one-argument function
 * with each value, and any other kind hands it to ChangeHandler.handle.
 */
package app.maintenance

import androidx.lifecycle.Observer
import com.selvitix.utils2.ChangeHandler

class CallbackObserver<T>(val _kind: Int, val _target: Any) : Observer<T> {
    override fun onChanged(t: T) {
        when (_kind) {
            0 -> (_target as (T) -> Unit).invoke(t)
            1 -> (_target as (T) -> Unit).invoke(t)
            2 -> (_target as (T) -> Unit).invoke(t)
            3 -> (_target as (T) -> Unit).invoke(t)
            4 -> (_target as (T) -> Unit).invoke(t)
            else -> ChangeHandler.handle(_target as ChangeHandler, t)
        }
    }
}
