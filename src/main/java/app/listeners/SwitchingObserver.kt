/*
 * LiveData observer serving three screens, chosen by type, that casts target and each value to
 * match. Type 0 updates the photo grid and submit button from the current submissions. Type 1
 * shows a content submission's UiState in a ContentFragment. Other types lock pro-only layer cards
 * for non-subscribers. A wrong pairing of type, target and value throws ClassCastException on the
 * first change, and for type 0 a null value does too.
 */
package app.listeners

import android.security.keystore.UserNotAuthenticatedException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddPhotosFragment
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState
import androidx.navigation.fragment.findNavController
import com.selvitix.views.layer.LayerCardView
import com.selvitix.views.layer.LayerGroupView
import app.campground.AnswerItem

class SwitchingObserver(
    val type: Int,
    val target: Any?,
) : Observer<Any?> {

    override fun onChanged(value: Any?): Unit = when (type) {
        0 -> listener0(target as AddPhotosFragment, value as Collection<*>)
        1 -> listener1(target as ContentFragment, value as UiState<*>?)
        else -> listener2(target as LayerGroupView, value as User?)
    }

    /**
     * An empty list is laid out in one column, otherwise in columnCount columns. The submit button
     * is enabled only with at least one photo, and its label uses the plural photo string for
     * submissions.size.
     */
    private fun listener0(fragment: AddPhotosFragment, submissions: Collection<*>): Unit = with(fragment) {
        (binding.grid.layoutManager as? GridLayoutManager)?.setSpanCount(
            if (submissions.isEmpty()) 1 else columnCount
        )
        binding.submitButton.isEnabled = submissions.isNotEmpty()
        binding.submitButton.text = resources.getString(
            R.string.submit_photos,
            resources.getQuantityString(R.plurals.photo_only, submissions.size)
        )
    }

    private fun listener1(
        fragment: ContentFragment,
        state: UiState<*>?,
    ): Unit = with(fragment) {
        // A null state falls to else and changes nothing. Idle restores the form with the last
        // result. Loading disables input, activates the submit button and shows progress.
        when (state) {
            is UiState.Idle -> resetSubmitState(state.lastResult as AnswerItem?)
            is UiState.Loading  -> with(binding) {
                newContent.isEnabled = false
                submitButton.isActivated = true
                progress.visibility = View.VISIBLE
            }
            is UiState.Failed   -> {
                val ex = state.error
                Logger2.log('e', "Submitting content failed", throwable = ex)
                resetSubmitState(null)
                if (ex is UserNotAuthenticatedException) {
                    findNavController().navigate(R.id.action_to_navUserGateway, null)
                } else {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.setTitle(R.string.something_went_wrong)
                    // A null error or message leaves a leading blank before the try-later text.
                    builder.setMessage((ex?.message ?: "") + " " + getString(R.string.try_later))
                    builder.setPositiveButton(R.string.ok, null)
                    builder.show()
                }
            }
            else -> {}
        }
    }

    /**
     * A null user counts as a non-subscriber, so locked is true unless the user is known to
     * subscribe.
     */
    private fun listener2(
        groupView: LayerGroupView,
        user: User?,
    ): Unit = with(groupView.binding) {
        val locked = !(user?.isSubscriber ?: false)
        // Each LayerCardView child is locked only when locked is true and its layer is pro-only. A
        // card with no layer stays unlocked, and other children are skipped.
        itemGrid.children.forEach { child ->
            (child as? LayerCardView)?.let { view ->
                view.locked = locked && (view.mapLayer?.isProOnly ?: false)
            }
        }
    }

}
