/*
 * Holds a full campground record built from JSON through the Gson field names, and adapts those
 * raw fields to the properties BaseCampground overrides expect. Derived properties such as city,
 * region, counts, cell averages and location text read the raw fields on every access rather than
 * caching them. Paged questions, reviews and notes, and a favorite flag fed by
 * FavoritesRepository, live in LiveData holders that are created on first access. Those holders
 * and the photo-load flag are per-instance state, shared by every screen that uses the same
 * object. Booking and map actions turn fields into outbound intents and analytics events, and
 * equals, hashCode and toString are written out by hand.
 */
package com.selvitix.domain

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.campground.BaseCampground
import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import com.selvitix.models.CellAverage
import com.selvitix.models.City
import com.selvitix.models.Country
import com.selvitix.models.Note
import com.selvitix.models.Question
import com.selvitix.models.RawCategory
import com.selvitix.models.Review
import com.selvitix.models.State
import com.selvitix.repositories.FavoritesRepository
import com.selvitix.utils2.ExternalLinkHelper
import com.selvitix.viewmodels.UserViewModel
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import androidx.paging.PagingData
import java.time.ZonedDateTime

data class CampgroundDetails(
    override val id: Long,
    @SerializedName("title") override val name: String,
    override val slug: String,
    override val latitude: Double,
    override val longitude: Double,
    @SerializedName("zoom_level") val zoomLevel: Int?,
    val website: String?,
    private val phone1: String?,
    @SerializedName("address_line1") val addressLine1: String?,
    @SerializedName("address_line2") val addressLine2: String?,
    val zip: String?,
    override val description: String?,
    @SerializedName("pad_type") private val padType: String?,
    val electric: Boolean,
    @SerializedName("dry_camping") val dryCamping: Boolean,
    @SerializedName("amp_30") val amp30: Boolean,
    @SerializedName("amp_50") val amp50: Boolean,
    val water: Boolean,
    @SerializedName("water_available") val waterAvailable: Boolean,
    val sewer: Boolean,
    @SerializedName("dump_station") val dumpStation: Boolean,
    @SerializedName("dump_station_price") val dumpStationPrice: String?,
    val laundry: Boolean,
    val showers: Boolean,
    val propane: Boolean,
    @SerializedName("cable_tv") val cableTv: Boolean,
    val wifi: String?,
    val pets: Boolean,
    @SerializedName("dog_run") val dogRun: Boolean,
    @SerializedName("swimming_pool") val swimmingPool: String?,
    @SerializedName("hot_tub") val hotTub: Boolean,
    @SerializedName("big_rig") val bigRig: Boolean,
    @SerializedName("pull_thru") val pullThru: Boolean,
    @SerializedName("max_length") private val maxLength: String?,
    @SerializedName("view_sites") val viewSites: Boolean,
    @SerializedName("rate_low") val rateLow: Int?,
    @SerializedName("weekly_rate") private val weeklyRate: Boolean,
    @SerializedName("monthly_rate") private val monthlyRate: Boolean,
    @SerializedName("additional_amenities") private val additionalAmenities: String?,
    @SerializedName("triple_a") private val tripleA: Boolean,
    @SerializedName("good_sam") private val goodSam: Boolean,
    @SerializedName("passport_america") private val passportAmerica: Boolean,
    @SerializedName("thousand_trails") private val thousandTrails: Boolean,
    @SerializedName("coast_coast") private val coastCoast: Boolean,
    private val koa: Boolean,
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("created_at") private val _createdAt: String?,
    @SerializedName("updated_at") private val updatedAt: String?,
    @SerializedName("number_of_sites") private val numberOfSites: Int?,
    val recycle: Boolean,
    @SerializedName("happy_camper") private val happyCamper: Boolean,
    private val escapees: Boolean,
    private val fmc: Boolean,
    private val featured: Boolean,
    private val popular: Boolean,
    @SerializedName("picnic_table") val picnicTable: Boolean,
    @SerializedName("fire_ring") val fireRing: Boolean,
    @SerializedName("trash_at_site") val trashAtSite: Boolean,
    val restrooms: String?,
    val trash: Boolean,
    @SerializedName("general_store") val generalStore: Boolean,
    val restaurant: Boolean,
    val security: Boolean,
    val firewood: Boolean,
    @SerializedName("no_tents") val noTents: Boolean,
    @SerializedName("rv_rental") val rvRental: Boolean,
    @SerializedName("rv_storage") val rvStorage: Boolean,
    val handicap: Boolean,
    private val reservations: String?,
    val playground: Boolean,
    @SerializedName("water_access") val waterAccess: Boolean,
    @SerializedName("rec_hall") val recHall: Boolean,
    @SerializedName("recreation_trail") val recreationTrail: Boolean,
    val fishing: Boolean,
    @SerializedName("boat_ramp") val boatRamp: Boolean,
    val marina: Boolean,
    @SerializedName("swimming_beach") val swimmingBeach: Boolean,
    @SerializedName("picnic_area") val picnicArea: Boolean,
    val gym: Boolean,
    val horseshoes: Boolean,
    @SerializedName("mini_golf") val miniGolf: Boolean,
    val arcade: Boolean,
    val volleyball: Boolean,
    @SerializedName("book_exchange") val bookExchange: Boolean,
    @SerializedName("rate_high") private val rateHigh: String?,
    val elevation: Int?,
    private val seasonal: Boolean,
    @SerializedName("seasonal_open") private val seasonalOpen: String?,
    @SerializedName("seasonal_close") private val seasonalClose: String?,
    @SerializedName("location_group_id") private val locationGroupId: String?,
    private val approved: Boolean,
    @SerializedName("import_source") private val importSource: String?,
    @SerializedName("import_id") private val importId: String?,
    @SerializedName("is_verified") private val isVerified: Boolean,
    @SerializedName("is_approved") private val isApproved: Boolean,
    @SerializedName("closed_temporarily") private val closedTemporarily: Boolean,
    @SerializedName("is_closed") private val isClosed: Boolean,
    @SerializedName("is_verified_by") private val isVerifiedBy: String?,
    @SerializedName("is_verified_datetime") private val isVerifiedDatetime: String?,
    @SerializedName("is_approved_by") private val isApprovedBy: String?,
    @SerializedName("is_approved_datetime") private val isApprovedDatetime: String?,
    @SerializedName("is_closed_by") private val isClosedBy: String?,
    @SerializedName("is_closed_datetime") private val isClosedDatetime: String?,
    @SerializedName("getting_there") private val gettingThere: String?,
    @SerializedName("open_seasonally") private val openSeasonally: Boolean,
    val dispersed: Boolean,
    @SerializedName("open_to_all") private val openToAll: Boolean,
    private val fiftyfiveplus: Boolean,
    private val aarp: Boolean,
    @SerializedName("senior_discounts") private val seniorDiscounts: Boolean,
    @SerializedName("military_discounts") private val militaryDiscounts: Boolean,
    @SerializedName("avg_verizon5g_signal") val verizonAverage5gSignal: Int?,
    @SerializedName("avg_att5g_signal") val attAverage5gSignal: Int?,
    @SerializedName("avg_tmobile5g_signal") val tmobileAverage5gSignal: Int?,
    @SerializedName("avg_verizon4g_signal") val verizonAverage4gSignal: Int?,
    @SerializedName("avg_att4g_signal") val attAverage4gSignal: Int?,
    @SerializedName("avg_tmobile4g_signal") val tmobileAverage4gSignal: Int?,
    @SerializedName("avg_verizon3g_signal") val verizonAverage3gSignal: Int?,
    @SerializedName("avg_verizon_extended_signal") private val verizonAverageExtendedSignal: Int?,
    @SerializedName("avg_att3g_signal") val attAverage3gSignal: Int?,
    @SerializedName("avg_att_extended_signal") private val attAverageExtendedSignal: Int?,
    @SerializedName("avg_tmobile3g_signal") val tmobileAverage3gSignal: Int?,
    @SerializedName("avg_tmobile_extended_signal") private val tmobileAverageExtendedSignal: Int?,
    val cabins: Boolean,
    val tents: String?,
    @SerializedName("basketball_court") val basketballCourt: Boolean,
    @SerializedName("tennis_court") val tennisCourt: Boolean,
    @SerializedName("boat_rental") val boatRental: Boolean,
    @SerializedName("bike_rental") val bikeRental: Boolean,
    @SerializedName("four_wheel_drive") private val fourWheelDrive: Boolean,
    @SerializedName("small_rvs") val smallRvs: Boolean,
    @SerializedName("group_campground") private val groupCampground: Boolean,
    @SerializedName("group_sites") val groupSites: Boolean,
    @SerializedName("fulltime_residents") private val fulltimeResidents: Boolean,
    @SerializedName("mobile_homes") private val mobileHomes: Boolean,
    @SerializedName("review_ids") private val reviewIds: List<Long>,
    @SerializedName("photo_ids") private val photoIds: List<Long>,
    @SerializedName("signal_att") private val signalAtt: String?,
    @SerializedName("signal_verizon") private val signalVerizon: String?,
    @SerializedName("open_seasonally_text") private val openSeasonallyText: String?,
    @SerializedName("phone_reservation") private val phoneReservation: String?,
    @SerializedName("booking_url_type") private val bookingUrlType: String,
    @SerializedName("lead_photo_url_cache") private val leadPhotoUrlCache: String?,
    @SerializedName("city_name_cache") private val cityNameCache: String?,
    @SerializedName("city_slug_cache") private val citySlugCache: String?,
    @SerializedName("price_cache") private val priceCache: Int?,
    @SerializedName("max_stay") private val maxStay: String?,
    @SerializedName("ohv_area") private val ohvArea: Boolean,
    @SerializedName("horse_corral") val horseCorral: Boolean,
    val casino: Boolean,
    @SerializedName("title_normalized") private val titleNormalized: String?,
    val stars: Float?,
    @SerializedName("adult_only") private val adultOnly: Boolean,
    @SerializedName("pet_restrictions_boolean") private val petRestrictionsBoolean: Boolean,
    @SerializedName("pet_restrictions") val petRestrictions: String?,
    @SerializedName("permit_required") private val permitRequired: Boolean,
    @SerializedName("affiliate_link") private val affiliateLink: String?,
    @SerializedName("30_amp") private val amp: String?,
    @SerializedName("avg_access_rating") private val avgAccessRating: Int?,
    @SerializedName("avg_location_rating") private val avgLocationRating: Int?,
    @SerializedName("avg_scenery_rating") private val avgSceneryRating: Int?,
    @SerializedName("avg_cleanliness_rating") private val avgCleanlinessRating: Int?,
    @SerializedName("avg_site_quality_rating") private val avgSiteQualityRating: Int?,
    @SerializedName("avg_noise_rating") private val avgNoiseRating: Int?,
    @SerializedName("first_photo") private val firstPhoto: String?,
    @SerializedName("is_extraordinary_place") override val isExtraordinaryPlace: Boolean,
    private val price: String?,
    @SerializedName("place_id") override val placeId: String?,
    @SerializedName("last_nightly_rate") private val lastNightlyRate: Int?,
    @SerializedName("last_nightly_rate_date") private val lastNightlyRateDate: ZonedDateTime?,
    @SerializedName("max_rv_length") val maxRvLength: Int?,
    @SerializedName("max_rv_length_review_date") val maxRvLengthReviewDate: ZonedDateTime?,
    @SerializedName("category") private val rawCategory: RawCategory,
    private val state: State,
    @SerializedName("city") private val _city: City,
    @SerializedName("country") private val _country: Country?,
    @SerializedName("mobile_display_camper_choice") override var campersChoiceUrl: String?
) : BaseCampground() {


    // Shows only the category title. The id from the same object drives availability.
    override val categoryNames: String
        get() = rawCategory.title


    // Passes stars through unchanged, so a campground with no stars value has a null rating.
    override val ratingValue: Float?
        get() = stars
    // Gives callers a public, read-only view of the private petRestrictionsBoolean flag. The
    // free-text petRestrictions field is already public.
    val petRestrictionsBoolean_: Boolean
        get() = petRestrictionsBoolean
    // A missing state title becomes "". locationName then drops it as blank, so the region never
    // adds a stray separator.
    override val region: String
        get() = state.title.orEmpty()


    // Per-instance and not synchronized. It only remembers that loadPhotos has already passed
    // through to the base class once.
    private var haveLoadedPhotos = false;

    // The first call always reaches the base implementation. Later calls reach it only when
    // isAtPhotos is true. For example, a call with false loads and sets the flag, a second call
    // with false does nothing, and a call with true loads again.
    override fun loadPhotos(context: Context, coroutineScope: CoroutineScope, isAtPhotos: Boolean) {
        // isAtPhotos bypasses the flag, so the photo screen can force a fresh load even after an
        // earlier load has run.
        if (!haveLoadedPhotos || isAtPhotos) {
            super.loadPhotos(context, coroutineScope, isAtPhotos)
            // The flag is set only after super.loadPhotos returns. If that call throws, the flag
            // stays false and the next call tries again.
            haveLoadedPhotos = true;
        }
    }


    // These four holders stay null until their getter first runs. They are not part of equals or
    // hashCode, so two equal campgrounds can still hold different LiveData.
    private var _questions: MutableLiveData<PagingData<Question>>? = null
    private var _notes: MutableLiveData<PagingData<Note>>? = null
    private var _reviews: MutableLiveData<PagingData<Review>>? = null
    private var _favorites: MediatorLiveData<Boolean>? = null


    // @get:Synchronized locks on this instance. The same monitor guards the other two getters and
    // getFavoritesLiveData, so concurrent first accesses cannot create two holders. The getter
    // only creates and returns the holder; posting PagingData into it happens elsewhere.
    @get:Synchronized
    val questionsLiveData: MutableLiveData<PagingData<Question>>
        get() {
            // Copies the var into a local so the null check smart-casts and the non-null value is
            // returned.
            var liveData = _questions
            if (liveData == null) {
                liveData = MutableLiveData()
                _questions = liveData
            }
            // Every later call returns this same instance, so observers attached earlier keep
            // receiving values posted by any caller.
            return liveData
        }


    // Uses the same lazy, locked creation as questionsLiveData, but for paged reviews.
    @get:Synchronized
    val reviewsLiveData: MutableLiveData<PagingData<Review>>
        get() {
            var liveData = _reviews
            if (liveData == null) {
                liveData = MutableLiveData()
                _reviews = liveData
            }
            // Returns the shared reviews holder, whether it was just created or already existed.
            return liveData
        }


    // Uses the same lazy, locked creation as questionsLiveData, but for paged notes.
    @get:Synchronized
    val notesLiveData: MutableLiveData<PagingData<Note>>
        get() {
            var liveData = _notes
            if (liveData == null) {
                liveData = MutableLiveData()
                _notes = liveData
            }
            // Returns the shared notes holder, whether it was just created or already existed.
            return liveData
        }


    // Only the first call uses context. It creates the mediator and wires the repository flow into
    // it, and later calls return that mediator and ignore their context argument. Under LiveData
    // rules, the source is observed only while the mediator has an active observer, so isFavorite
    // refreshes only while someone is watching.
    @Synchronized
    fun getFavoritesLiveData(context: Context): MediatorLiveData<Boolean> {
        var liveData = _favorites
        if (liveData == null) {
            // The new mediator is stored in _favorites before the source is added, so a repeat
            // call under the same lock sees it at once.
            val newLiveData = MediatorLiveData<Boolean>()
            liveData = newLiveData
            _favorites = newLiveData
            // asLiveData collects favoritesFlow only while the returned LiveData is active. That
            // happens through the mediator's own observers.
            val source = FavoritesRepository.getInstance(context).favoritesFlow.asLiveData();
            // Keeps the favorite flag in sync with the stored favorite ids
            newLiveData.addSource(source) { list ->
                isFavorite = list?.contains(id) == true
                // Sets the value after writing isFavorite, which is not declared in this class. A
                // null list gives false. For example, a favorites list of 5 and 12 with id 12
                // gives true.
                newLiveData.value = (isFavorite);
            };
        }
        // Returns either the holder created above or the one stored by an earlier call.
        return liveData
    }

    // Resolves the category by rawCategory.id through CampgroundCategory.findById. What happens
    // for an unknown id depends on that lookup.
    override val availability: CampgroundCategory
        get() = CampgroundCategory.findById(rawCategory.id)

    // Exposes the raw booking_url_type string unchanged.
    override val bookingType: String
        get() = bookingUrlType

    // Builds a new CellAverage on every read. The twelve arguments run carrier by carrier
    // (Verizon, AT&T, T-Mobile), each in the order 5G, 4G, 3G, extended. This order must match
    // CellAverage's parameter order, or values land under the wrong carrier or generation.
    override val cellAverage: CellAverage
        get() = CellAverage(
            verizonAverage5gSignal, verizonAverage4gSignal, verizonAverage3gSignal, verizonAverageExtendedSignal,
            attAverage5gSignal, attAverage4gSignal, attAverage3gSignal, attAverageExtendedSignal,
            tmobileAverage5gSignal, tmobileAverage4gSignal, tmobileAverage3gSignal, tmobileAverageExtendedSignal
        )

    // A null city title becomes "", so locationName can drop it as blank.
    override val city: String
        get() = _city.title.orEmpty()

    // Uses the country title if it is present. A missing _country, or one with a null title, falls
    // back to the base class value.
    override val country: String?
        get() = _country?.title ?: super.country

    // Falls back to the base class code in the same way as country. The return type is non-null,
    // so that fallback must be non-null.
    override val countryCode: String
        get() = _country?.countryCode ?: super.countryCode

    // Exposes the date of the last nightly rate. Its pair, nightlyRate, reads lastNightlyRate.
    override val nightlyRateDate: ZonedDateTime?
        get() =  lastNightlyRateDate

    // Callers see only phone1. phoneReservation is not exposed here.
    override val phone: String?
        get() = phone1

    // City and region joined with ", ", skipping blank parts
    override val locationName: String
        get() = arrayOf(city, region)
            .filter { it.isNotBlank() }
            .joinToString(", ")
            .trim()

    // Fills R.string.display_address with three arguments in order: the trimmed first address
    // line, locationName and zip. Null values become "". For example, addressLine1 " 12 Pine Rd ",
    // city "Moab", an empty region and no zip give "12 Pine Rd", "Moab" and "". Any literal
    // separators in the format string remain, and only the outer whitespace is trimmed.
    // String.format uses the default locale.
    fun getDisplayAddress(resources: Resources): String {
        return String.format(
            resources.getString(R.string.display_address),
            addressLine1?.trim().orEmpty(),
            locationName,
            zip.orEmpty()
        ).trim()
    }

    // Counts photo ids sent with the record, not photos fetched by loadPhotos. An empty list gives
    // 0.
    override val photoCount: Int
        get() = photoIds.size

    // Passes the raw price string through. A null price gives a null tier.
    override val priceTier: String?
        get() = price

    // Counts review ids sent with the record, independent of anything in reviewsLiveData.
    override val reviewCount: Int
        get() = reviewIds.size

    // Exposes lastNightlyRate. It is null when the response has no last nightly rate.
    override val nightlyRate: Int?
        get() = lastNightlyRate

    // Plain mutable counters, null until some caller assigns them. Like the LiveData holders, they
    // are outside equals and hashCode.
    var totalNotes: Int? = null
    var totalQuestions: Int? = null
    // The same text as TYPE_FIELD_VALUE in the companion object, but written as a separate
    // literal.
    override val typeName: String
        get() = "detail"
    // When resolveTypeCode() is TYPE_BOOK, booking goes through the signed-in redirect to this place's
    // slug path. In every other case the affiliate link is opened directly and the click is
    // tracked.
    fun openBooking(activity: FragmentActivity) {
        // resolveTypeCode comes from BaseCampground, so the choice between the two branches
        // depends on logic defined there.
        if (resolveTypeCode() == BaseCampground.TYPE_BOOK) {
            // ViewModelProvider(activity) scopes UserViewModel to the activity, so every fragment
            // of that activity shares the instance. For slug "pine-grove", the redirect path is
            // "/pine-grove".
            ViewModelProvider(activity).get(UserViewModel::class.java)
                .launchAuthRedirect(activity, "/$slug");
        } else {
            // Parses the affiliate link and hands it to ExternalLinkHelper to open outside this
            // screen. The click is tracked only after that call returns.
            val uri = Uri.parse(affiliateLink)
            ExternalLinkHelper.open(activity, uri)

            // Starts from the base class analytics properties, and the block adds two more entries
            // keyed by string resource ids.
            val properties = getAnalyticsProperties()
            with(properties) {
                // A null link is recorded as "", which also makes the partner lookup fall through
                // to "Unknown".
                val url = affiliateLink ?: ""
                put(R.string.track_property_destination_url, url)
                // Chooses the partner name by substring. The first match wins, so a link
                // containing both "campspot.com" and "roverpass" is reported as Campspot. A link
                // containing only "roverpass" gives "Roverpass".
                put(
                    R.string.track_property_booking_partner_name,
                    when {
                        url.contains("campspot.com") -> "Campspot"
                        url.contains("roverpass") -> "Roverpass"
                        else -> "Unknown"
                    }
                )
            }
            // Sends one booking-link event per click, carrying the destination URL and partner
            // name added above.
            AnalyticsManager.trackEvent(R.string.track_event_place_booking_link_clicked, properties);
        }
    }

    // Builds a geo: URI with a coordinate center and a search query taken from the display
    // address.
    fun openMap(context: Context) {
        // Interpolating the doubles directly gives text like "38.5,-109.5", which is the lat,long
        // form the geo scheme expects.
        val location = "${latitude},${longitude}";
        val address =
            getDisplayAddress(context.resources)
        // Uri.encode percent-encodes the query. Spaces become %20 and commas become %2C, so "12
        // Pine Rd, Moab" stays a single q value. openViewUri comes from BaseCampground.
        openViewUri(context,  "geo:$location?q=${Uri.encode(address)}");
    }

    // Overrides the data class's generated equals. It compares fields one at a time and returns
    // false at the first difference. Any field added to this list must also be added to hashCode,
    // or equal objects could hash differently.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is-check rather than a class comparison, so instances of a subclass are accepted and
        // compared on the same fields.
        if (other !is CampgroundDetails) return false

        // The id is checked first because it is cheap, and different ids usually end the
        // comparison at once.
        if (id != other.id) return false
        // title is not declared in this class, so this compares whatever the base class defines
        // under that name.
        if (title != other.title) return false
        if (slug != other.slug) return false
        // compareTo makes NaN equal to NaN and keeps 0.0 and -0.0 apart. This matches
        // Double.hashCode, so the equals and hashCode contract holds for coordinates.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (zoomLevel != other.zoomLevel) return false
        if (website != other.website) return false
        if (phone1 != other.phone1) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (zip != other.zip) return false
        if (description != other.description) return false
        if (padType != other.padType) return false
        if (electric != other.electric) return false
        if (dryCamping != other.dryCamping) return false
        if (amp30 != other.amp30) return false
        if (amp50 != other.amp50) return false
        if (water != other.water) return false
        if (waterAvailable != other.waterAvailable) return false
        if (sewer != other.sewer) return false
        if (dumpStation != other.dumpStation) return false
        if (dumpStationPrice != other.dumpStationPrice) return false
        if (laundry != other.laundry) return false
        if (showers != other.showers) return false
        if (propane != other.propane) return false
        if (cableTv != other.cableTv) return false
        if (wifi != other.wifi) return false
        if (pets != other.pets) return false
        if (dogRun != other.dogRun) return false
        if (swimmingPool != other.swimmingPool) return false
        if (hotTub != other.hotTub) return false
        if (bigRig != other.bigRig) return false
        if (pullThru != other.pullThru) return false
        if (maxLength != other.maxLength) return false
        if (viewSites != other.viewSites) return false
        if (rateLow != other.rateLow) return false
        if (weeklyRate != other.weeklyRate) return false
        if (monthlyRate != other.monthlyRate) return false
        if (additionalAmenities != other.additionalAmenities) return false
        if (tripleA != other.tripleA) return false
        if (goodSam != other.goodSam) return false
        if (passportAmerica != other.passportAmerica) return false
        if (thousandTrails != other.thousandTrails) return false
        if (coastCoast != other.coastCoast) return false
        if (koa != other.koa) return false
        if (userId != other.userId) return false
        if (_createdAt != other._createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (numberOfSites != other.numberOfSites) return false
        if (recycle != other.recycle) return false
        if (happyCamper != other.happyCamper) return false
        if (escapees != other.escapees) return false
        if (fmc != other.fmc) return false
        if (featured != other.featured) return false
        if (popular != other.popular) return false
        if (picnicTable != other.picnicTable) return false
        if (fireRing != other.fireRing) return false
        if (trashAtSite != other.trashAtSite) return false
        if (restrooms != other.restrooms) return false
        if (trash != other.trash) return false
        if (generalStore != other.generalStore) return false
        if (restaurant != other.restaurant) return false
        if (security != other.security) return false
        if (firewood != other.firewood) return false
        if (noTents != other.noTents) return false
        if (rvRental != other.rvRental) return false
        if (rvStorage != other.rvStorage) return false
        if (handicap != other.handicap) return false
        if (reservations != other.reservations) return false
        if (playground != other.playground) return false
        if (waterAccess != other.waterAccess) return false
        if (recHall != other.recHall) return false
        if (recreationTrail != other.recreationTrail) return false
        if (fishing != other.fishing) return false
        if (boatRamp != other.boatRamp) return false
        if (marina != other.marina) return false
        if (swimmingBeach != other.swimmingBeach) return false
        if (picnicArea != other.picnicArea) return false
        if (gym != other.gym) return false
        if (horseshoes != other.horseshoes) return false
        if (miniGolf != other.miniGolf) return false
        if (arcade != other.arcade) return false
        if (volleyball != other.volleyball) return false
        if (bookExchange != other.bookExchange) return false
        if (rateHigh != other.rateHigh) return false
        if (elevation != other.elevation) return false
        if (seasonal != other.seasonal) return false
        if (seasonalOpen != other.seasonalOpen) return false
        if (seasonalClose != other.seasonalClose) return false
        if (locationGroupId != other.locationGroupId) return false
        if (approved != other.approved) return false
        if (importSource != other.importSource) return false
        if (importId != other.importId) return false
        if (isVerified != other.isVerified) return false
        if (isApproved != other.isApproved) return false
        if (closedTemporarily != other.closedTemporarily) return false
        if (isClosed != other.isClosed) return false
        if (isVerifiedBy != other.isVerifiedBy) return false
        if (isVerifiedDatetime != other.isVerifiedDatetime) return false
        if (isApprovedBy != other.isApprovedBy) return false
        if (isApprovedDatetime != other.isApprovedDatetime) return false
        if (isClosedBy != other.isClosedBy) return false
        if (isClosedDatetime != other.isClosedDatetime) return false
        if (gettingThere != other.gettingThere) return false
        if (openSeasonally != other.openSeasonally) return false
        if (dispersed != other.dispersed) return false
        if (openToAll != other.openToAll) return false
        if (fiftyfiveplus != other.fiftyfiveplus) return false
        if (aarp != other.aarp) return false
        if (seniorDiscounts != other.seniorDiscounts) return false
        if (militaryDiscounts != other.militaryDiscounts) return false
        if (petRestrictions != other.petRestrictions) return false
        if (cabins != other.cabins) return false
        if (tents != other.tents) return false
        if (basketballCourt != other.basketballCourt) return false
        if (tennisCourt != other.tennisCourt) return false
        if (boatRental != other.boatRental) return false
        if (bikeRental != other.bikeRental) return false
        if (fourWheelDrive != other.fourWheelDrive) return false
        if (smallRvs != other.smallRvs) return false
        if (groupCampground != other.groupCampground) return false
        if (groupSites != other.groupSites) return false
        if (fulltimeResidents != other.fulltimeResidents) return false
        if (mobileHomes != other.mobileHomes) return false
        if (signalAtt != other.signalAtt) return false
        if (signalVerizon != other.signalVerizon) return false
        if (openSeasonallyText != other.openSeasonallyText) return false
        if (phoneReservation != other.phoneReservation) return false
        if (leadPhotoUrlCache != other.leadPhotoUrlCache) return false
        if (cityNameCache != other.cityNameCache) return false
        if (citySlugCache != other.citySlugCache) return false
        if (priceCache != other.priceCache) return false
        if (maxStay != other.maxStay) return false
        if (ohvArea != other.ohvArea) return false
        if (horseCorral != other.horseCorral) return false
        if (casino != other.casino) return false
        if (titleNormalized != other.titleNormalized) return false
        if (stars != other.stars) return false
        if (adultOnly != other.adultOnly) return false
        if (petRestrictionsBoolean != other.petRestrictionsBoolean) return false
        if (permitRequired != other.permitRequired) return false
        if (amp != other.amp) return false
        if (avgAccessRating != other.avgAccessRating) return false
        if (avgLocationRating != other.avgLocationRating) return false
        if (avgSceneryRating != other.avgSceneryRating) return false
        if (avgCleanlinessRating != other.avgCleanlinessRating) return false
        if (avgSiteQualityRating != other.avgSiteQualityRating) return false
        if (avgNoiseRating != other.avgNoiseRating) return false
        if (firstPhoto != other.firstPhoto) return false
        if (price != other.price) return false
        if (placeId != other.placeId) return false
        if (lastNightlyRate != other.lastNightlyRate) return false
        if (lastNightlyRateDate != other.lastNightlyRateDate) return false
        if (maxRvLength != other.maxRvLength) return false
        if (maxRvLengthReviewDate != other.maxRvLengthReviewDate) return false
        if (verizonAverage5gSignal != other.verizonAverage5gSignal) return false
        if (attAverage5gSignal != other.attAverage5gSignal) return false
        if (tmobileAverage5gSignal != other.tmobileAverage5gSignal) return false
        if (verizonAverage4gSignal != other.verizonAverage4gSignal) return false
        if (attAverage4gSignal != other.attAverage4gSignal) return false
        if (tmobileAverage4gSignal != other.tmobileAverage4gSignal) return false
        if (verizonAverage3gSignal != other.verizonAverage3gSignal) return false
        if (verizonAverageExtendedSignal != other.verizonAverageExtendedSignal) return false
        if (attAverage3gSignal != other.attAverage3gSignal) return false
        if (attAverageExtendedSignal != other.attAverageExtendedSignal) return false
        if (tmobileAverage3gSignal != other.tmobileAverage3gSignal) return false
        if (tmobileAverageExtendedSignal != other.tmobileAverageExtendedSignal) return false
        // List equality is element by element and order-sensitive. The same ids in a different
        // order make the objects unequal.
        if (reviewIds != other.reviewIds) return false
        if (photoIds != other.photoIds) return false
        if (bookingUrlType != other.bookingUrlType) return false
        if (affiliateLink != other.affiliateLink) return false
        if (isExtraordinaryPlace != other.isExtraordinaryPlace) return false
        if (campersChoiceUrl != other.campersChoiceUrl) return false
        // The nested city, state, country and category objects are compared with their own equals,
        // so their definitions decide this result.
        if (_city != other._city) return false
        if (state != other.state) return false
        if (_country != other._country) return false
        if (rawCategory != other.rawCategory) return false

        return true
    }

    // Folds each field into a running value as 31 * result + fieldHash. A null contributes 0 and a
    // Boolean contributes 1 or 0. Int overflow wraps silently, which is harmless for hashing. For
    // example, id 7 starts result at 7, and the next step makes it 217 + title.hashCode().
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + slug.hashCode()
        // Double.hashCode is based on the value's bits, so it agrees with the compareTo test used
        // in equals.
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (zoomLevel?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + (phone1?.hashCode() ?: 0)
        result = 31 * result + (addressLine1?.hashCode() ?: 0)
        result = 31 * result + (addressLine2?.hashCode() ?: 0)
        result = 31 * result + (zip?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (padType?.hashCode() ?: 0)
        // Booleans are folded as 1 or 0 here, not through Boolean.hashCode. The scheme only has to
        // agree with itself.
        result = 31 * result + (if (electric) 1 else 0)
        result = 31 * result + (if (dryCamping) 1 else 0)
        result = 31 * result + (if (amp30) 1 else 0)
        result = 31 * result + (if (amp50) 1 else 0)
        result = 31 * result + (if (water) 1 else 0)
        result = 31 * result + (if (waterAvailable) 1 else 0)
        result = 31 * result + (if (sewer) 1 else 0)
        result = 31 * result + (if (dumpStation) 1 else 0)
        result = 31 * result + (dumpStationPrice?.hashCode() ?: 0)
        result = 31 * result + (if (laundry) 1 else 0)
        result = 31 * result + (if (showers) 1 else 0)
        result = 31 * result + (if (propane) 1 else 0)
        result = 31 * result + (if (cableTv) 1 else 0)
        result = 31 * result + (wifi?.hashCode() ?: 0)
        result = 31 * result + (if (pets) 1 else 0)
        result = 31 * result + (if (dogRun) 1 else 0)
        result = 31 * result + (swimmingPool?.hashCode() ?: 0)
        result = 31 * result + (if (hotTub) 1 else 0)
        result = 31 * result + (if (bigRig) 1 else 0)
        result = 31 * result + (if (pullThru) 1 else 0)
        result = 31 * result + (maxLength?.hashCode() ?: 0)
        result = 31 * result + (if (viewSites) 1 else 0)
        result = 31 * result + (rateLow?.hashCode() ?: 0)
        result = 31 * result + (if (weeklyRate) 1 else 0)
        result = 31 * result + (if (monthlyRate) 1 else 0)
        result = 31 * result + (additionalAmenities?.hashCode() ?: 0)
        result = 31 * result + (if (tripleA) 1 else 0)
        result = 31 * result + (if (goodSam) 1 else 0)
        result = 31 * result + (if (passportAmerica) 1 else 0)
        result = 31 * result + (if (thousandTrails) 1 else 0)
        result = 31 * result + (if (coastCoast) 1 else 0)
        result = 31 * result + (if (koa) 1 else 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (_createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (numberOfSites?.hashCode() ?: 0)
        result = 31 * result + (if (recycle) 1 else 0)
        result = 31 * result + (if (happyCamper) 1 else 0)
        result = 31 * result + (if (escapees) 1 else 0)
        result = 31 * result + (if (fmc) 1 else 0)
        result = 31 * result + (if (featured) 1 else 0)
        result = 31 * result + (if (popular) 1 else 0)
        result = 31 * result + (if (picnicTable) 1 else 0)
        result = 31 * result + (if (fireRing) 1 else 0)
        result = 31 * result + (if (trashAtSite) 1 else 0)
        result = 31 * result + (restrooms?.hashCode() ?: 0)
        result = 31 * result + (if (trash) 1 else 0)
        result = 31 * result + (if (generalStore) 1 else 0)
        result = 31 * result + (if (restaurant) 1 else 0)
        result = 31 * result + (if (security) 1 else 0)
        result = 31 * result + (if (firewood) 1 else 0)
        result = 31 * result + (if (noTents) 1 else 0)
        result = 31 * result + (if (rvRental) 1 else 0)
        result = 31 * result + (if (rvStorage) 1 else 0)
        result = 31 * result + (if (handicap) 1 else 0)
        result = 31 * result + (reservations?.hashCode() ?: 0)
        result = 31 * result + (if (playground) 1 else 0)
        result = 31 * result + (if (waterAccess) 1 else 0)
        result = 31 * result + (if (recHall) 1 else 0)
        result = 31 * result + (if (recreationTrail) 1 else 0)
        result = 31 * result + (if (fishing) 1 else 0)
        result = 31 * result + (if (boatRamp) 1 else 0)
        result = 31 * result + (if (marina) 1 else 0)
        result = 31 * result + (if (swimmingBeach) 1 else 0)
        result = 31 * result + (if (picnicArea) 1 else 0)
        result = 31 * result + (if (gym) 1 else 0)
        result = 31 * result + (if (horseshoes) 1 else 0)
        result = 31 * result + (if (miniGolf) 1 else 0)
        result = 31 * result + (if (arcade) 1 else 0)
        result = 31 * result + (if (volleyball) 1 else 0)
        result = 31 * result + (if (bookExchange) 1 else 0)
        result = 31 * result + (rateHigh?.hashCode() ?: 0)
        result = 31 * result + (elevation?.hashCode() ?: 0)
        result = 31 * result + (if (seasonal) 1 else 0)
        result = 31 * result + (seasonalOpen?.hashCode() ?: 0)
        result = 31 * result + (seasonalClose?.hashCode() ?: 0)
        result = 31 * result + (locationGroupId?.hashCode() ?: 0)
        result = 31 * result + (if (approved) 1 else 0)
        result = 31 * result + (importSource?.hashCode() ?: 0)
        result = 31 * result + (importId?.hashCode() ?: 0)
        result = 31 * result + (if (isVerified) 1 else 0)
        result = 31 * result + (if (isApproved) 1 else 0)
        result = 31 * result + (if (closedTemporarily) 1 else 0)
        result = 31 * result + (if (isClosed) 1 else 0)
        result = 31 * result + (isVerifiedBy?.hashCode() ?: 0)
        result = 31 * result + (isVerifiedDatetime?.hashCode() ?: 0)
        result = 31 * result + (isApprovedBy?.hashCode() ?: 0)
        result = 31 * result + (isApprovedDatetime?.hashCode() ?: 0)
        result = 31 * result + (isClosedBy?.hashCode() ?: 0)
        result = 31 * result + (isClosedDatetime?.hashCode() ?: 0)
        result = 31 * result + (gettingThere?.hashCode() ?: 0)
        result = 31 * result + (if (openSeasonally) 1 else 0)
        result = 31 * result + (if (dispersed) 1 else 0)
        result = 31 * result + (if (openToAll) 1 else 0)
        result = 31 * result + (if (fiftyfiveplus) 1 else 0)
        result = 31 * result + (if (aarp) 1 else 0)
        result = 31 * result + (if (seniorDiscounts) 1 else 0)
        result = 31 * result + (if (militaryDiscounts) 1 else 0)
        result = 31 * result + (petRestrictions?.hashCode() ?: 0)
        result = 31 * result + (if (cabins) 1 else 0)
        result = 31 * result + (tents?.hashCode() ?: 0)
        result = 31 * result + (if (basketballCourt) 1 else 0)
        result = 31 * result + (if (tennisCourt) 1 else 0)
        result = 31 * result + (if (boatRental) 1 else 0)
        result = 31 * result + (if (bikeRental) 1 else 0)
        result = 31 * result + (if (fourWheelDrive) 1 else 0)
        result = 31 * result + (if (smallRvs) 1 else 0)
        result = 31 * result + (if (groupCampground) 1 else 0)
        result = 31 * result + (if (groupSites) 1 else 0)
        result = 31 * result + (if (fulltimeResidents) 1 else 0)
        result = 31 * result + (if (mobileHomes) 1 else 0)
        result = 31 * result + (signalAtt?.hashCode() ?: 0)
        result = 31 * result + (signalVerizon?.hashCode() ?: 0)
        result = 31 * result + (openSeasonallyText?.hashCode() ?: 0)
        result = 31 * result + (phoneReservation?.hashCode() ?: 0)
        result = 31 * result + (leadPhotoUrlCache?.hashCode() ?: 0)
        result = 31 * result + (cityNameCache?.hashCode() ?: 0)
        result = 31 * result + (citySlugCache?.hashCode() ?: 0)
        result = 31 * result + (priceCache?.hashCode() ?: 0)
        result = 31 * result + (maxStay?.hashCode() ?: 0)
        result = 31 * result + (if (ohvArea) 1 else 0)
        result = 31 * result + (if (horseCorral) 1 else 0)
        result = 31 * result + (if (casino) 1 else 0)
        result = 31 * result + (titleNormalized?.hashCode() ?: 0)
        result = 31 * result + (stars?.hashCode() ?: 0)
        result = 31 * result + (if (adultOnly) 1 else 0)
        result = 31 * result + (if (petRestrictionsBoolean) 1 else 0)
        result = 31 * result + (if (permitRequired) 1 else 0)
        result = 31 * result + (amp?.hashCode() ?: 0)
        result = 31 * result + (avgAccessRating?.hashCode() ?: 0)
        result = 31 * result + (avgLocationRating?.hashCode() ?: 0)
        result = 31 * result + (avgSceneryRating?.hashCode() ?: 0)
        result = 31 * result + (avgCleanlinessRating?.hashCode() ?: 0)
        result = 31 * result + (avgSiteQualityRating?.hashCode() ?: 0)
        result = 31 * result + (avgNoiseRating?.hashCode() ?: 0)
        result = 31 * result + (firstPhoto?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + (lastNightlyRate?.hashCode() ?: 0)
        result = 31 * result + (lastNightlyRateDate?.hashCode() ?: 0)
        result = 31 * result + (maxRvLength?.hashCode() ?: 0)
        result = 31 * result + (maxRvLengthReviewDate?.hashCode() ?: 0)
        result = 31 * result + (verizonAverage5gSignal?.hashCode() ?: 0)
        result = 31 * result + (attAverage5gSignal?.hashCode() ?: 0)
        result = 31 * result + (tmobileAverage5gSignal?.hashCode() ?: 0)
        result = 31 * result + (verizonAverage4gSignal?.hashCode() ?: 0)
        result = 31 * result + (attAverage4gSignal?.hashCode() ?: 0)
        result = 31 * result + (tmobileAverage4gSignal?.hashCode() ?: 0)
        result = 31 * result + (verizonAverage3gSignal?.hashCode() ?: 0)
        result = 31 * result + (verizonAverageExtendedSignal?.hashCode() ?: 0)
        result = 31 * result + (attAverage3gSignal?.hashCode() ?: 0)
        result = 31 * result + (attAverageExtendedSignal?.hashCode() ?: 0)
        result = 31 * result + (tmobileAverage3gSignal?.hashCode() ?: 0)
        result = 31 * result + (tmobileAverageExtendedSignal?.hashCode() ?: 0)
        // List hashCode depends on order, matching the order-sensitive list comparison in equals.
        result = 31 * result + reviewIds.hashCode()
        result = 31 * result + photoIds.hashCode()
        result = 31 * result + bookingUrlType.hashCode()
        result = 31 * result + (affiliateLink?.hashCode() ?: 0)
        result = 31 * result + (if (isExtraordinaryPlace) 1 else 0)
        result = 31 * result + (campersChoiceUrl?.hashCode() ?: 0)
        // The nested objects' own hashCode must agree with their equals for this value to stay
        // consistent with equals above.
        result = 31 * result + _city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (_country?.hashCode() ?: 0)
        result = 31 * result + rawCategory.hashCode()
        return result
    }

    // Replaces the data class's generated field dump with the base class text plus a marker, so
    // logs show no per-field values.
    override fun toString(): String {
        return super.toString() + " (Detail)"
    }

    companion object {
        /**
         * Holds the same "detail" text that typeName returns.
         */
        const val TYPE_FIELD_VALUE = "detail"
    }
}
