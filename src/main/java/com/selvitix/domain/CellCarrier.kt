/*
 * Represents mobile carriers as map layers and API filters, each tied to an optional campground
 * and its reviews. Subclasses convert between a review submission's per-carrier 4G and 5G bar
 * fields and a CellSignal. The base class lazily derives bestPerformance from the campground's
 * average signals, then counts the reviews that reported the chosen generation. It also draws a
 * bar icon tinted through a colour matrix. The companion builds one campground-less instance of
 * each sealed subclass for layer lists, and equality depends only on the concrete class and the
 * campground.
 */
package com.selvitix.domain

import android.content.res.Resources
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.campground.BaseCampground
import app.campground.CellSignal
import com.selvitix.android.R
import com.selvitix.models.Review
import com.selvitix.models.ReviewSubmission
import java.time.LocalDate
import java.util.Locale

@Keep
sealed class CellCarrier private constructor(
        val campground: BaseCampground?,
        reviews: List<Review>,
        @ColorRes val tint: Int,
        @StringRes override val layerId: Int
) : ApiFilter, MapLayer.IdentifiedMapLayer {

    abstract fun loadFromReview(review: ReviewSubmission): CellSignal?
    abstract fun saveToReview(signal: CellSignal?, review: ReviewSubmission)

    /**
     * Folds the pairs in order and keeps the last one whose bars are non-null. For example, (4f to
     * 3, 5f to 2) gives CellSignal(2, 5f), (4f to 3, 5f to null) gives CellSignal(3, 4f), and
     * all-null bars give null.
     */
    fun makeReport(vararg signals: Pair<Float, Int?>) = signals.fold(null as CellSignal?) { a, (generation, bars) ->
        bars?.let { CellSignal(it, generation) } ?: a
    }

    abstract override val layerTileImage: Int
    abstract override val displayName: Int

    override val analyticsContext = R.string.track_context_cell_layer
    abstract override val analyticsCtaName: Int
    /**
     * Lowercases the concrete class name with the root locale so the value does not change with
     * the device language, e.g. "verizon" or "att".
     */
    override val apiValue = javaClass.simpleName.lowercase(Locale.ROOT)

    override val apiFilterName = "filter_by_facilities"

    /**
     * Holds the chosen signal, the number of reviews that reported it, and the newest of those
     * reports' dates, or null when no review matched.
     */
    data class CellPerformance(val signal: CellSignal, val reportCount: Int, val lastReport: LocalDate?) {
        fun describe(resources: Resources) = when {
            // Generations below 3f (the extended level, stored as 2f) read as voice only. The
            // combined SINGLE_5G value reads as "4G/5G", and any other generation is formatted as
            // a number.
            signal.generation < 3f -> resources.getString(R.string.voice_only)
            signal.generation == SINGLE_5G -> "4G/5G"
            else -> String.format(resources.getString(R.string.cell_tech), signal.generation)
        }
    }

    /**
     * Computed on first read and cached for this instance. It is null when the campground has no
     * averages for this carrier.
     */
    val bestPerformance by lazy {
        getAverageCellReports(this)
        .takeIf { it.isNotEmpty() }?.let { reports ->
            val reviewReports = reviews.mapNotNull { it.toCellReport(this) }
            // Takes the highest generation among the averages, so a 5G average wins over a 4G one
            // regardless of its bars.
            reports.maxByOrNull { it.generation }?.let { signal ->
                val matchingReviews = reviewReports.filter { it.hasSignalOfStrength(signal.generation) }
                CellPerformance(signal, matchingReviews.size, matchingReviews.maxByOrNull { it.date }?.date)
            }?.let { performance ->
                // If there's also a 4G report and not many 5G reports, calculate a special combo signal
                val signal4G = if (performance.signal.generation == 5f && performance.reportCount <= 1) reports.firstOrNull { it.generation == 4f } else null
                if (signal4G == null) performance else {
                    val matchingExtraReports = reviewReports.filter { it.hasSignalOfStrength(4f) }
                    val matchingReports = matchingExtraReports.size + performance.reportCount
                    val lastExtraReport = matchingExtraReports.maxByOrNull { it.date }?.date

                    // The bars are a weighted mean, with each weight forced to at least 1 and the
                    // divisor to at least 2. With 5G at 2 bars from 0 reviews and 4G at 4 bars
                    // from 3 reviews, this gives (1*2 + 3*4) / 3 = 4 by integer division. The date
                    // is the later of the two newest report dates.
                    CellPerformance(CellSignal(
                            generation = SINGLE_5G,
                            bars = (performance.reportCount.coerceAtLeast(1) * performance.signal.bars
                                    + matchingExtraReports.size.coerceAtLeast(1) * signal4G.bars) / matchingReports.coerceAtLeast(2)
                    ), matchingReports, lastExtraReport?.let { extra -> performance.lastReport?.let { last -> if (last < extra) extra else last } ?: extra } ?: performance.lastReport)
                }
            }
        }
    }

    override val filterLabel get() = displayName
    override val isProOnly get() = true

    /**
     * Reviews and tint are ignored, so two instances of the same carrier for the same campground,
     * or both without one, are equal.
     */
    override fun equals(other: Any?) = other is CellCarrier &&
            javaClass == other.javaClass &&
            campground == other.campground

    override fun hashCode() = 31 * campground.hashCode() + javaClass.hashCode()

    /**
     * The bars default is evaluated at each call, which may trigger the lazy bestPerformance
     * computation.
     */
    fun setIcon(imageView: ImageView, bars: Int? = bestPerformance?.signal?.bars, @ColorRes tintRes: Int = this.tint) {
        val context = imageView.context
        // Null or any count outside 0..5 shows the unknown icon.
        imageView.setImageResource(when (bars) {
            5 -> R.drawable.cell_5_bars
            4 -> R.drawable.cell_4_bars
            3 -> R.drawable.cell_3_bars
            2 -> R.drawable.cell_2_bars
            1 -> R.drawable.cell_1_bar
            0 -> R.drawable.cell_no_signal
            else -> R.drawable.cell_unknown
        })

        // Components are 0..1 floats, while matrix offsets use 0..255 units. For an opaque black
        // pixel and a channel value c, the output is c*425 - c*153 = 272c, clamped to 255. For
        // example, c=0.5 gives 136. The last row copies alpha unchanged.
        Color.valueOf(ResourcesCompat.getColor(context.resources, tintRes, context.theme)).components.let {
            // Derives each colour channel from the source alpha, scaled by the tint colour
            imageView.colorFilter = ColorMatrixColorFilter(floatArrayOf(
                    1f, 1f, 1f, it[0] / .6f, it[0] * -153f,
                    1f, 1f, 1f, it[1] / .6f, it[1] * -153f,
                    1f, 1f, 1f, it[2] / .6f, it[2] * -153f,
                    0f, 0f, 0f, 1f, 0f
            ))
        }
    }

    @Keep
    class TMobile(campground: BaseCampground? = null, reviews: List<Review> = emptyList()) : CellCarrier(campground, reviews, R.color.tint_tmobile, R.string.camp_mapbox_layer_tmobile) {
        override val displayName = R.string.tmobile
        override val layerTileImage = R.drawable.layer_tmobile
        override val analyticsCtaName = R.string.track_cta_name_layer_tmobile

        override fun loadFromReview(review: ReviewSubmission) = makeReport(
                4f to review.tmobile4g,
                5f to review.tmobile5g
        )

        override fun saveToReview(signal: CellSignal?, review: ReviewSubmission) {
            // Only the field matching the signal's generation gets the bars and the other is
            // cleared. A signal of any other generation, such as SINGLE_5G, clears both fields.
            review.tmobile4g = signal?.takeIf { it.generation == 4f }?.bars
            review.tmobile5g = signal?.takeIf { it.generation == 5f }?.bars
        }
    }

    @Keep
    class Verizon(campground: BaseCampground? = null, reviews: List<Review> = emptyList()) : CellCarrier(campground, reviews, R.color.tint_verizon, R.string.camp_mapbox_layer_verizon) {
        override val displayName = R.string.verizon
        override val layerTileImage = R.drawable.layer_verizon
        override val analyticsCtaName = R.string.track_cta_name_layer_verizon

        override fun loadFromReview(review: ReviewSubmission) = makeReport(
                4f to review.verizon4g,
                5f to review.verizon5g
        )

        override fun saveToReview(signal: CellSignal?, review: ReviewSubmission) {
            review.verizon4g = signal?.takeIf { it.generation == 4f }?.bars
            review.verizon5g = signal?.takeIf { it.generation == 5f }?.bars
        }
    }

    @Keep
    class ATT(campground: BaseCampground? = null, reviews: List<Review> = emptyList()) : CellCarrier(campground, reviews, R.color.tint_att, R.string.camp_mapbox_layer_att) {
        override val displayName = R.string.att
        override val layerTileImage = R.drawable.layer_att
        override val analyticsCtaName = R.string.track_cta_name_layer_att

        override fun loadFromReview(review: ReviewSubmission) = makeReport(
                4f to review.att4g,
                5f to review.att5g
        )

        override fun saveToReview(signal: CellSignal?, review: ReviewSubmission) {
            review.att4g = signal?.takeIf { it.generation == 4f }?.bars
            review.att5g = signal?.takeIf { it.generation == 5f }?.bars
        }
    }

    /**
     * Extended averages map to generation 2f, and others to 3f, 4f or 5f. Averages are truncated
     * by toInt. Because the when is an expression over the sealed type, adding a subclass requires
     * a new branch here.
     */
    private fun getAverageCellReports(provider: CellCarrier): Set<CellSignal> = (campground?.cellAverage?.let { avg ->
        when (provider) {
            is Verizon -> setOfNotNull(
                    avg.verizonAverageExtendedSignal?.let { CellSignal(it.toInt(), 2f) },
                    avg.verizonAverage3gSignal?.let { CellSignal(it.toInt(), 3f) },
                    avg.verizonAverage4gSignal?.let { CellSignal(it.toInt(), 4f) },
                    avg.verizonAverage5gSignal?.let { CellSignal(it.toInt(), 5f) })
            is ATT -> setOfNotNull(
                    avg.attAverageExtendedSignal?.let { CellSignal(it.toInt(), 2f) },
                    avg.attAverage3gSignal?.let { CellSignal(it.toInt(), 3f) },
                    avg.attAverage4gSignal?.let { CellSignal(it.toInt(), 4f) },
                    avg.attAverage5gSignal?.let { CellSignal(it.toInt(), 5f) })
            is TMobile -> setOfNotNull(
                    avg.tmobileAverageExtendedSignal?.let { CellSignal(it.toInt(), 2f) },
                    avg.tmobileAverage3gSignal?.let { CellSignal(it.toInt(), 3f) },
                    avg.tmobileAverage4gSignal?.let { CellSignal(it.toInt(), 4f) },
                    avg.tmobileAverage5gSignal?.let { CellSignal(it.toInt(), 5f) })
        }
    } ?: emptySet())

    companion object {
        @JvmField
        val values: List<MapLayer.IdentifiedMapLayer> = CellCarrier::class.sealedSubclasses.map { it.constructors.first().call(null, emptyList<Review>()) }

        // Marks the combined 4G/5G signal with a generation below 5f, so it never matches a plain
        // 5G check but still sorts above 4G.
        const val SINGLE_5G = 4.9f

        const val API_NAME = "filter_by_cell"
    }
}
