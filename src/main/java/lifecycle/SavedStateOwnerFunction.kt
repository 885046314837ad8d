/*
 * Looks up the saved-state registry owner stored as a view tag, giving null when the tag is unset
 * or holds another type.
 */
package lifecycle

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

object SavedStateOwnerFunction : (View) -> SavedStateRegistryOwner? {
    override fun invoke(view: View): SavedStateRegistryOwner? {
        return view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner

    }
}
