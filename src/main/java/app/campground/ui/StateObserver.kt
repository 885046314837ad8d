/*
 * Observes state for four screens, picked by mode. Mode 0 shows the result of posting an answer, 1
 * switches a gallery between grid and carousel, 2 shows the search filter count, and any other
 * mode applies map overlay layers. The fragment must match the mode or the cast throws.
 */
package app.campground.ui

import android.security.keystore.UserNotAuthenticatedException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier
import com.selvitix.domain.EnvironmentalLayer
import com.selvitix.domain.PublicLandLayer
import com.selvitix.fragments.campground.AnswersFragment
import com.selvitix.fragments.search.SearchFragment
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.models.Answer
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState

class StateObserver(private val mode: Int, private val fragment: Fragment) : Observer<Any?> {
  override fun onChanged(value: Any?) {
    when (mode) {
      0 -> {
        with(fragment as AnswersFragment) {
          with(value as UiState<*>?) {
            // A null state matches neither branch, so nothing changes.
            when {
              this is UiState.Idle<*> || this is UiState.Failed<*> -> {
                AlertDialog.Builder(requireContext()).apply {
                  setPositiveButton(R.string.ok, null)
                  if (this@with is UiState.Failed<*>) {
                    // An authentication failure navigates to the user gateway and shows no dialog.
                    if ((this@with as UiState.Failed<*>?)?.error is UserNotAuthenticatedException) {
                      findNavController().navigate(R.id.action_answersFragment_to_navUserGateway)
                    } else {
                      setTitle(R.string.something_went_wrong)
                      // For an error message "Timeout" the text is "Timeout" followed by a space
                      // and the try-later string; a null message leaves only the space and that
                      // string.
                      setMessage(with((this@with as UiState.Failed<*>).error?.message ?: "") { "${this} ${getString(R.string.try_later)}" })
                      show()
                    }
                  } else if (this@with is UiState.Idle<*>) {
                    (this@with as UiState.Idle<*>).lastResult?.let { result ->
                      val messageId = if ((result as Answer).status.isPublished) {
                        // A published answer also reloads the answer list; an Idle state with no
                        // last result shows no dialog.
                        questionsViewModel.loadAnswers()
                        R.string.add_answer_message_published
                      } else {
                        R.string.add_answer_message_unpublished
                      }
                      setMessage(messageId)
                      // Dismissing the result dialog removes the navigation fragment through
                      // DialogDismissListener.
                      setOnDismissListener(DialogDismissListener(fragment))
                      show()
                    }
                  } else {
                    show()
                  }
                }.run {
                  // Runs for every Idle and Failed state, including the auth redirect and an Idle
                  // with no result, so the write button is always re-enabled.
                  binding.writeAnswer.isEnabled = true
                  binding.progress.visibility = View.GONE
                }
              }

              this is UiState.Loading<*> -> {
                // While loading, the write button is disabled and the progress indicator is shown.
                binding.writeAnswer.isEnabled = false
                binding.progress.visibility = View.VISIBLE
              }
            }
          }
        }
      }

      1 -> {
        with(fragment as GalleryFragment) {
          with(value as Boolean) {
            Logger2.log('d', "showGrid set to $this")
            // Only the first value is stored in previousGridState; later values do not overwrite
            // it.
            if (previousGridState == null) {
              previousGridState = this
            }

            // Grid and carousel always have opposite visibility.
            grid.visibility = if (this) View.VISIBLE else View.GONE
            carousel.visibility = if (this) View.GONE else View.VISIBLE
            // The options menu is invalidated so it is rebuilt for the current view.
            activity?.invalidateOptionsMenu()

            if (this) {
              // Entering grid view scrolls to the selected photo's index, or to 0 when none is
              // selected.
              grid.scrollToPosition(viewModel.selectedPhoto.value?.index ?: 0)
            }
          }
        }
      }

      2 -> {
        with(fragment as SearchFragment) {
          (value as Set<*>).also {
            if (it.isNotEmpty()) {
              // Counts below 9 show as digits and larger ones as "9+": 3 shows "3", and 9 or 12
              // show "9+". An empty set leaves the previous text unchanged.
              val count = it.size.run { if (this < 9) toString() else "9+" }
              binding.filterCount.text = count
            }
          }

          // Controls are updated on every emission, empty set or not.
          updateControls(null)
        }
      }

      else ->
        with(fragment as SearchMapFragment) {
          (value as Set<*>).also { active ->
            with(mapboxMap?.style) {
              if (this == null) {
                // With no map or style loaded, return exits onChanged and no layers change.
                return
              }

              // Cell carrier and public land layers are each shown or hidden according to
              // membership in the active set.
              applyOverlayVisibility(this, fragment, active, CellCarrier.values)
              applyOverlayVisibility(this, fragment, active, PublicLandLayer.values().toList())

              when (active.contains(EnvironmentalLayer.SMOKE)) {
                // When smoke is active, the smoke overlay is observed for the view lifecycle; when
                // it is off, the observer is detached and the smoke layer is removed by name.
                true -> mapViewModel.smokeOverlay.observe(viewLifecycleOwner, selectionObserver)

                else -> {
                  mapViewModel.smokeOverlay.removeObserver(selectionObserver)
                  removeStyleLayer(getString(R.string.camp_layer_smoke))
                }
              }
            }
          }
        }
    }
  }
}
