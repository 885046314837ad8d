/*
 * Routes LiveData changes for several screens through a single `Observer`, choosing behaviour by
 * `kind` and casting `target` and the emitted state to the types that branch expects. Kind 0
 * switches a `SearchFragment` between list and map mode and sets its bottom sheet. Kind 1 moves a
 * `SearchMapFragment` camera to a nearby query's centre. Kinds 2 and 3 turn a `UiState` for review
 * submission or a purchase into progress, dialogs and button states. Any other kind calls `target`
 * as a function with the state. If `kind` and `target` do not match, a `ClassCastException` is
 * thrown on the first emission.
 */
package app.screens

import android.security.keystore.UserNotAuthenticatedException
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.campground.SearchQuery
import app.ui.user.DialogClickListener
import app.ui.user.PurchaseErrorDialogListener
import app.ui.user.SupportDialogClickListener
import app.ui.user.UpsellBackPressedDismissListener
import com.android.billingclient.api.Purchase
import com.selvitix.android.R
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.models.Review
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import com.selvitix.viewmodels.PurchaseViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.CancellationException

/**
 * `kind` fixes which cast is applied to `target`; the pair must be chosen together when the
 * observer is built.
 */
class ScreenObserver(val kind: Int, val target: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(state: Any?) {
        when (kind) {
            0 -> {
                // The bare cast statement smart-casts `target` for the rest of this branch and
                // throws if it is not a `SearchFragment`.
                target as SearchFragment
                val view = state as String?
                Logger2.log('d', "activeView set to $view")

                // Only the exact string "list" selects list mode; any other value, null included,
                // is map mode. In list mode the whole expression yields null.
                val campgroundData = if (view == "list") {
                    // The list fragment is swapped in only when it is not already in front, so
                    // repeated "list" emissions start no new transaction.
                    if (target.frontFragment !is SearchListFragment) {
                        target.childFragmentManager.beginTransaction().apply {
                            replace(R.id.front_fragment, SearchListFragment())
                        }.commit()
                    }
                    // List mode always expands the sheet.
                    target.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    null
                } else {
                    if (target.frontFragment is SearchListFragment) {
                        target.childFragmentManager.popBackStack()
                    }

                    // Map mode yields the current campground state unchanged; `also` only adjusts
                    // the sheet around it.
                    target.campgroundViewModel.campgroundState.value.also { campgroundData ->
                        if (campgroundData == null) {
                            // With no campground picked, the sheet is hidden.
                            target.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                        } else {
                            if (target.frontFragment is SearchListFragment) {
                                target.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                // The sheet collapses and the front fragment is shown before the
                                // camera task is posted.
                                target.showFrontFragment()
                                // Back on the map: the camera goes to the campground picked in the list.
                                target.view?.post(TaskRunnable(campgroundData, 0, target))
                            }
                        }
                    }
                }
                // The title gets null in list mode, and the campground (or null) in map mode;
                // controls are always refreshed with null.
                target.updateTitleArea(campgroundData)
                target.updateControls(null)
            }
            1 -> {
                target as SearchMapFragment
                // Only a `NearbyQuery` with a non-null centre moves the camera, to zoom 9.5. Any
                // other query, or null, only dismisses the snackbar.
                val query = state as SearchQuery?

                // Dismiss snackbar
                target.snackbar?.dismiss()

                (query as? SearchQuery.NearbyQuery)?.center?.also {
                    target.flyCamera(it, 9.5)
                }
            }
            2 -> {
                target as AddReviewDetailsFragment
                // An unchecked cast; a `UiState` with another payload type is not caught here.
                val result = state as UiState<Review>?
                when (result) {
                    is UiState.Idle -> target.showReviewResult(result.lastResult)

                    is UiState.Loading -> {
                        // While loading, the submit button is activated and the progress view is
                        // shown.
                        target.binding.submitButton.isActivated = true
                        target.binding.progress.visibility = View.VISIBLE
                    }

                    is UiState.Failed -> {
                        val error = result.error
                        Logger2.log('e', "Submitting review failed", throwable = error)

                        // The result display is cleared first, and only then is an error path
                        // chosen.
                        target.showReviewResult(null)

                        // An authentication failure opens the user gateway instead of a dialog.
                        if (error is UserNotAuthenticatedException) {
                            target.findNavController().navigate(R.id.action_reviewDetailsFragment_to_navUserGateway, null)
                        } else {
                            // Error dialog: title, message and an OK button
                            val builder = AlertDialog.Builder(target.requireContext())
                            builder.setTitle(R.string.something_went_wrong)
                            // With a null error message the text starts with a space, e.g. " "
                            // followed by the try-later string.
                            builder.setMessage((error?.message ?: "") + " " + target.getString(R.string.try_later))
                            builder.setPositiveButton(R.string.ok, null)
                            builder.show()
                        }
                    }

                    else -> {}
                }
            }
            3 -> {
                target as UpsellFragment
                val purchaseState = state as UiState<Purchase>?

                Logger2.log('v', "purchaseObserver $purchaseState")

                // A null state and any state not listed below are ignored.
                when (purchaseState) {

                    is UiState.Loading -> target.showProgress()

                    is UiState.Failed -> {
                        // A cancellation gets no dialog; it only deactivates the button. Any other
                        // failure shows one of two dialogs.
                        val exception = purchaseState.error
                        Logger2.log('d', "showFailure $exception")
                        target.binding.progress.visibility = View.GONE

                        if (exception is CancellationException) {
                            target.binding.ctaButton.isActivated = false
                        } else if (exception is PurchaseViewModel.ItemAlreadyOwnedException) {
                            Logger2.log('d')

                            val builder = AlertDialog.Builder(target.requireContext())
                            builder.setTitle(R.string.something_went_wrong)
                            builder.setMessage(R.string.already_paid)
                            builder.setCancelable(true)
                            // Cancelable; dismissing by any route runs
                            // `UpsellBackPressedDismissListener`.
                            builder.setPositiveButton(R.string.contact_us, SupportDialogClickListener(target))
                            builder.setNegativeButton(R.string.dismiss, null)
                            builder.setOnDismissListener(UpsellBackPressedDismissListener(target))
                            builder.show()
                        } else {
                            // Falls back to the cannot-complete string when the exception or its
                            // message is null.
                            var msg: String = exception?.message ?: target.getString(R.string.cant_complete_purchase)

                            val builder = AlertDialog.Builder(target.requireContext())
                            builder.setTitle(R.string.something_went_wrong)
                            builder.setCancelable(true)
                            // Dismiss button without a listener
                            builder.setNeutralButton(R.string.dismiss, null)
                            builder.setNegativeButton(R.string.contact_us, DialogClickListener(0, target))

                            // A retryable `PurchaseException` adds a blank line, the retry
                            // instructions and a Retry button, and deactivates the button. Every
                            // other failure activates it.
                            if (exception is PurchaseViewModel.PurchaseException && exception.retryable) {
                                msg = msg + "\n\n" + target.getString(R.string.retry_instructions)
                                builder.setPositiveButton(R.string.retry, PurchaseErrorDialogListener(exception, target))
                                target.binding.ctaButton.isActivated = false
                            } else {
                                target.binding.ctaButton.isActivated = true
                            }

                            val contactInstructions = target.getString(R.string.contact_instructions)
                            // The message is built as the base text, then the optional retry text,
                            // then a space and the contact instructions.
                            builder.setMessage(msg + " " + contactInstructions)

                            builder.show()
                        }
                    }

                    is UiState.Idle -> {
                        val purchase = purchaseState.lastResult
                        // A completed purchase closes the screen through the back dispatcher.
                        // Otherwise the button and progress are reset only when product details
                        // are not loading, so the progress stays visible during that load.
                        if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            target.activity?.onBackPressedDispatcher?.onBackPressed()
                        } else if (target.purchaseViewModel.productDetailsState.value !is UiState.Loading<*>) {
                            target.binding.ctaButton.isActivated = false
                            target.binding.progress.visibility = View.GONE
                        }
                    }

                    else -> {}
                }
            }
            else -> {
                (target as (Any?) -> Unit)(state)
            }
        }
    }
}
