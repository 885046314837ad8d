/*
 * Abstract campground model whose subclasses supply the raw fields, while this base derives
 * display text, a map point, analytics properties, a booking type code and a JSON round trip
 * through one shared Gson. Photos are paged lazily: loadPhotos collects a Pager of
 * PhotoPagingSource and pushes each page snapshot into LiveData created on demand by
 * getOrCreatePhotos. Equality and hashing rest on id alone.
 */
package app.campground

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.paging.ItemPagingSource
import app.paging.PhotoPagingSource
import base.GenericErrorAction
import com.selvitix.utils2.Logger2
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.domain.CampgroundCategory
import com.selvitix.models.CellAverage
import com.selvitix.models.Photo
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import network.auth.ApiClient
import java.time.ZonedDateTime
import java.util.Locale

abstract class BaseCampground {
    abstract val id: Long
    abstract val categoryNames: String
    abstract val slug: String
    val slugName: String
        get() = slug
    abstract val ratingValue: Float?
    open val description: String?
        get() = null
    abstract val priceTier: String?
    abstract val name: String
    val title: String
        get() = name
    abstract val phone: String?
    abstract val nightlyRate: Int?
    abstract val nightlyRateDate: ZonedDateTime?
    abstract val photoCount: Int
    /**
     * Drops null or blank parts, so city "Moab" and region "UT" give "Moab, UT" and both missing
     * gives an empty string.
     */
    open val locationName: String
        get() = listOfNotNull(city, region).filter { it.isNotBlank() }.joinToString(", ")
    abstract val isExtraordinaryPlace: Boolean
    abstract val latitude: Double
    abstract val longitude: Double
    abstract val availability: CampgroundCategory
    abstract val bookingType: String
    abstract val city: String?
    abstract val typeName: String
    open val country: String?
        get() = null
    open val countryCode: String
        get() = Locale.US.country
    abstract val placeId: String?
    abstract val cellAverage: CellAverage?
    abstract val reviewCount: Int
    abstract val region: String?
    open val campersChoiceUrl: String? = null

    /**
     * Stays null until getOrCreatePhotos runs, so photos may read null before any load.
     */
    private var _photos: MutableLiveData<PagingData<Photo>>? = null
    val photos: MutableLiveData<PagingData<Photo>>?
        get() = _photos

    var isFavorite: Boolean = false

    @Synchronized
    open fun getOrCreatePhotos(): MutableLiveData<PagingData<Photo>> {
        if (_photos == null) {
            _photos = MutableLiveData<PagingData<Photo>>()
        }
        return _photos!!
    }

    open fun loadPhotos(context: Context, scope: CoroutineScope, force: Boolean) {
        // Each page snapshot is assigned with setValue, which LiveData allows only on the main
        // thread, so scope must dispatch there.
        Pager(ItemPagingSource.defaultConfig) { PhotoPagingSource(context, this) }.flow
            .cachedIn(scope)
            .onEach { pagingData ->
                getOrCreatePhotos().value = pagingData
            }
            .launchIn(scope)
    }

    fun openGoogleNavigation(context: Context) {
        // Builds the URI as latitude then longitude; if no app handles the scheme, openViewUri's
        // failure path runs.
        openViewUri(context, "google.navigation:q=$latitude,$longitude")
    }

    fun getAnalyticsProperties(): LinkedHashMap<Int, Any?> {
        // Keys are string resource IDs, and the linked map keeps this insertion order; null city,
        // region, country or price tier become "unknown", and a tier "BUDGET" becomes "Budget".
        val properties = linkedMapOf<Int, Any?>(
            R.string.track_property_camp_cg_id to id.toString(),
            R.string.track_property_place_name to name,
            R.string.track_property_place_city to (city ?: "unknown"),
            R.string.track_property_place_region to (region ?: "unknown"),
            R.string.track_property_place_country to (country ?: "unknown"),
            R.string.track_property_place_price_tier to (priceTier?.lowercase(Locale.getDefault())
                ?.replaceFirstChar { it.titlecase(Locale.getDefault()) } ?: "unknown"),
            R.string.track_property_place_category_names to listOf(categoryNames),
            R.string.track_property_booking_type to bookingType,
            R.string.track_property_is_extraordinary_place to isExtraordinaryPlace
        )
        // placeId is added last, only when it is non-null.
        placeId?.let { properties[R.string.track_property_place_id] = it }
        return properties
    }

    fun toJsonElement(): JsonElement {
        val serializedCampground = gsonDelegate.value.toJsonTree(this)
        // The type entry holds typeName next to the serialized fields; the cast to a JSON object
        // holds because an object serializes to one.
        serializedCampground.asJsonObject.add(TYPE_FIELD_NAME, JsonPrimitive(typeName))
        return serializedCampground
    }

    // Matches the booking type case-insensitively; falls back to the first booking type.
    fun resolveTypeCode(): Int {
        val index = BOOKING_TYPES.indexOf(bookingType.lowercase(Locale.US))
        // For example "Book" lowercases to "book" at index 1, giving 1 + TYPE_NONE = 2 =
        // TYPE_BOOK.
        return if (index < 0) TYPE_NONE else index + TYPE_NONE
    }

    val point: Point
        get() = Point.fromLngLat(longitude, latitude)

    override fun equals(other: Any?): Boolean {
        // Equal when the runtime classes match and ids match, or when super.equals holds.
        return (other?.javaClass == javaClass && (other as BaseCampground).id == this.id) || super.equals(
            other
        )
    }

    override fun hashCode(): Int {
        // Uses only id, matching equals, so equal campgrounds share a hash.
        return id.hashCode()
    }

    override fun toString(): String {
        // Gives, for example, "42/pine-lake".
        return "$id/$slugName"
    }

    companion object {
        const val TYPE_FIELD_NAME = "type"

        /** Booking type codes: none, booked in the app's site, booked by calling or at a partner. */
        const val TYPE_NONE = 1
        const val TYPE_BOOK = 2
        const val TYPE_CALL = 3
        private val BOOKING_TYPES = listOf("none", "book", "call")

        /**
         * Built once on first use, with GsonSkipFilter so LiveData fields and the listed id fields
         * are left out of the JSON.
         */
        private val gsonDelegate = lazy {
            val gsonBuilder = ApiClient.gsonBuilder // Get the GsonBuilder instance.
                .addSerializationExclusionStrategy(GsonSkipFilter())
            gsonBuilder.create()
        }

        @JvmStatic
        fun openViewUri(context: Context, uri: String) {
            val viewIntent =
                Intent(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse(uri))
            try {
                context.startActivity(viewIntent)
            } catch (e: Exception) {
                Logger2.log('e', "viewUri failed for ${viewIntent.toUri(0)}", throwable = e)
                (context as? MainActivity)?.let { activity ->
                    activity.showErrorResource(
                        R.string.cant_open_link,
                        null,
                        GenericErrorAction(activity)
                    )
                }
            }
        }

        fun fromJsonElement(element: JsonElement): BaseCampground {
            // The TypeToken fixes the target type as BaseCampground for the same Gson that
            // toJsonElement uses.
            val campType = object : TypeToken<BaseCampground>() {}.type
            return gsonDelegate.value.fromJson(element, campType)
        }
    }
}
