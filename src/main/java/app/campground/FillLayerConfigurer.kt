/*
 * Styles a Mapbox fill layer with the smoke color and an opacity that depends on the map style.
 */
package app.campground

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.selvitix.android.R
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.generated.FillLayerDsl

class FillLayerConfigurer(private val context: Context, private val style: Style) : (FillLayerDsl) -> Unit {
    override fun invoke(dsl: FillLayerDsl) {
        dsl.fillColor(ResourcesCompat.getColor(context.resources, R.color.smoke, context.theme))
        // Uses 0.25 when the style URI equals the satellite style string and 0.17 for any other
        // style.
        dsl.fillOpacity(
            if (style.styleURI == context.getString(R.string.camp_mapbox_style_satellite))
                0.25
            else
                0.17
        )
    }
}
