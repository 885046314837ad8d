/*
 * Shared shimmer loading effect for view groups: start hides a group's children, saves its
 * background and swaps in a shimmer drawable, and stop restores both. Groups are tracked by
 * hashCode in two parallel arrays. One main-thread coroutine restarts every registered animation
 * each second while any group shimmers. Stop also runs when the group's lifecycle owner is
 * destroyed.
 */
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
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.selvitix.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One instance and one loop are shared by every shimmering group, so all of them animate in
 * step. Each group gets its own copy of the drawable, because a Drawable invalidates only the
 * last view it was set on.
 */
class Shimmer private constructor(private val context: Context) {

    private val savedBackgrounds = SparseArray<Drawable>()
    private val shimmers = SparseArray<AnimatedVectorDrawable>()
    private var animationJob: Job? = null

    fun start(viewGroup: ViewGroup) {
        val hash = viewGroup.hashCode()
        // A group already shimmering is left as is, so repeated start calls add no second drawable
        // or observer.
        val flag = savedBackgrounds.indexOfKey(hash) >= 0

        if (!flag) {

            viewGroup.setChildrenVisibility(View.INVISIBLE)
            // The saved background may be null; stop puts back whatever was stored.
            savedBackgrounds.put(hash, viewGroup.background)
            val shimmerDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.shimmer_background,
                                                              context.theme) as LayerDrawable
            viewGroup.background = shimmerDrawable
            shimmers.put(hash, shimmerDrawable.findDrawableByLayerId(R.id.shimmer) as AnimatedVectorDrawable)

            // The existing loop is reused; a new one is launched only when none is running.
            val currentAnimationJob = animationJob ?: CoroutineScope(Dispatchers.Main).launch {
                while (true) {
                    // Each pass restarts all drawables, e.g. three groups give three start calls
                    // every 1000 ms.
                    for (i in 0 until shimmers.size()) shimmers.valueAt(i).start()
                    delay(1000)
                }
            }
            animationJob = currentAnimationJob

            // The lifecycle owner is looked up in the view tree, which only works once attached,
            // so a detached group waits for attach before registering.
            if (viewGroup.isAttachedToWindow) {
                viewGroup.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        owner.lifecycle.removeObserver(this)
                        stop(viewGroup)
                    }
                })
            } else {
                viewGroup.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        viewGroup.removeOnAttachStateChangeListener(this)
                        v.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                owner.lifecycle.removeObserver(this)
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
        // Groups never started, or already stopped, return here, so a second stop call has no
        // effect.
        if (savedBackgrounds.indexOfKey(hash) < 0) return

        viewGroup.background = savedBackgrounds.get(hash)
        savedBackgrounds.delete(hash)
        shimmers.delete(hash)
        viewGroup.setChildrenVisibility(View.VISIBLE)

        // Cancelling when the last group leaves ends the endless loop; the next start launches a
        // new one.
        if (savedBackgrounds.size() == 0) {
            animationJob?.cancel()
            animationJob = null
        }
    }

    companion object {
        var instance: Shimmer? = null
            private set

        fun getInstance(context: Context): Shimmer {
            // Double-checked creation keeps one instance, and only the application context is
            // held, so no activity is retained.
            return instance ?: synchronized(this) {
                instance ?: Shimmer(context.applicationContext).also { instance = it }
            }
        }

        private fun ViewGroup.setChildrenVisibility(visibility: Int) {
            // Children of a group whose lifecycle is destroyed are not touched; a group with no
            // lifecycle owner is still updated.
            if (findViewTreeLifecycleOwner()?.lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                for (i in 0 until childCount) {
                    getChildAt(i).visibility = visibility
                }
            }
        }
    }
}
