package com.selvitix.views

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import c3.v0_2
import com.selvitix.android.R
import extensions.findLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One instance and one drawable are shared by every shimmering group, so all of them animate in
 * step.
 */
class Shimmer private constructor(context: Context) {

    private val shimmerDrawable: LayerDrawable = ResourcesCompat.getDrawable(context.resources,
                                                                             R.drawable.shimmer_background,
                                                                             context.theme) as LayerDrawable

    private val savedBackgrounds = SparseArray<Drawable>()
    private var animationJob: Job? = null

    fun start(viewGroup: ViewGroup) {
        val hash = viewGroup.hashCode()
        // Groups are keyed by hashCode. A group already in the map is not shimmered twice, which
        // would save the shimmer as its background.
        val flag = savedBackgrounds.indexOfKey(hash) >= 0

        if (!flag && viewGroup.background != shimmerDrawable) {

            viewGroup.setChildrenVisibility(View.INVISIBLE)
            // The old background must be saved before it is replaced, so stop can restore it. It
            // may be null.
            savedBackgrounds.put(hash, viewGroup.background)
            viewGroup.background = shimmerDrawable

            // Only one loop runs, on the main thread, however many groups shimmer. It restarts the
            // drawable every 1000 ms.
            val currentAnimationJob = animationJob ?: run {
                val shimmer =
                    shimmerDrawable.findDrawableByLayerId(R.id.shimmer) as AnimatedVectorDrawable
                CoroutineScope(Dispatchers.Main).launch {
                    while (true) {
                        shimmer.start()
                        delay(1000)
                    }
                }
            }
            animationJob = currentAnimationJob

            // The lifecycle owner is looked up through the attached hierarchy, so registration
            // waits until attach when needed.
            if (viewGroup.isAttachedToWindow) {
                viewGroup.findLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        stop(viewGroup)
                    }
                })
            } else {
                viewGroup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removed at once so the observer is registered only on the first attach.
                        viewGroup.removeOnAttachStateChangeListener(this)
                        v.findLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                stop(viewGroup)
                            }
                        })
                    }

                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }
    }

    @Suppress("UsePropertyAccessSyntax")
    fun stop(viewGroup: ViewGroup) {
        val hash = viewGroup.hashCode()
        // Unknown groups are ignored, so a stop from onDestroy after a manual stop does nothing.
        if (savedBackgrounds.indexOfKey(hash) < 0) return

        viewGroup.background = savedBackgrounds.get(hash)
        savedBackgrounds.delete(hash)
        viewGroup.setChildrenVisibility(View.VISIBLE)

        // The shared loop is cancelled only when the last group stops.
        if (savedBackgrounds.size() == 0) {
            animationJob?.cancel()
            animationJob = null
        }
    }

    companion object {
        var instance: Shimmer? = null
            private set

        fun getInstance(context: Context): Shimmer {
            return instance ?: synchronized(this) {
                // The application context is used so the singleton holds no Activity.
                instance ?: Shimmer(context.applicationContext).also { instance = it }
            }
        }

        private fun ViewGroup.setChildrenVisibility(visibility: Int) {
            // A null owner or state still proceeds. Only a destroyed lifecycle skips the children.
            if (findLifecycleOwner()?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                for (i in 0 until childCount) {
                    v0_2.d(this, i).visibility = visibility
                }
            }
        }
    }
}
