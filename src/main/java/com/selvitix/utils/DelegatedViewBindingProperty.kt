package com.selvitix.utils

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty

/**
 * Caches one binding per delegate; subclasses say which view to bind for a given owner.
 */
abstract class DelegatedViewBindingProperty<S: Any, T : ViewBinding>(val viewBindingClass: Class<T>) {
    private var binding: T? = null

    abstract fun getView(thisRef: S): View

    /**
     * Looks up the generated static bind(View) method once, on first use, without locking.
     */
    private val bindMethod by lazy(LazyThreadSafetyMode.NONE) {
        viewBindingClass.getMethod("bind", View::class.java)
    }

    val lifecycleObserver = object : DefaultLifecycleObserver {
        private val handler = Handler(Looper.getMainLooper())

        override fun onDestroy(owner: LifecycleOwner) {
            // Unregisters itself so a later destroy event cannot post a second removal.
            owner.lifecycle.removeObserver(this)

            // Post the removal of the binding to the main thread handler
            handler.post(this@DelegatedViewBindingProperty::remove)
        }
    }

    /**
     * Return the cached binding, or bind the view of [thisRef] and cache the result
     */
    operator fun getValue(thisRef: S, property: KProperty<*>): T {
        binding?.let { return it }
        val view = getView(thisRef)
        // The binding is dropped when the view's lifecycle owner is destroyed.
        view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
        // The receiver is null because bind is static on generated binding classes.
        return (bindMethod.invoke(null, view) as T).also { binding = it }
    }

    private fun remove() {
        binding = null
    }

}

/** Binds the fragment's own view. */
inline fun <reified T : ViewBinding> viewBinding() = object : DelegatedViewBindingProperty<Fragment, T>(T::class.java) {
    override fun getView(thisRef: Fragment): View = thisRef.requireView()
}
