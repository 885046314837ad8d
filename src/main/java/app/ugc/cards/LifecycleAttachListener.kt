/*
 * One-shot listener: on the first attach it unregisters itself and adds the delegate's lifecycle
 * observer to that view's lifecycle owner.
 */
package app.ugc.cards

import android.view.View
import com.selvitix.views.ugc.StarRatingView.BindingDelegate
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class LifecycleAttachListener(
    private val view: View,
    private val observer: BindingDelegate
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) = Unit

    override fun onViewAttachedToWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        val lifecycleOwner = v.findViewTreeLifecycleOwner()

        // If the view has no owner, nothing is added, and because the listener is already removed
        // it never tries again.
        lifecycleOwner?.lifecycle?.addObserver(observer.lifecycleObserver)
    }
}
