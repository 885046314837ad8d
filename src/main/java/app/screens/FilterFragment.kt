package app.screens

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.FilterBinding
import com.selvitix.compose.filter.CategoryFilterView
import com.selvitix.compose.filter.SortOrderView
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2

/**
 * Filters screen, opened over the search screen. The filter views write the search view model's
 * filters themselves; the close and results buttons go back to the search.
 */
class FilterFragment : BaseFilterFragment(), View.OnClickListener {

    val binding by object : DelegatedViewBindingProperty<Fragment, FilterBinding>(FilterBinding::class.java) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('v')
        binding.scrollArea.setOnScrollChangeListener(ScrollChangeListener(binding.toolbar, binding.scrollArea, binding.ctaShadow))
        binding.toolbar.setNavigationOnClickListener(this)
        binding.resultCountButton.setOnClickListener(this)
        // The sort order and category sections are made here; the layout holds the other sections.
        binding.sections.addView(SortOrderView(requireContext(), null), 0)
        binding.sections.addView(CategoryFilterView(requireContext(), null), 1)
    }

    override fun onClick(v: View?) {
        parentFragmentManager.popBackStack()
    }
}
