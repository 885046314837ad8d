/*
 * A single observer that updates one of three fragments, chosen by selector, from the observed
 * value. Selector 0 fills a NoteListFragment from a campground, and 1 toggles the upsell parts of
 * a LayersFragment by subscription. Any other selector fills a MyProfileFragment from a user. The
 * fragment must be of the type its selector expects, or the cast throws ClassCastException.
 */
package app.campground.ui

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.screens.LayersFragment
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.fragments.user.MyProfileFragment
import com.selvitix.models.Note
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.PurchaseViewModel

class FragmentStateObserver(
    private val fragment: Fragment,
    private val selector: Int
) : Observer<Any?>
{
    override fun onChanged(value: Any?) {
        when (selector) {
            0 -> {
                (fragment as NoteListFragment).apply {
                    val campground = value as CampgroundDetails?
                    if (campground == null) {
                        // Only the note source is cleared; the empty text and the description's
                        // visibility keep their previous values.
                        descriptionBinding.note.source = null
                    } else {
                        val description = campground.description

                        // A whitespace-only description such as "   " counts as missing and shows
                        // the no_notes message with the campground name.
                        if (description == null || description.isBlank()) {
                            binding.emptyView.text = resources.getString(R.string.no_notes, campground.name)
                            descriptionBinding.root.visibility = View.GONE
                        } else {
                            binding.emptyView.text = null
                            descriptionBinding.root.visibility = View.VISIBLE
                            // The description is trimmed before it is wrapped in a Note keyed by
                            // the campground id.
                            descriptionBinding.note.source =
                                Note(campground.id, description.trim().toString())
                        }

                        // Registered for each non-null campground, and tied to viewLifecycleOwner
                        // so it is removed when the fragment's view is destroyed.
                        campground.notesLiveData.observe(viewLifecycleOwner, NoteDataObserver(1, this::onNoteInfoLoaded))
                        notesViewModel.loadNotes()
                    }
                }
            }
            1 -> {
                (fragment as LayersFragment).apply {
                    val user = value as User?
                    binding.run {
                        // A null user counts as a non-subscriber, so signed-out users see the
                        // upsell.
                        val subscriber = user?.isSubscriber ?: false

                        val upsellVisible = !subscriber
                        // INVISIBLE hides clearAll but keeps its layout space, whereas ctaArea
                        // uses GONE and takes no space.
                        clearAll.visibility = if (upsellVisible) View.INVISIBLE else View.VISIBLE
                        ctaArea.visibility = if (upsellVisible) View.VISIBLE else View.GONE

                        overlaysTitle.apply {
                            if (upsellVisible) {
                                // The relative variant puts the badge at the end side, which
                                // follows the layout direction.
                                setCompoundDrawablesRelative(null, null, proBadgeDrawable, null)
                            } else {
                                setCompoundDrawablesRelative(null, null, null, null)
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for every selector other than 0 and 1.
                val profileFragment = fragment as MyProfileFragment
                profileFragment.apply {
                    val user = value as User?
                    Logger2.log('d', "userObserver $user")
                    binding.apply {
                        // A null user means signed out, so only the sign-up and log-in buttons are
                        // shown.
                        if (user == null) {
                            signUpButton.isVisible = true
                            logInButton.isVisible = true
                            MyProfileFragment.setContentVisibility(profileFragment, View.GONE)
                        }
                        else {
                            signUpButton.isVisible = false
                            logInButton.isVisible = false
                            MyProfileFragment.setContentVisibility(profileFragment, View.VISIBLE)
                            userInfo.user = user
                            // The member-since line is hidden on this screen even though userInfo
                            // receives the full user.
                            userInfo.binding.memberSince.isVisible = false
                            userActivity.user = user
                            if (user.isSubscriber) {
                                upsellCard.visibility = View.GONE
                            } else {
                                upsellCard.visibility = View.VISIBLE
                                ViewModelProvider(requireActivity())
                                    .get(PurchaseViewModel::class.java)
                                val pitch = getString(R.string.rp_pro_upsell_on_profile)
                                // Builds "pitch link" with a space between them. For example, a
                                // 10-character pitch gives length 11, so a 5-character link spans
                                // 11 to 16 and only the link text is clickable.
                                val sb = SpannableStringBuilder(pitch)
                                    .append(' ')
                                val linkStart = sb.length
                                sb.append(getString(R.string.rp_upsell_link))
                                val linkEnd = sb.length
                                sb.setSpan(
                                    MyProfileFragment.UpsellLinkSpan(profileFragment),
                                    linkStart,
                                    linkEnd,
                                    0)
                                upsellPitch.text = sb
                                // Without a LinkMovementMethod, taps on the clickable span are not
                                // delivered.
                                upsellPitch.movementMethod = LinkMovementMethod()
                            }

                            // The link card appears only for users without a roadpassId.
                            linkCard.isVisible = user.roadpassId == null
                        }
                    }
                }
            }
        }
    }
}
