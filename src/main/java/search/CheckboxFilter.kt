package search

import com.selvitix.android.R
import com.selvitix.domain.ApiFilter

/** An option of a checkbox section of the filter screen; options of one [group] exclude each other. */
interface CheckboxFilter : ApiFilter {
    fun sectionTitle(): Int
    fun group(): Int? = null
    override val isProOnly get() = false
}

/** Amenities: the campground flags the search asks for as filter_by_amenity. */
enum class PrimaryFilter(override val filterLabel: Int, override val apiValue: String) : CheckboxFilter {
    WATER(R.string.amenity_water, "water"), SHOWERS(R.string.amenity_showers, "showers"), LAUNDRY(R.string.amenity_laundry, "laundry"),
    DUMP_STATION(R.string.amenity_dumpStation, "dump_station"), PETS(R.string.amenity_pets, "pets");

    override val apiFilterName get() = "filter_by_amenity"
    override fun sectionTitle() = R.string.amenities_facilities
}

/** Activities, as filter_by_activity. */
enum class SecondaryFilter(override val filterLabel: Int, override val apiValue: String) : CheckboxFilter {
    FISHING(R.string.amenity_fishing, "fishing"), RECREATION_TRAIL(R.string.amenity_recreationTrail, "recreation_trail");

    override val apiFilterName get() = "filter_by_activity"
    override fun sectionTitle() = R.string.amenities_recreation
}

/** Site features, as filter_by_site_type. */
enum class TertiaryFilter(override val filterLabel: Int, override val apiValue: String) : CheckboxFilter {
    BIG_RIG(R.string.amenity_bigRig, "big_rig"), PULL_THRU(R.string.amenity_pullThru, "pull_thru"),
    FIRE_RING(R.string.amenity_fireRing, "fire_ring"), PICNIC_TABLE(R.string.amenity_picnicTable, "picnic_table");

    override val apiFilterName get() = "filter_by_site_type"
    override fun sectionTitle() = R.string.amenities_site
}
