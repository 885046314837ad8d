/*
 * Supplies the host activity's default view-model factory, and throws when no activity is
 * attached.
 */
package app.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
