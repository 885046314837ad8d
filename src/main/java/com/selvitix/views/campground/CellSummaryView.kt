/*
 * Displays a carrier's coverage summary: icon, name, best signal's technology, confirming report
 * count and last report date. While `summary` is null a shimmer from Shimmer.getInstance runs, and
 * it stops once a carrier arrives. Only bestPerformance is shown. Without one, both the signal
 * description and the count text read "no reports", and the technology and date are cleared.
 */
package com.selvitix.views.campground

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier
import com.selvitix.views.Shimmer
import app.binding.ViewCellSummaryBinding
import app.campground.formatDate

class CellSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0, 0) {
    private val binding = ViewCellSummaryBinding.inflate(LayoutInflater.from(context), this)
    private val shimmer = Shimmer.getInstance(context)

    /**
     * Always visible. Null starts the shimmer and returns before `field` is assigned, so the getter
     * keeps the previous carrier.
     */
    var summary: CellCarrier? = null
        set(value) {
            // The view is shown while loading too, so the shimmer is visible.
            visibility = View.VISIBLE
            if (value == null) {
                shimmer.start(this)
                return
            }
            shimmer.stop(this)
            binding.apply {
                // The icon is set before the null check on bestPerformance, so it appears even
                // with no reports.
                value.setIcon(signal)
                carrier.setText(value.displayName)
                val bestPerformance = value.bestPerformance
                if (bestPerformance == null) {
                        signal.contentDescription = resources.getString(R.string.no_reports)
                        technology.text = null
                        reportCount.text = resources.getString(R.string.no_reports)
                        lastReportDate.text = null
                } else {
                    signal.apply {
                        val signalBars = bestPerformance.signal.bars
                        // The plural is chosen by bar count, and the same count fills the text; 3
                        // bars selects the form for 3.
                        contentDescription = resources.getQuantityString(R.plurals.cell_bars_postfix, signalBars, signalBars)
                    }
                    technology.text = bestPerformance.describe(resources)
                    val reportCount = bestPerformance.reportCount
                    // A zero count shows a fixed string and clears the date, without reading
                    // lastReport.
                    if (reportCount != 0) {
                        this.reportCount.text = resources.getQuantityString(R.plurals.confirmed_by, reportCount, reportCount)
                        lastReportDate.text = String.format(
                            resources.getString(R.string.last_report_prefix),
                            bestPerformance.lastReport.formatDate())

                    } else {
                        this.reportCount.setText(R.string.confirmed_by_none)
                        lastReportDate.text = null
                    }
                }
            }
            // Assigned only after rendering, so during rendering the getter still returns the
            // previous carrier.
            field = value
        }
}
