/*
 * Shows a one-line signal report from a single review, for the carrier chosen by the layout's
 * `carrier` attribute. The attribute is read once at construction. Setting `review` builds the
 * matching CellCarrier around that review alone and looks up its signal. The view hides itself for
 * a null review, an unrecognized carrier code, or a review with no signal for that carrier.
 */
package com.selvitix.views.campground

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier
import com.selvitix.models.Review
import app.binding.CellReportBinding
import com.selvitix.utils2.Logger2

class CellReportView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) :
    LinearLayout(context, attrs, 0, R.style.CampCellularView) {
    private val binding = CellReportBinding.inflate(LayoutInflater.from(context), this)

    // 0 = Verizon, 1 = AT&T, 2 = T-Mobile; 3 when the layout sets no carrier
    private var carrierType: Int = 3

    init {
        // The style given to the constructor supplies defaults; a missing attribute yields 3.
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.CellReportView, 0, 0)
        try {
            carrierType = a.getInt(R.styleable.CellReportView_carrier, 3)
        } finally {
            // Recycling in finally returns the TypedArray even if reading fails.
            a.recycle()
        }
    }

    var review: Review? = null
        set(value) {
            field = value
            if (value == null) {
                visibility = GONE
                return
            }
            // The carrier is built around only this review, so its report lookup sees nothing
            // else.
            val myReviews = arrayListOf(value)
            val carrier = when (carrierType) {
                0 -> CellCarrier.Verizon(null, myReviews)
                1 -> CellCarrier.ATT(null, myReviews)
                2 -> CellCarrier.TMobile(null, myReviews)
                else -> {
                    Logger2.log(
                        'e',
                        "Invalid carrier enum: ${carrierType}. Did you set it in layout?"
                    )
                    visibility = GONE
                    return
                }
            }

            // A missing report or signal hides the view.
            val performance = value.getReportFor(carrier)?.signal
            if (performance == null) {
                visibility = GONE
                return
            }
            visibility = VISIBLE
            binding.apply {
                // The icon is drawn with this review's bar count.
                carrier.setIcon(signal, performance.bars)
                // Described as a performance with count 1, since a single review backs it.
                label.text = String.format(
                    resources.getString(R.string.cell_report_label),
                    resources.getString(carrier.displayName),
                    CellCarrier.CellPerformance(performance, 1, null).describe(resources)
                )
            }
        }
}
