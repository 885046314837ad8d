/*
 * Returns a view's parent, or null when that parent is not a View.
 */
package lifecycle

import android.view.View

internal object ParentViewFunction : (View) -> View? {
    override fun invoke(view: View): View? {
        return (view.parent as? View)
    }
}
