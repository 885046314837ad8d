/*
 * Dialog confirm handler that switches the API environment to the one chosen in the dialog's list,
 * reading the index that SelectionClickListener writes into the shared IntRef.
 */
package app.screens

import android.content.DialogInterface
import network.auth.ApiClient
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.viewmodels.UserViewModel
import kotlin.jvm.internal.Ref

class EnvironmentClickListener(
    val selectedIndex: Ref.IntRef,
    val environment: ApiClient.Environment,
    val searchFragment: SearchFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The shared index must be a valid position in Environment.values(), or this throws.
        val value = ApiClient.Environment.values()[selectedIndex.element]
        // Choosing the current environment again changes nothing, so the search state is kept.
        if (environment != value) {
            // Search state is cleared before the client switches, so old results are not mixed
            // with the new environment's.
            searchFragment.searchViewModel.reset()
            ApiClient.setEnvironment(value)
            searchFragment.userViewModel.environmentStore.setValue(value.name)
        }
    }
}
