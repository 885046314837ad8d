/*
 * Dispatches on mode: it either forwards the value to a lambda or checks the map-style card whose
 * string resource id matches the value.
 */
package app.campground.ui

import androidx.lifecycle.Observer
import com.selvitix.android.R
import com.selvitix.views.layer.BaseMapLayersView
import com.selvitix.views.layer.LayerCardView

/**
 * For mode 0 or 1, target is a lambda that receives the value. For any other mode, target is a
 * BaseMapLayersView.
 */
internal class SwitchingObserver(private val mode: Int, private val target: Any) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        if (mode != 0) {
            if (mode == 1) {
                (target as (Any?) -> Unit).invoke(value)
            } else {
                // Cards are matched by position: grid child i belongs to the i-th MapStyle, and
                // children that are not LayerCardView are skipped.
                val layersView = target as BaseMapLayersView

                // A null value matches no resource id, so every card is unchecked.
                val selectedId = value as Int?

                // checks only the card of the selected map style
                for ((index, style) in BaseMapLayersView.MapStyle.values().withIndex()) {
                    (layersView.binding.itemGrid.getChildAt(index) as? LayerCardView)?.let { card ->
                        card.setChecked(
                            when (style) {
                                // Example: a value equal to R.string.camp_mapbox_style_satellite
                                // checks only the SATELLITE card.
                                BaseMapLayersView.MapStyle.STREET -> R.string.camp_mapbox_style_street == selectedId
                                BaseMapLayersView.MapStyle.SATELLITE -> R.string.camp_mapbox_style_satellite == selectedId
                                BaseMapLayersView.MapStyle.TRAILS -> R.string.camp_mapbox_style_trails == selectedId
                            },
                        )
                    }
                }
            }
        } else {
            (target as (Any?) -> Unit).invoke(value)
        }
    }
}
