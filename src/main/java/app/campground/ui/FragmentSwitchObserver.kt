/*
 * Observes a value and either forwards it to a function or opens a maintenance screen. For
 * selectors 0 to 4 the target must be a function and the value is passed to it unchanged. For any
 * other selector the target is a MainActivity and the value a message; a non-blank message
 * replaces the main fragment with a MaintenanceFragment.
 */
package app.campground.ui

import androidx.lifecycle.Observer
import app.maintenance.MaintenanceFragment
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.utils2.Logger2

class FragmentSwitchObserver(
    private val selector: Int,
    private val target: Any
) : Observer<Any?>
{
    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            3 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            4 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            else -> {
                val activity = target as MainActivity
                val message = value as String?
                Logger2.log('d', "Maintenance message received: $message")
                // A null, empty or whitespace-only message does nothing, and it does not remove a
                // maintenance screen already shown.
                if (!message.isNullOrBlank()) {
                    val fm = activity.supportFragmentManager
                    fm.beginTransaction().apply {
                        // Replace removes the current fragment from main_fragment; adding the
                        // transaction to the back stack lets back navigation restore it.
                        replace(R.id.main_fragment, MaintenanceFragment())
                        addToBackStack("Maintenance")
                    }.commit()
                }
            }
        }
    }
}
