/*
 * Turns one CampgroundDetails into display sections, each with an icon, a title and a list of
 * localized amenity labels. Every subclass builds its items inside the superclass constructor
 * call. It checks fields of the campground in a fixed order and appends a string from resources
 * for each one that holds, so item order follows the code order rather than alphabetical order.
 * The list is filled once at construction and does not follow later changes to the campground. A
 * group whose checks all fail ends up with an empty items list.
 */
package app.campground

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.utils2.CoordinateUtils

/**
 * Icon and title stay as resource ids, while items already hold resolved text.
 */
sealed class AmenityGroup(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val items: List<String>
)
{

    /**
     * Site-level features, where each of six boolean flags adds one label.
     */
    class SiteGroup(resources: Resources, campground: CampgroundDetails) : AmenityGroup(
        iconRes = R.drawable.ic_campfire_24,
        titleRes = R.string.amenities_site,
        items = ArrayList<String>().apply {
            if (campground.bigRig)
                add(resources.getString(R.string.amenity_bigRig))
            if (campground.fireRing)
                add(resources.getString(R.string.amenity_fireRing))
            if (campground.picnicTable)
                add(resources.getString(R.string.amenity_picnicTable))
            if (campground.pullThru)
                add(resources.getString(R.string.amenity_pullThru))
            if (campground.trashAtSite)
                add(resources.getString(R.string.amenity_trashAtSite))
            if (campground.viewSites)
                add(resources.getString(R.string.amenity_viewSites))
        }
    )

    /**
     * Electric hookups are merged into one line, and then the water, sewer, dry camping and
     * dispersed labels are appended after it.
     */
    class HookupGroup(resources: Resources, campground: CampgroundDetails) : AmenityGroup(
        iconRes = R.drawable.ic_hookups_24,
        titleRes = R.string.amenities_hookups,
        items = ArrayList<String>().apply {
            // Collects amperage values in ascending order, with the plain electric flag adding
            // "20". Example: electric and amp50 true and amp30 false gives ["20", "50"].
            val electric = ArrayList<String>().apply {
                if (campground.electric)
                    add("20")
                if (campground.amp30)
                    add("30")
                if (campground.amp50)
                    add("50")
            }
            // A line is added only when at least one amperage is present. The joined text, such as
            // "20, 50", is the only argument passed to the amenity_electric format string.
            if (electric.isNotEmpty())
                add(String.format(resources.getString(R.string.amenity_electric), electric.joinToString(", ")))
            if (campground.water)
                add(resources.getString(R.string.amenity_water))
            if (campground.sewer)
                add(resources.getString(R.string.amenity_sewer))
            if (campground.dryCamping)
                add(resources.getString(R.string.amenity_dryCamping))
            if (campground.dispersed)
                add(resources.getString(R.string.amenity_dispersed))
        }
    )

    /**
     * Shared facilities, where most entries are boolean flags but tents, restrooms and swimming
     * pool are checked in other ways.
     */
    class FacilityGroup(resources: Resources, campground: CampgroundDetails) : AmenityGroup(
        iconRes = R.drawable.ic_trash_24,
        titleRes = R.string.amenities_facilities,
        items = ArrayList<String>().apply {
            // Facilities
            if (campground.cabins)
                add(resources.getString(R.string.amenity_cabins))
            // Tents are listed only when noTents compares equal to false and tents is exactly the
            // string "yes". A value such as "Yes" or "no" adds nothing.
            if (campground.noTents == false && campground.tents == "yes") {
                add(resources.getString(R.string.amenity_tents))
            }
            if (campground.dumpStation)
                add(resources.getString(R.string.amenity_dumpStation))
            if (campground.firewood)
                add(resources.getString(R.string.amenity_firewood))
            if (campground.generalStore)
                add(resources.getString(R.string.amenity_generalStore))
            if (campground.groupSites)
                add(resources.getString(R.string.amenity_groupSites))
            if (campground.handicap)
                add(resources.getString(R.string.amenity_handicap))
            if (campground.horseCorral)
                add(resources.getString(R.string.amenity_horseCorral))
            if (campground.hotTub)
                add(resources.getString(R.string.amenity_hotTub))
            if (campground.laundry)
                add(resources.getString(R.string.amenity_laundry))
            if (campground.propane)
                add(resources.getString(R.string.amenity_propane))
            if (campground.recycle)
                add(resources.getString(R.string.amenity_recycle))
            if (campground.restaurant)
                add(resources.getString(R.string.amenity_restaurant))
            // Restrooms is text rather than a flag: any non-null, non-empty value adds the fixed
            // label, and the value itself is not shown.
            if (!campground.restrooms.isNullOrEmpty())
                add(resources.getString(R.string.amenity_restrooms))
            if (campground.rvRental)
                add(resources.getString(R.string.amenity_rvRental))
            if (campground.rvStorage)
                add(resources.getString(R.string.amenity_rvStorage))
            if (campground.security)
                add(resources.getString(R.string.amenity_security))
            if (campground.showers)
                add(resources.getString(R.string.amenity_showers))
            // Same rule as restrooms: a non-empty swimmingPool value adds only the generic label.
            if (!campground.swimmingPool.isNullOrEmpty())
                add(resources.getString(R.string.amenity_swimmingPool))
            if (campground.trash)
                add(resources.getString(R.string.amenity_trash))
            if (campground.waterAvailable)
                add(resources.getString(R.string.amenity_waterAvailable))
        }
    )

    /**
     * Recreation features, where each of twenty boolean flags adds one label in the order checked.
     */
    class RecreationGroup(resources: Resources, campground: CampgroundDetails) : AmenityGroup(
        iconRes = R.drawable.ic_hiker_24,
        titleRes = R.string.amenities_recreation,
        items = ArrayList<String>().apply {
            if (campground.casino)
                add(resources.getString(R.string.amenity_casino))
            if (campground.playground)
                add(resources.getString(R.string.amenity_playground))
            if (campground.fishing)
                add(resources.getString(R.string.amenity_fishing))
            if (campground.arcade)
                add(resources.getString(R.string.amenity_arcade))
            if (campground.gym)
                add(resources.getString(R.string.amenity_gym))
            if (campground.tennisCourt)
                add(resources.getString(R.string.amenity_tennisCourt))
            if (campground.basketballCourt)
                add(resources.getString(R.string.amenity_basketballCourt))
            if (campground.bikeRental)
                add(resources.getString(R.string.amenity_bikeRental))
            if (campground.boatRental)
                add(resources.getString(R.string.amenity_boatRental))
            if (campground.boatRamp)
                add(resources.getString(R.string.amenity_boatRamp))
            if (campground.bookExchange)
                add(resources.getString(R.string.amenity_bookExchange))
            if (campground.horseshoes)
                add(resources.getString(R.string.amenity_horseshoes))
            if (campground.marina)
                add(resources.getString(R.string.amenity_marina))
            if (campground.miniGolf)
                add(resources.getString(R.string.amenity_miniGolf))
            if (campground.picnicArea)
                add(resources.getString(R.string.amenity_picnicArea))
            if (campground.recHall)
                add(resources.getString(R.string.amenity_recHall))
            if (campground.recreationTrail)
                add(resources.getString(R.string.amenity_recreationTrail))
            if (campground.swimmingBeach)
                add(resources.getString(R.string.amenity_swimmingBeach))
            if (campground.volleyball)
                add(resources.getString(R.string.amenity_volleyball))
            if (campground.waterAccess)
                add(resources.getString(R.string.amenity_waterAccess))
        }
    )

    /**
     * Pet items mix localized labels with raw text taken from the campground.
     */
    class PetGroup(resources: Resources, campground: CampgroundDetails) : AmenityGroup(
        iconRes = R.drawable.ic_paw_24,
        titleRes = R.string.amenities_pets,
        items = ArrayList<String>().apply {
            if (campground.pets)
                add(resources.getString(R.string.amenity_pets))
            // The boolean restriction flag and the free-text restrictions are checked
            // independently, so both lines can appear together.
            if (campground.petRestrictionsBoolean_)
                add(resources.getString(R.string.amenity_petRestrictionsBoolean))
            // The restriction text is added as stored, without translation or formatting.
            if (!campground.petRestrictions.isNullOrEmpty())
                add(campground.petRestrictions!!)
            if (campground.dogRun)
                add(resources.getString(R.string.amenity_dogRun))
        }
    )

    /**
     * Holds at most one item, the formatted elevation, and the list is empty when elevation is
     * null.
     */
    class ElevationGroup(resources: Resources, campground: CampgroundDetails) : AmenityGroup(
        iconRes = R.drawable.ic_mountains_24,
        titleRes = R.string.elevation,
        items = ArrayList<String>().apply {
            // Example: an elevation of 1000 feet is passed to convertDistance as 304.8 after the
            // float multiplication.
            if (campground.elevation != null) {
                // Elevation is stored in feet; convert to meters before formatting
                val distance = CoordinateUtils.convertDistance(resources,
                    0.3048f * campground.elevation!!.toFloat()
                )
                // The value returned by convertDistance is the only argument to the
                // elevation_format_long string.
                val elevation = String.format(resources.getString(R.string.elevation_format_long), distance)
                add(elevation)
            }
        }
    )
}
