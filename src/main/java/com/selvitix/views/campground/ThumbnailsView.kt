/*
 * Shows a horizontal strip of photo thumbnails separated by a drawable divider, with nested
 * scrolling turned off. Setting campground swaps in a new PhotoThumbnailAdapter and keeps the
 * scroll position across refreshes. Setting viewState resizes the strip to the adapter's thumbnail
 * size and rebinds every item.
 */
package com.selvitix.views.campground

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.campground.BaseCampground
import app.campground.ResultsTab
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.domain.CampgroundSummary
import com.selvitix.utils2.Logger2
import app.map.PhotoThumbnailAdapter

class ThumbnailsView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        isNestedScrollingEnabled = false
        ContextCompat.getDrawable(context, R.drawable.divider_thumbnail)?.also { divider ->
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply {
                setDrawable(divider)
            })
        }
    }

    /**
     * Last fully visible item when a refresh began, restored when the refresh finishes; for
     * example, it is 5 if items 3 to 5 were fully shown.
     */
    private var lastVisiblePosition: Int = 0

    /**
     * Narrows the type; any other adapter reads as null.
     */
    override fun getAdapter() = super.getAdapter() as? PhotoThumbnailAdapter

    var campground: BaseCampground? = null
        set(value) {
            if (value == null) {
                setAdapter(null)
                field = null
                return
            }
            // A summary for the campground whose details are already shown is ignored, so the
            // details and the current adapter stay.
            if (field is CampgroundDetails && value is CampgroundSummary && (field as CampgroundDetails).id == value.id) {
                return
            }
            setAdapter(PhotoThumbnailAdapter(this, value))
            // Remember the scroll position while refreshing and restore it afterwards
            getAdapter()?.addLoadStateListener { loadState ->
                if (loadState.refresh is LoadState.Loading) {
                    val manager = layoutManager as LinearLayoutManager
                    lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition()
                } else if (loadState.refresh is LoadState.NotLoading) {
                    scrollToPosition(lastVisiblePosition)
                }
            }
            field = value
        }

    var viewState: ResultsTab = ResultsTab.SUMMARY
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Assigning the same state returns early, which avoids a full rebind.
            if (value == field) return
            Logger2.log('d', "viewState.set = $value")
            field = value

            // Keeps the current height when no adapter is set.
            layoutParams.height = getAdapter()?.thumbnailSize ?: layoutParams.height
            getAdapter()?.notifyDataSetChanged()
        }

}
