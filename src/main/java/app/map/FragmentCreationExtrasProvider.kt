/*
 * Supplies the host activity's default view-model creation extras, and throws when no activity is
 * attached.
 */
package app.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(val fragment: Fragment) : () -> CreationExtras {
    override fun invoke() = fragment.requireActivity().defaultViewModelCreationExtras
}
