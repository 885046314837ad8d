/*
 * Routes LiveData changes to one of several screens, picked by the mode given at construction,
 * with target cast to match. Mode 0 renders an answers question, 1 fills the search text, 2
 * updates the map location button, 3 drives the upsell purchase path, and any other mode calls
 * target as a function. Mode and target must agree or the cast throws ClassCastException. No state
 * is kept here; each branch reads and writes the view models and bindings of its fragment.
 */
package app.campground.ui

import android.graphics.drawable.Icon
import android.location.Location
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.campground.SearchQuery
import app.maintenance.NavDescriptorFragment
import app.screens.ClickHandler
import app.ui.user.UpsellBackPressedRunnable
import com.selvitix.android.R
import com.selvitix.fragments.campground.AnswersFragment
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.managers.AnalyticsManager
import com.selvitix.models.Question
import com.selvitix.repositories.toPoint
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.BillingConnectionListener
import com.selvitix.viewmodels.BillingFlowLauncher
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

class ObserverDispatcher(private val mode: Int, val target: Any?) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    when (mode) {
      0 -> {
        val fragment = target as AnswersFragment
        with(fragment) {
          with(value as Question?) {
            // With no question, nothing is rendered and the navigation fragment is removed from
            // the activity.
            if (this == null) {
              NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
            } else {
              binding.question.source = this
              // answers may be null, in which case no answer observer is added; when present, the
              // observer is bound to the view lifecycle, so it stops with the view.
              answers?.observe(viewLifecycleOwner, DispatchingObserver(0, AnswersFragment.AnswersObserver(fragment)))

              val value = campgroundViewModel.campgroundState.value
              // Analytics only records the view once campground state exists, so a null state
              // skips tracking.
              if (value != null) {
                AnalyticsManager.trackPlaceViewed(value, R.string.track_context_cg_details, id, R.string.track_content_type_question)
              }
            }
          }
        }
      }

      1 -> {
        with(target as SearchFragment) {
          // A null query sets the text from a null label.
          with(value as SearchQuery?) { binding.searchText.setText(this?.label) }
        }
      }

      2 -> {
        val fragment = target as SearchMapFragment
        with(fragment) {
          // Maps location state to an icon. Loading gives the working icon, Idle with a last
          // result places the user puck and gives the found icon, Idle with no result gives the
          // empty icon, and Failed gives the empty icon plus a snackbar whose Settings action is
          // handled by ClickHandler mode 0.
          val iconId = with(value as UiState<*>) {
            when (this) {
              is UiState.Loading<*> -> R.drawable.ic_location_working_24
              is UiState.Idle<*> -> {
                when (lastResult) {
                  null -> R.drawable.ic_location_empty_24
                  else -> {
                    // lastResult must be a Location here; it is converted to a map point and
                    // passed with false as the second argument.
                    placeUserPuck((lastResult as Location).toPoint(), false)
                    R.drawable.ic_location_found_24
                  }
                }
              }

              is UiState.Failed<*> -> {
                Snackbar.make(binding.root, R.string.cant_get_location, Snackbar.LENGTH_LONG)
                  .setAction(R.string.settings, ClickHandler(0, fragment))
                  .show()
                R.drawable.ic_location_empty_24
              }
            }
          }
          // The when above is an expression covering Loading, Idle and Failed, so iconId is set on
          // every emission.
          binding.locationButton.setImageIcon(Icon.createWithResource(requireContext(), iconId))
        }
      }

      3 -> {
        val fragment = target as UpsellFragment
        with(fragment) {
          with(value as Boolean) {
            Logger2.log('v', "upsellObserver $this")
            // Only a true value starts the upsell path; false does nothing.
            if (this) {
              // Signed-out users go to the gateway; the return leaves onChanged entirely, not just
              // the run block.
              val user = userViewModel.currentUser.value ?: run {
                findNavController().navigate(R.id.action_upsellFragment_to_nav_user_gateway)
                return
              }

              // Users with a null roadpassId are sent to link their account before any purchase
              // step.
              if (user.roadpassId == null) {
                findNavController().navigate(R.id.action_upsellFragment_to_linkAccountFragment)
                return
              }

              if (user.isSubscriber) {
                // Subscribers get the back-press runnable posted to the view; if the view is
                // already gone, view is null and nothing is posted.
                view?.post(UpsellBackPressedRunnable(fragment))
              } else {
                val details = purchaseViewModel.productDetailsState.value?.valueOrNull()
                // Missing product details start a query and end this change; a later true emission
                // is needed to go further.
                if (details == null) {
                  purchaseViewModel.queryProductDetails()
                } else if (purchaseViewModel.purchaseState.value is UiState.Loading<*>) {
                  // Waiting for response to user's purchase flow request.
                } else {
                  val model = purchaseViewModel
                  val activity = requireActivity()
                  Logger2.log('d')
                  // Setting Loading before connecting sends any later true emission into the
                  // waiting branch, so a second purchase flow is not started while one is pending.
                  model.purchaseState.value = UiState.Loading(null, null)
                  val properties = HashMap<Int, String>(1)
                  // The context property is only added when a tracking context is set; capacity 1
                  // fits that single entry.
                  AnalyticsManager.trackingContext?.let {
                    properties[R.string.track_property_context] = AnalyticsManager.app.getString(it)
                  }
                  AnalyticsManager.trackEvent(R.string.track_event_purchase_started, properties)
                  val launcher = BillingFlowLauncher(model, activity)
                  // The purchase flow is launched once the billing client is connected
                  synchronized(model) {
                    // The connection starts while holding the view model's lock, and the listener
                    // gets the launcher, the model and a fresh IntRef for this attempt.
                    model.billingClient.startConnection(BillingConnectionListener(launcher, model, Ref.IntRef()))
                  }
                }
              }
            }
          }
        }
      }

      else -> {
        // Fallback mode: target must be a function that accepts the value.
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Unit).invoke(value)
      }
    }
  }
}
