/*
 * Base view for a titled grid of layer tiles that mirrors the map view model's selected layers.
 * Its layout is inflated through a binding delegate, the map and user view models come from the
 * enclosing activity, and on first layout the view starts observing the selected layers and the
 * current user. Tiles made by its adapter send clicks and check changes back here. A click flips
 * the tile and subclasses then update the selected set. The observer re-checks every tile from
 * that set, which in turn sets each tile's stroke width.
 */
package com.selvitix.views.layer

import app.listeners.SwitchingObserver
import androidx.lifecycle.ViewModelProvider
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.selvitix.android.R
import app.binding.LayerGroupBinding
import com.selvitix.domain.MapLayer
import com.selvitix.models.User
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.MapViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.card.MaterialCardView
import app.map.listeners.LifecycleAttachListener
import androidx.lifecycle.findViewTreeLifecycleOwner
import ui.findActivityInParent

open class LayerGroupView(context: Context, set: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, set, defStyleAttr), MaterialCardView.OnCheckedChangeListener, View.OnClickListener {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    private val bindingDelegate: ViewBindingDelegate = ViewBindingDelegate()
    /**
     * Must stay after bindingDelegate, because the view model fields below read it and so inflate
     * the layout during construction.
     */
    val binding: LayerGroupBinding by bindingDelegate

    /**
     * Null when no activity is found from the view; subclasses then skip every selection update.
     */
    val mapViewModel = (binding.root).findActivityInParent?.let { ViewModelProvider(it)[MapViewModel::class.java] }
    private val userViewModel = (binding.root).findActivityInParent?.let { ViewModelProvider(it)[UserViewModel::class.java] } as UserViewModel?

    val overlayObserver: Observer<Set<MapLayer>> = Observer { selectedLayers ->
        // Sync the tiles' checked state with the selected overlays
        val grid = binding.itemGrid
        // Children that aren't a LayerCardView are skipped, and a tile with no layer ends up
        // unchecked.
        for (i in 0 until grid.childCount) {
            val card = grid.getChildAt(i) as? LayerCardView ?: continue
            card.isChecked = card.mapLayer in selectedLayers
        }
    }
    private val userObserver = SwitchingObserver(2, this)
    /**
     * Both stroke widths are read from dimension resources on first use only.
     */
    private val strokeChecked: Int by lazy { resources.getDimensionPixelOffset(R.dimen.card_stroke_checked) }
    private val strokeUnchecked: Int by lazy { resources.getDimensionPixelOffset(R.dimen.card_stroke_unchecked) }

    init {
        // Observe once the view has been laid out and its lifecycle owner is reachable
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first so the observers are registered only once, on the first layout; if
                // no lifecycle owner is found at that point, nothing is observed.
                v.removeOnLayoutChangeListener(this)
                this@LayerGroupView.findViewTreeLifecycleOwner()?.let { owner ->
                    mapViewModel?.selectedLayers?.observe(owner, overlayObserver)
                    userViewModel?.currentUser?.observe(owner, userObserver)
                }
            }
        })
    }

    override fun onCheckedChanged(checkableCardView: MaterialCardView?, isChecked: Boolean) {
        checkableCardView?.strokeWidth = if (isChecked) strokeChecked else strokeUnchecked
    }

    override fun onClick(v: View?) {
        val cardView = v as? LayerCardView
        // A view that isn't a LayerCardView returns without change.
        cardView?.isChecked = !(cardView?.isChecked ?: return)
    }

    class ViewBindingDelegate :
        DelegatedViewBindingProperty<ViewGroup, LayerGroupBinding>(LayerGroupBinding::class.java) {

        override fun getView(thisRef: ViewGroup): View {
            // The binding's lifecycle observer is added now if the view is attached; otherwise it
            // is handed to a LifecycleAttachListener.
            if (thisRef.isAttachedToWindow) {
                thisRef.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(lifecycleObserver)
            } else {
                thisRef.addOnAttachStateChangeListener(LifecycleAttachListener(thisRef, this))
            }
            // Inflating with the view as root adds the layout's views to it and returns the view
            // itself.
            return LayoutInflater.from(thisRef.context).inflate(R.layout.view_layer_group, thisRef)
        }
    }

    inner class LayerTileAdapter(val layers: Array<out MapLayer>) :
        ArrayAdapter<MapLayer>(context, 0, layers) {

        private val layoutInflater: LayoutInflater by lazy {
            LayoutInflater.from(context)
        }

        @SuppressLint("InflateParams")
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // A recycled LayerCardView is reused; otherwise a tile is inflated with no parent,
            // which the lint suppression allows. Layer and listeners are set on every call, so a
            // reused tile shows the layer at its new position.
            return (convertView as? LayerCardView ?: layoutInflater.inflate(R.layout.item_layer_tile, null) as LayerCardView).apply {
                mapLayer = layers[position]
                setOnClickListener(this@LayerGroupView)
                setOnCheckedChangeListener(this@LayerGroupView)
            }
        }
    }

}
