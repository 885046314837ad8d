/*
 * One LiveData observer class that serves three screens, picked by kind: 0 feeds paged search
 * results to SearchFragment, 1 starts location updates in SearchMapFragment once permission is
 * granted, and any other value drives the upsell fragment's purchase button from a UiState. Each
 * branch casts both the fragment and the new value to the types that branch expects, so a
 * mismatched kind fails with a ClassCastException. The upsell branch turns Play Billing pricing
 * phases into button and disclaimer text.
 */
package app.screens

import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.filter
import androidx.paging.map
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch
import androidx.lifecycle.Observer
import app.ui.user.SwitchClickListener
import androidx.paging.PagingData
import com.selvitix.android.R
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.PurchaseViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.google.android.material.snackbar.Snackbar

class FragmentObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {

    override fun onChanged(newValue: Any?) {
        when (kind) {
            0 -> {
                val fragment = fragment as SearchFragment
                val result = newValue as PagingData<SearchViewModel.SearchUiState>?

                fragment.setKeyboardVisible(false)
                // Cancelling the previous collection first keeps only one submitData call running
                // for the adapter at a time.
                fragment.pendingFlow?.cancel()
                // Collects the new results on the view lifecycle's scope
                fragment.pendingFlow = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // A null value still launches a job, which does nothing.
                    result?.let { data ->
                        fragment.resultsAdapter.submitData(data.filter { it is SearchViewModel.SearchUiState.CampgroundItem }
                            .map { (it as SearchViewModel.SearchUiState.CampgroundItem).campground })
                    }
                }
            }
            1 -> {
                val fragment = fragment as SearchMapFragment
                val hasPermission = newValue as Boolean

                // A false value leaves the location flow untouched.
                if (hasPermission) {
                    fragment.locationRepository.requestLocation(fragment.requireActivity())

                    // Observation begins only after the location request, under the view
                    // lifecycle, so it ends when the view is destroyed.
                    fragment.locationPoints.observe(fragment.viewLifecycleOwner, fragment.locationObserver)
                }
            }
            else -> {
                val fragment = fragment as UpsellFragment
                Logger2.log('v', "offerObserver $newValue")

                when (newValue) {
                    is UiState.Loading<*> -> {
                        fragment.binding.ctaButton.setText(R.string.loading_ellipses)
                        fragment.showProgress()
                    }
                    is UiState.Failed<*> -> {
                        fragment.binding.progress.isInvisible = true
                        fragment.binding.ctaButton.setText(R.string.rp_upsell_cta)

                        // A missing error or message leaves no snackbar, so nothing is shown
                        // below.
                        fragment.snackbar = newValue.error?.message?.let { message -> Snackbar.make(fragment.binding.root, message, Snackbar.LENGTH_INDEFINITE) }
                        // Errors that are not PurchaseException count as not retryable.
                        val retryable = (newValue.error as? PurchaseViewModel.PurchaseException)?.retryable ?: false
                        if (!retryable) {
                            // A failure that cannot be retried leaves the call-to-action button
                            // disabled.
                            fragment.binding.ctaButton.isEnabled = false
                        } else {
                            fragment.binding.ctaButton.isActivated = true
                            // The retry action is attached only to retryable failures.
                            fragment.snackbar?.setAction(R.string.retry, SwitchClickListener(0, fragment))
                        }
                        fragment.snackbar?.show()
                    }
                    is UiState.Idle<*> -> {
                        // Only an offer that has pricing phases updates the screen; a null offer
                        // leaves the loading state in place.
                        val offer = newValue.lastResult as ProductDetails.SubscriptionOfferDetails?
                        val phases = offer?.pricingPhases?.pricingPhaseList
                        if (phases != null) {
                            fragment.binding.progress.isInvisible = true

                            // The last phase holds the recurring price, and an earlier free phase
                            // counts as a trial.
                            val lastPhase = phases.last()
                            val price = lastPhase.formattedPrice
                            val resources = fragment.resources

                            // The count sits between the first and the last character, the last one is the unit
                            val billingPeriod = lastPhase.billingPeriod
                            // Billing periods use ISO 8601 durations. For example, "P1M" gives the
                            // substring "1", so quantity is 1 and the unit 'M' picks month_only.
                            val quantity = billingPeriod.substring(1, billingPeriod.length - 1).toInt()
                            // The quantity only selects the plural form here. Any unit other than
                            // D, W or M, such as 'Y', falls to year.
                            val durationString = when (Character.toUpperCase(billingPeriod.last())) {
                                'D' -> resources.getQuantityString(R.plurals.day_only, quantity)
                                'W' -> resources.getQuantityString(R.plurals.week_only, quantity)
                                'M' -> resources.getQuantityString(R.plurals.month_only, quantity)
                                else -> resources.getQuantityString(R.plurals.year_only, quantity)
                            }
                            // A trial needs at least two phases and a first phase costing zero
                            // micros; a single free phase counts as no trial.
                            if (phases.size > 1 && phases.first().priceAmountMicros == 0L) {
                                val trialPeriod = phases.first().billingPeriod
                                // Example: a trial period of "P7D" gives trialQuantity 7 with unit
                                // 'D'.
                                val trialQuantity = trialPeriod.substring(1, trialPeriod.length - 1).toInt()
                                val introductoryString = when (Character.toUpperCase(trialPeriod.last())) {
                                    'D' -> resources.getQuantityString(R.plurals.day, trialQuantity, trialQuantity)
                                    'W' -> resources.getQuantityString(R.plurals.week, trialQuantity, trialQuantity)
                                    'M' -> resources.getQuantityString(R.plurals.month, trialQuantity, trialQuantity)
                                    else -> resources.getQuantityString(R.plurals.year, trialQuantity, trialQuantity)
                                }
                                fragment.binding.ctaButton.text = fragment.getString(R.string.trial_cta).format(introductoryString)
                                // The disclaimer is filled from the trial length, the recurring
                                // price and the recurring period text.
                                fragment.binding.disclaimer.text = fragment.getString(R.string.trial_disclaimer).format(introductoryString, price, durationString)
                                fragment.binding.disclaimer.visibility = View.VISIBLE
                            } else {
                                fragment.binding.ctaButton.text = fragment.getString(R.string.no_trial_cta).format(price, durationString)
                                fragment.binding.disclaimer.visibility = View.GONE
                            }
                            // The button leaves the activated state that a retryable failure may
                            // have set.
                            fragment.binding.ctaButton.isActivated = false
                        }
                    }
                }
            }
        }
    }
}
