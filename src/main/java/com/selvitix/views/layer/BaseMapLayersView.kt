/*
 * Shows one selectable tile per map style. A tile click writes that style's style resource id into
 * the map view model's styleId. The grid's adapter gets every MapStyle value, and the observer and
 * layout listener are attached while the view is built.
 */
package com.selvitix.views.layer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.campground.ui.SwitchingObserver
import app.map.listeners.MapLayersLayoutListener
import com.selvitix.android.R
import com.selvitix.domain.MapLayer

/** The map style tiles of the layers screen; exactly one style is selected. */
class BaseMapLayersView(context: Context, set: AttributeSet?) : LayerGroupView(context, set, 0) {

    /**
     * Each style carries its style string resource, label, tile image, analytics CTA name and
     * whether it is pro-only. STREET is the only free style.
     */
    enum class MapStyle(
        val styleRes: Int,
        override val displayName: Int,
        override val layerTileImage: Int,
        override val analyticsCtaName: Int,
        override val isProOnly: Boolean,
    ) : MapLayer {
        STREET(R.string.camp_mapbox_style_street, R.string.map_style_street, R.drawable.ic_map_24, R.string.track_cta_name_layer_street, false),
        SATELLITE(R.string.camp_mapbox_style_satellite, R.string.map_style_satellite, R.drawable.ic_map_24, R.string.track_cta_name_layer_satellite, true),
        TRAILS(R.string.camp_mapbox_style_trails, R.string.map_style_trails, R.drawable.ic_mountains_24, R.string.track_cta_name_layer_trails, true);

        /**
         * All three styles report the same analytics context.
         */
        override val analyticsContext = R.string.track_context_map_layers
    }

    /** Checks the tile of the selected style. */
    internal val observer = SwitchingObserver(2, this)

    init {
        binding.label.setText(R.string.base_map)
        binding.itemGrid.adapter = LayerTileAdapter(MapStyle.values())
        addOnLayoutChangeListener(MapLayersLayoutListener(this))
    }

    override fun onClick(v: View?) {
        // Clicks from a view that is not a LayerCardView, or whose layer is not a MapStyle, are
        // ignored.
        val style = (v as? LayerCardView)?.mapLayer as? MapStyle ?: return
        // If mapViewModel is null, the click changes nothing.
        mapViewModel?.styleId?.value = style.styleRes
    }
}
