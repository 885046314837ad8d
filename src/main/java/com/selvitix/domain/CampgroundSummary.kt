/*
 * Gson-mapped search result that adapts the raw JSON fields to the properties BaseCampground
 * expects, deriving some of them (country code, city) from the combined cityState text. Most
 * overrides read a private backing field, so parsing fills the fields and callers go through the
 * base properties. getOrCreatePhotos turns the lead photo URLs, or the single square image, into a
 * one-page PagingData the first time it finds photos unset. equals and hashCode cover almost every
 * field, and SummaryDiffCallback relies on them to decide whether a list row's content changed.
 */
package com.selvitix.domain

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import app.campground.BaseCampground
import com.selvitix.models.CellAverage
import com.selvitix.models.Photo
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.math.min

class CampgroundSummary : BaseCampground() {

    override var id: Long = 0L

    @SerializedName("place_title")
    private var placeTitle: String? = null

    override var slug: String = ""

    /**
     * Maps "Banff, AB" to "CA" and a code in the first list to "MX". With no comma,
     * substringAfterLast returns the whole cityState, which is then trimmed and matched as a code.
     * An empty cityState gives an empty code and falls to the base value.
     */
    override val countryCode: String
        get() {
            // The state or province code follows the last comma of "city, state"
            val code = cityState.substringAfterLast(',').trim()
            // Check if the code is in any of the specified sets
            return when (code) {
                "AGU", "BCN", "BCS", "CAM", "CHH", "CHP", "CMX", "COA", "COL", "DUR",
                "GRO", "GUA", "HID", "JAL", "MEX", "MIC", "MOR", "NAY", "NLE", "OAX",
                "PUE", "QUE", "ROO", "SIN", "SLP", "SON", "TAB", "TAM", "TLA", "VER",
                "YUC", "ZAC" -> "MX"  // If the code is in any of these sets, return "MX"

                "AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC",
                "SK", "YT" -> Locale.CANADA.country  // If the code is in any of these sets, return the country code from Locale

                else -> super.countryCode // Otherwise fall back to the base implementation
            }
        }

    /**
     * Cuts at the first comma while countryCode cuts at the last, so "A, B, C" yields city "A" and
     * code "C"; with no comma the whole string is the city.
     */
    override val city: String
        get() = cityState.substringBefore(',')

    override val region: String
        get() = stateName

    override val country: String
        get() = countryName

    /**
     * Only read through availability, which resolves it with CampgroundCategory.findById, and by
     * equals and hashCode.
     */
    @SerializedName("category_id")
    private var categoryId: Int = 0

    override val categoryNames: String
        get() = subCategoryTitle

    override val bookingType: String
        get() = bookingUrlType

    @SerializedName("place_id")
    override var placeId: String? = null

    @SerializedName("price")
    var price: String? = null
    override val priceTier: String?
        get() = price

    var phone1: String = ""
    override val phone: String
        get() = phone1

    @SerializedName("last_nightly_rate")
    var lastNightlyRate: Int? = null
    override val nightlyRate: Int?
        get() = lastNightlyRate

    override var latitude: Double = 0.0
    override var longitude: Double = 0.0

    @SerializedName("is_extraordinary_place")
    override var isExtraordinaryPlace: Boolean = false

    @SerializedName("is_verified")
    private var isVerified: Boolean = false

    @SerializedName("country")
    private var countryName: String = ""

    @SerializedName("category_title")
    private var subCategoryTitle: String = ""

    @SerializedName("address_line1")
    private var addressLine1: String = ""

    @SerializedName("published_photo_count")
    var publishedPhotoCount: Int = 0
    override val photoCount: Int
        get() = publishedPhotoCount

    @SerializedName("city_state")
    private var cityState: String = ""

    @SerializedName("state")
    private var stateName: String = ""

    @SerializedName("sq_img")
    private var sqImg: String? = null

    @SerializedName("reviews_count")
    var reviewsCount: Int = 0
    override val reviewCount: Int
        get() = reviewsCount

    @SerializedName("last_nightly_rate_date")
    var lastNightlyRateDate: ZonedDateTime? = null
    override val nightlyRateDate: ZonedDateTime?
        get() = lastNightlyRateDate

    @SerializedName("last_review_date")
    private var lastReviewDate: LocalDate? = null

    /**
     * ratingValue returns this field; starRating is parsed and compared in equals and hashCode but
     * no property here exposes it.
     */
    private var stars: Float = 0f

    @SerializedName("star_rating")
    private var starRating: Float = 0f

    @SerializedName("place_visible")
    private var placeVisible: Boolean = false

    @SerializedName("last_review_author")
    private var lastReviewAuthor: String? = null

    @SerializedName("last_review_title")
    private var lastReviewTitle: String? = null

    @SerializedName("title")
    override var name: String = ""

    @SerializedName("booking_url_type")
    private var bookingUrlType: String = ""

    /**
     * Recomputed on every read from categoryId, so it follows any later change to that field.
     */
    override val availability: CampgroundCategory
        get() = CampgroundCategory.findById(categoryId)

    /**
     * Read only by getOrCreatePhotos; null and empty lists both lead to the sqImg fallback there.
     */
    @SerializedName("sq_lead_photo_urls")
    private var sqLeadPhotoUrls: List<String>? = null

    private var cell: CellAverage? = null

    /**
     * Declared nullable, but here it always returns stars, which defaults to 0f.
     */
    override val ratingValue: Float?
        get() = stars

    @SerializedName("distance_from_query")
    private var distanceFromQuery: Double? = null

    /**
     * Same literal as TYPE_FIELD_VALUE; both need to change together.
     */
    override val typeName: String
        get() = "summary"

    override fun toString(): String = "${super.toString()} (Summary)"
    override val cellAverage: CellAverage?
        get() = cell

    /**
     * Synchronized so two threads that find photos null at the same time do not fill two LiveData
     * objects. It reuses photos when set; otherwise it takes the LiveData from the base
     * implementation and gives it one static page.
     */
    @Synchronized
    override fun getOrCreatePhotos(): MutableLiveData<PagingData<Photo>> {
        // Copied to a local so the null check smart-casts; the property itself is mutable.
        var liveData = photos
        if (liveData == null) {
            liveData = super.getOrCreatePhotos()
            val photosList = mutableListOf<Photo>()

            // Local copy shadows the field so the non-null check holds for the smart cast.
            val sqLeadPhotoUrls = sqLeadPhotoUrls
            // Each photo id is the text before the first '=' in its URL when that parses as a
            // Long, otherwise null. campgroundId is this summary's id.
            if (sqLeadPhotoUrls != null) {
                // Keeps min(5, publishedPhotoCount) URLs, or all of them if fewer are given. With 8
                // URLs and a count of 3, the first 3 are kept; with a count of 0 none are kept.
                val finalPhotoList = sqLeadPhotoUrls.map { url ->
                    Photo(
                        id = url.split("=").firstOrNull()?.toLongOrNull(),
                        campgroundId = id,
                        fileUrls = PhotoUrls(url),
                    )
                }
                // At most five lead photos, limited by the published photo count
                photosList.addAll(
                    finalPhotoList.subList(
                        0,
                        min(min(5, publishedPhotoCount), finalPhotoList.size)
                    )
                )
            }
            // Runs when no lead photo was kept: URL list null or empty, or publishedPhotoCount 0.
            // With a count of 0 and sqImg present, one photo is still shown.
            if (photosList.isEmpty() && sqImg != null) {
                photosList.add(
                    Photo(
                        id = sqImg?.split("=")?.firstOrNull()?.toLongOrNull(),
                        campgroundId = this@CampgroundSummary.id,
                        fileUrls = PhotoUrls(sqImg!!),
                    )
                )
            }
            // Each photo carries the full published count, which can exceed the at most five
            // photos in the page, e.g. 3 loaded of 40.
            photosList.forEach { it.totalCount = publishedPhotoCount }
            // PagingData.from wraps the list as a single fixed page. LiveData.setValue must run on
            // the main thread, so callers reaching this branch must be on it.
            liveData.value = PagingData.from(photosList)
        }
        return liveData
    }

    /**
     * Doubles and floats are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
     * matching their hashCode. name is not compared directly; title is.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampgroundSummary) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (slug != other.slug) return false
        if (placeId != other.placeId) return false
        if (price != other.price) return false
        if (isExtraordinaryPlace != other.isExtraordinaryPlace) return false
        if (addressLine1 != other.addressLine1) return false
        if (cityState != other.cityState) return false
        if (stateName != other.stateName) return false
        if (countryName != other.countryName) return false
        if (categoryId != other.categoryId) return false
        if (subCategoryTitle != other.subCategoryTitle) return false
        if (placeTitle != other.placeTitle) return false
        if (isVerified != other.isVerified) return false
        if (sqImg != other.sqImg) return false
        if (stars.compareTo(other.stars) != 0) return false
        if (starRating.compareTo(other.starRating) != 0) return false
        if (reviewsCount != other.reviewsCount) return false
        if (placeVisible != other.placeVisible) return false
        if (lastReviewAuthor != other.lastReviewAuthor) return false
        if (lastReviewTitle != other.lastReviewTitle) return false
        if (phone1 != other.phone1) return false
        if (lastNightlyRate != other.lastNightlyRate) return false
        if (lastNightlyRateDate != other.lastNightlyRateDate) return false
        if (lastReviewDate != other.lastReviewDate) return false
        if (sqLeadPhotoUrls != other.sqLeadPhotoUrls) return false
        if (publishedPhotoCount != other.publishedPhotoCount) return false
        if (cell != other.cell) return false
        if (distanceFromQuery != other.distanceFromQuery) return false
        if (bookingUrlType != other.bookingUrlType) return false

        return true
    }

    /**
     * Uses the same fields as equals, so objects that compare equal hash alike; a field added to
     * one method must be added to the other. Null fields contribute 0 and booleans 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + (placeId?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (if (isExtraordinaryPlace) 1 else 0)
        result = 31 * result + addressLine1.hashCode()
        result = 31 * result + cityState.hashCode()
        result = 31 * result + stateName.hashCode()
        result = 31 * result + countryName.hashCode()
        result = 31 * result + categoryId
        result = 31 * result + subCategoryTitle.hashCode()
        result = 31 * result + (placeTitle?.hashCode() ?: 0)
        result = 31 * result + (if (isVerified) 1 else 0)
        result = 31 * result + (sqImg?.hashCode() ?: 0)
        result = 31 * result + stars.hashCode()
        result = 31 * result + starRating.hashCode()
        result = 31 * result + reviewsCount
        result = 31 * result + (if (placeVisible) 1 else 0)
        result = 31 * result + (lastReviewAuthor?.hashCode() ?: 0)
        result = 31 * result + (lastReviewTitle?.hashCode() ?: 0)
        result = 31 * result + phone1.hashCode()
        result = 31 * result + (lastNightlyRate?.hashCode() ?: 0)
        result = 31 * result + (lastNightlyRateDate?.hashCode() ?: 0)
        result = 31 * result + (lastReviewDate?.hashCode() ?: 0)
        result = 31 * result + (sqLeadPhotoUrls?.hashCode() ?: 0)
        result = 31 * result + publishedPhotoCount
        result = 31 * result + (cell?.hashCode() ?: 0)
        result = 31 * result + (distanceFromQuery?.hashCode() ?: 0)
        result = 31 * result + bookingUrlType.hashCode()
        return result
    }


    /**
     * Rows match by id alone, then equals decides whether the content changed, so a change to any
     * compared field counts as a change.
     */
    class SummaryDiffCallback : DiffUtil.ItemCallback<CampgroundSummary>() {
        override fun areItemsTheSame(oldItem: CampgroundSummary, newItem: CampgroundSummary): Boolean {
            return oldItem.id == newItem.id // Check if IDs match
        }

        override fun areContentsTheSame(oldItem: CampgroundSummary, newItem: CampgroundSummary): Boolean {
            return oldItem == newItem // Check if all content is the same
        }
    }

    companion object {
        /**
         * Same value typeName returns for this class.
         */
        const val TYPE_FIELD_VALUE = "summary"
    }
}
