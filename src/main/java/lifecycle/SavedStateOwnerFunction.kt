package lifecycle

import android.view.View
import com.braze.ui.R
import lifecycle.d_2

object SavedStateOwnerFunction : (View) -> d_2? {
    override fun invoke(view: View): d_2? {
        // Reads only this view's tag, with no walk up; null if unset or another type.
        return view.getTag(R.id.view_tree_saved_state_registry_owner) as? d_2

    }
}
