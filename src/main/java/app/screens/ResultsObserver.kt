/*
 * Observer shared by two views, picked by kind: 0 submits paged search results to
 * SearchListFragment's list and scrolls toward the selected campground, and any other value
 * rebuilds the public land overlay grid, showing AZ_TRUST only when the Boolean is true. The
 * listener argument is cast to the view the branch expects.
 */
package app.screens

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import app.map.listeners.PublicLandLayoutListener
import androidx.paging.PagingData
import com.selvitix.domain.PublicLandLayer
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.views.layer.PublicLandOverlaysView

class ResultsObserver(val kind: Int, val listener: View.OnClickListener) : Observer<Any?> {

    override fun onChanged(newValue: Any?) {
        when (kind) {
            0 -> {
                val listener = listener as SearchListFragment
                val result = newValue as PagingData<SearchViewModel.SearchUiState>?

                result?.let {
                    Logger2.log('d', "resultsObserver: $result")
                    listener.listAdapter.submitData(listener.viewLifecycleOwner.lifecycle, result)
                    // Once results arrive the empty view is hidden, whatever the page holds.
                    listener.binding.emptyView.isGone = true

                    // The list scrolls to one row above the selected campground. Example: position
                    // 5 gives index 4, so the map button shrinks; position 1 gives index 0 and the
                    // button extends.
                    val index = listener.listAdapter.findPositionOfCampground(listener.listAdapter.selectedCampground?.id) - 1
                    listener.binding.list.scrollToPosition(index)
                    with(listener.binding.mapButton) {
                        if (index <= 0) {
                            extend()
                        } else {
                            shrink()
                        }
                    }
                }
            }
            else -> {
                val listener = listener as PublicLandOverlaysView
                val includeAz = newValue as Boolean
                val layersView = listener.binding.itemGrid
                layersView.adapter = listener.LayerTileAdapter(
                    PublicLandLayer.values().filter { it != PublicLandLayer.AZ_TRUST || includeAz }.toTypedArray()
                )
                // The layout listener is added each time a value arrives.
                listener.addOnLayoutChangeListener(PublicLandLayoutListener(listener))
            }
        }
    }
}
