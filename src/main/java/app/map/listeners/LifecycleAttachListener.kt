/*
 * Waits for the first attach, then unregisters and adds the delegate's lifecycleObserver to the
 * view tree's lifecycle owner.
 */
package app.map.listeners

import android.view.View
import com.selvitix.views.layer.LayerGroupView
import androidx.lifecycle.findViewTreeLifecycleOwner

class LifecycleAttachListener(
    val view: View,
    val observer: LayerGroupView.ViewBindingDelegate
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)

        // With no owner found, the observer is never added, and no later attach retries.
        view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(observer.lifecycleObserver)
    }

    override fun onViewDetachedFromWindow(view: View) {

    }
}
