package app.campground

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/**
 * Sets the given GeoJSON data on a GeoJsonSource builder.
 */
class GeoJsonSourceConfigurer(private val geoJson: String) :
    (GeoJsonSource.Builder) -> Unit {
    /**
     * The GeoJSON string is handed over as-is, not parsed here.
     */
    override fun invoke(builder: GeoJsonSource.Builder) {
        builder.data(geoJson)
    }
}
