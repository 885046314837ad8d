/*
 * Describes what a campground search asks for. Each subclass fixes the search input, while the
 * base holds an optional region id, a sort order and a display label that subclasses may override.
 * selectedPlace is the one mutable field and is set after construction; NearbyQuery reads it each
 * time its label is requested.
 */
package app.campground

import android.content.Context
import com.selvitix.android.R
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.CampgroundCategory
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds

abstract class SearchQuery(
    val regionId: Long?
) {
    /**
     * Distance unless a subclass overrides it; only StateQuery does, with StarRating.
     */
    open val sortOrder: SortOrder? = SortOrder.Distance

    open val label: String? = null

    var selectedPlace: ApiFilter? = null

    /**
     * Searches campgrounds within a given distance of [center].
     */
    class LocationQuery(val center: Point) : SearchQuery(null) {
        val radiusKm = 50f

        override fun toString(): String = "ByLocation: ${radiusKm} km from ${center.coordinates()}"
    }

    /**
     * Searches campgrounds inside [bounds].
     */
    class MapAreaQuery(val bounds: CoordinateBounds) : SearchQuery(null) {
        override fun toString(): String =
            "MapArea: ${bounds.southwest}, ${bounds.northeast}"
    }

    /**
     * stateId also becomes regionId, as cityId and placeId do in their classes; the other queries
     * pass null.
     */
    class StateQuery(val stateId: Long, val stateName: String) : SearchQuery(stateId) {
        override val sortOrder: SortOrder = SortOrder.StarRating
        override val label = stateName

        override fun toString(): String = "ByState: '$stateId'"
    }

    class CityQuery(val cityId: Long, val cityName: String) : SearchQuery(cityId) {
        override val label = cityName

        override fun toString(): String = "ByCity: '$cityId'"
    }

    class PlaceQuery(val placeId: Long, val placeName: String) : SearchQuery(placeId) {
        override val label = placeName

        override fun toString(): String =  "ByPlace: '$placeId'"
    }

    class TextQuery(val query: String) : SearchQuery(null) {
        override val label = query

        override fun toString(): String = "ByText: '$query'"
    }

    class NearbyQuery(
        val context: Context,
        val center: Point?,
        val radiusKm: Float,
    ) : SearchQuery(null) {
        /**
         * Null unless selectedPlace is a CampgroundCategory, in which case its suggestion string
         * becomes the label.
         */
        override val label: String?
            get() = (selectedPlace as? CampgroundCategory)?.let { context.getString(it.suggestionRes) }
    }

    class FavoritesQuery(context: Context) : SearchQuery(null) {
        override val label: String = context.getString(R.string.favorites)
        companion object {
            // The positional arguments are page size 30, prefetch distance 0, placeholders on,
            // initial load 30 and at most 50 items held.
            val defaultPaging = androidx.paging.PagingConfig(30, 0, true, 30, 50)
        }
    }

    /**
     * Subclasses without their own toString, such as NearbyQuery and FavoritesQuery, print only
     * their class name, e.g. "NearbyQuery".
     */
    override fun toString(): String = javaClass.simpleName
}
