/*
 * Rebuilds the amenities content from the shared activity view model every time its state becomes
 * full campground details. The six amenity groups are each built from the resources and the
 * campground, and groups with no items are dropped. Each group that remains gets its own vertical
 * section holding a labelled, iconed grid.
 */
package app.campground.ui

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import app.binding.AmenityGroupBinding
import app.binding.FragmentAmenitiesBinding
import app.campground.AmenityGroup
import com.selvitix.domain.CampgroundDetails
import com.selvitix.viewmodels.CampgroundViewModel

/**
 * The overview tab: one section per amenity group that has items.
 */
class CampgroundOverviewFragment : AmenitiesBaseFragment() {
    private val viewModel: CampgroundViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAmenitiesBinding.bind(view)
        viewModel.campgroundState.observe(viewLifecycleOwner) { campground ->
            if (campground !is CampgroundDetails) return@observe
            // Clearing first lets a new campground replace the old sections instead of adding to
            // them. A state that isn't CampgroundDetails returns before this point, so the current
            // sections stay.
            binding.contentArea.removeAllViews()
            listOf(
                AmenityGroup.SiteGroup(resources, campground),
                AmenityGroup.HookupGroup(resources, campground),
                AmenityGroup.FacilityGroup(resources, campground),
                AmenityGroup.RecreationGroup(resources, campground),
                AmenityGroup.PetGroup(resources, campground),
                AmenityGroup.ElevationGroup(resources, campground),
            ).filter { it.items.isNotEmpty() }.forEach { group ->
                val section = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
                binding.contentArea.addView(section)
                with(AmenityGroupBinding.inflate(layoutInflater, section)) {
                    label.setText(group.titleRes)
                    label.setCompoundDrawablesRelativeWithIntrinsicBounds(group.iconRes, 0, 0, 0)
                    // ArrayAdapter shows each item in a one-line row through its toString.
                    itemGrid.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, group.items)
                }
            }
        }
    }
}
