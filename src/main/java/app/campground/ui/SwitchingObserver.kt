package app.campground.ui

import androidx.lifecycle.Observer
import com.selvitix.android.R
import com.selvitix.views.layer.BaseMapLayersView
import com.selvitix.views.layer.LayerCardView

/**
 * For why 0 or 1, on is a lambda that receives the value. For any other why, on is a
 * BaseMapLayersView.
 */
internal class SwitchingObserver(private val why: Int, private val on: Any) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(switch: Any?) {
        if (why != 0) {
            if (why == 1) {
                (on as (Any?) -> Unit).invoke(switch)
            } else {
                // Assumes the grid children are in MapStyle declaration order; children that are
                // not LayerCardView are skipped.
                val obs = on as BaseMapLayersView

                // Holds a style's string resource id. Null matches no style and leaves every card
                // unchecked.
                val selectedId = switch as Int?

                // checks only the card of the selected map style
                for ((index, style) in BaseMapLayersView.MapStyle.values().withIndex()) {
                    (obs.binding.itemGrid.getChildAt(index) as? LayerCardView)?.let { card ->
                        card.setChecked(
                            when (style) {
                                BaseMapLayersView.MapStyle.STREET -> R.string.camp_mapbox_style_street == selectedId
                                BaseMapLayersView.MapStyle.SATELLITE -> R.string.camp_mapbox_style_satellite == selectedId
                                BaseMapLayersView.MapStyle.TRAILS -> R.string.camp_mapbox_style_trails == selectedId
                            },
                        )
                    }
                }
            }
        } else {
            (on as (Any?) -> Unit).invoke(switch)
        }
    }
}
