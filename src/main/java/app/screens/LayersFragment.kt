/*
 * Drives the map-layers screen: it puts its own toolbar in the activity's action bar with a close
 * icon, wires the clear-all and call-to-action buttons, and watches the current user through
 * `userObserver`. Layer selection lives in the activity-scoped `MapViewModel`, so clearing it here
 * reaches every observer of that set. The call-to-action opens the upsell screen and records
 * analytics. View access goes through `BindingDelegate`, which reads the fragment's root view, so
 * `binding` is usable only while the view exists.
 */
package app.screens

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.LayerBinding
import app.campground.ui.FragmentStateObserver
import app.maintenance.NavDescriptorFragment
import com.selvitix.android.R
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.managers.AnalyticsManager
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.MapViewModel
import com.selvitix.viewmodels.UserViewModel

class LayersFragment : BaseLayerFragment(), MenuProvider, View.OnClickListener {

    /**
     * `BindingDelegate` resolves the view with `requireView()`, so reading `binding` before
     * `onCreateView` returns or after the view is destroyed throws.
     */
    private val bindingDelegate = BindingDelegate()
    val binding by bindingDelegate
    /**
     * Scoped to the activity, so the same `MapViewModel` instance and its `selectedLayers` are
     * shared with other fragments of that activity; `lazy` defers `requireActivity()` until first
     * use.
     */
    private val mapViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MapViewModel::class.java)
    }

    /**
     * Lazy because resources and the theme need an attached fragment; bounds are set explicitly
     * from the two dimension resources, and the value stays null if the drawable cannot be loaded.
     */
    val proBadgeDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.roadpass_pro_flag, context?.getTheme())?.apply {
            setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.pro_badge_width), resources.getDimensionPixelSize(R.dimen.pro_badge_height))
        }
    }

    private val userObserver = FragmentStateObserver(this, 1)

    override fun onStart() {
        super.onStart()

        // A hard cast that throws `ClassCastException` if the host is not an `AppCompatActivity`;
        // after it, the safe cast below always succeeds.
        val appCompatActivity = activity as AppCompatActivity

        // Being in `onStart`, this re-applies the toolbar and close icon on every start, not only
        // on first creation.
        appCompatActivity.setSupportActionBar(binding.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_24)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.log('v')

        // Bound to `viewLifecycleOwner`, so the provider is removed with the view and not added
        // twice when the view is recreated.
        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.clearAll.setOnClickListener(this)
        binding.ctaButton.setOnClickListener(this)

        binding.scrollArea.setOnScrollChangeListener(ScrollChangeListener(binding.toolbar, binding.scrollArea, binding.ctaShadow))
        binding.toolbar.isSelected = false

        // Observed with the view lifecycle, so `userObserver` stops getting updates once the view
        // is destroyed.
        ViewModelProvider(requireActivity())
            .get(UserViewModel::class.java).currentUser.observe(viewLifecycleOwner, userObserver)

    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Removes every item already in the menu, so this screen shows no option items of its own.
        menu.clear()
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Returning false leaves every item, including the home/close button, to the activity or
        // other handlers.
        return false
    }

    override fun onClick(v: View?) {
        // Compared by identity against the bound views; a null view or any other view matches no
        // branch and does nothing.
        when (v) {
            binding.clearAll -> {
                val selectedLayers = mapViewModel.selectedLayers.value
                // A null value counts as no selection, so nothing is tracked.
                val selectedLayersArePresent = if (selectedLayers != null) selectedLayers.isNotEmpty() else false

                // Only tracked when there was a selection to clear
                if (selectedLayersArePresent) {
                    AnalyticsManager.Tracker.trackCtaClicked(R.string.track_cta_name_layer_clear_all)
                }
                // Assigned even when the set is already empty or null.
                mapViewModel.selectedLayers.value = emptySet()
            }
            binding.ctaButton -> {
                // Navigation happens first; both analytics events are recorded after it.
                NavDescriptorFragment.NavigationHelper.showNavigationFragment(requireActivity(), UpsellFragment.navigationTarget, null)
                AnalyticsManager.Tracker.trackCtaClicked(R.string.track_cta_name_layer_button)
                AnalyticsManager.Tracker.trackPurchasePrompt(R.string.track_context_map_layers)
            }
        }
    }

    class BindingDelegate : DelegatedViewBindingProperty<Any, LayerBinding>(LayerBinding::class.java) {
        override fun getView(obj: Any): View {
            // Throws `ClassCastException` if the delegate is used on anything other than a
            // `Fragment`.
            val fragment = obj as Fragment
            return fragment.requireView()
        }
    }
}
