/*
 * Besides the review, holds ratings, stay details, the author and per-carrier cell readings. It
 * can be parcelled and is subject to moderation. toCellReport picks one carrier's two readings,
 * turns each reading that is present into a 4G or 5G signal and dates them by the review.
 * getReportFor reduces that report to a performance built from its strongest signal.
 */
package com.selvitix.models

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import app.campground.CellReport
import app.campground.CellSignal
import app.paging.ModeratedPagingSource
import com.selvitix.domain.CellCarrier
import com.selvitix.domain.ModerationStatus
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/**
 * A campground review as the server sends it; keys follow ReviewSubmission.
 */
@Parcelize
data class Review(
    val id: Long,
    @SerializedName("campground_id") val campgroundId: Long,
    val title: String?,
    @SerializedName("review") val body: String?,
    @SerializedName("star_rating") val rating: Float,
    @SerializedName("created_at") val createdAt: ZonedDateTime,
    @SerializedName("user_id") val userId: Long?,
    @SerializedName("username") val userName: String?,
    val avatar: Avatar,
    @SerializedName("user_is_subscriber") val isSubscriber: Boolean,
    @SerializedName("nightly_rate") val nightlyRate: Int?,
    @SerializedName("days_stayed") val daysStayed: Int?,
    @SerializedName("stay_again") val stayAgain: Boolean?,
    @SerializedName("site_number") val siteNumber: String?,
    @SerializedName("access_rating") val access: Float?,
    @SerializedName("location_rating") val location: Float?,
    @SerializedName("cleanliness_rating") val cleanliness: Float?,
    @SerializedName("site_quality_rating") val siteQuality: Float?,
    @SerializedName("noise_rating") val noise: Float?,
    val equipment1: String?,
    val equipment2: String?,
    val verizon4g: Int?,
    val verizon5g: Int?,
    val att4g: Int?,
    val att5g: Int?,
    val tmobile4g: Int?,
    val tmobile5g: Int?,
    override val status: ModerationStatus,
) : Parcelable, ModeratedPagingSource.Moderated {

    val reviewId get() = id

    /** This review's signals for [carrier], dated by the review; null when it reports none. */
    fun toCellReport(carrier: CellCarrier): CellReport? {
        // Any carrier that matches neither of the first two types reads the tmobile fields.
        val (g4, g5) = when (carrier) {
            is CellCarrier.Verizon -> verizon4g to verizon5g
            is CellCarrier.ATT -> att4g to att5g
            else -> tmobile4g to tmobile5g
        }
        // Example: verizon4g = 3 and verizon5g = null give only CellSignal(3, 4f). Two equal bar
        // counts stay apart because 4f and 5f differ.
        val signals = setOfNotNull(g4?.let { CellSignal(it, 4f) }, g5?.let { CellSignal(it, 5f) })
        // An empty set gives null. Otherwise the date is createdAt's local date in its own zone,
        // so the time of day is dropped.
        return if (signals.isEmpty()) null else CellReport(signals, createdAt.toLocalDate())
    }

    /**
     * Null whenever toCellReport is null.
     */
    fun getReportFor(carrier: CellCarrier) =
        toCellReport(carrier)?.let { CellCarrier.CellPerformance(it.strongest, 1, it.date) }

    class DiffCallback : DiffUtil.ItemCallback<Review>() {
        override fun areItemsTheSame(oldItem: Review, newItem: Review) = oldItem.id == newItem.id
        /**
         * Data-class equality covers every constructor property, so a change in any field, status
         * included, counts as changed content.
         */
        override fun areContentsTheSame(oldItem: Review, newItem: Review) = oldItem == newItem
    }
}
