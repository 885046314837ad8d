/*
 * Card that invites the user to write a note. It shows the user's avatar and subscriber flag and
 * fills the instructions with the campground's name. Both activity-scoped LiveData sources are
 * observed while the card is attached and removed on detach, using a lifecycle owner that is
 * looked up once and then cached. Tapping the start card opens the note screen.
 */
package app.ugc.cards

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.campground.BaseCampground
import app.binding.AddUserContentBinding
import com.selvitix.android.R
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.card.MaterialCardView
import ui.findActivityInParent
import androidx.lifecycle.ViewModelProvider

internal class WriteNoteCard(context: FragmentActivity) : MaterialCardView(
    context,
    null,
    R.attr.addUgcCardStyle
) {

    /**
     * The owner is looked up on first use, and that result, including null, is reused on every
     * later attach and detach.
     */
    private val lifecycleOwnerLazy: Lazy<LifecycleOwner?> = lazy(LifecycleOwnerProvider(this))
    private val lifecycleOwner: LifecycleOwner? get() = lifecycleOwnerLazy.value
    private val binding = AddUserContentBinding.inflate(LayoutInflater.from(context), this)
    private var campgroundObserver: Observer<BaseCampground?>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without an owner nothing is observed, and the instructions keep whatever text the layout
        // gives them.
        lifecycleOwner?.let {
            val activity = this@WriteNoteCard.findActivityInParent
            val userViewModel: UserViewModel? = activity?.let { owner ->
                ViewModelProvider(owner)[UserViewModel::class.java]
            }
            // The pro flag is visible only when the user is non-null and isSubscriber is true.
            userViewModel?.currentUser?.observe(it, { nullableUser ->
                binding.apply {
                    avatar.bindUser(nullableUser)
                    proFlag.isVisible = nullableUser?.isSubscriber == true
                }
            })

            val campgroundActivity = this@WriteNoteCard.findActivityInParent
            val campgroundViewModel: CampgroundViewModel? = campgroundActivity?.let { owner ->
                ViewModelProvider(owner)[CampgroundViewModel::class.java]
            }
            // The campground's name is passed to the resource's format; it is null when the
            // campground value is null.
            campgroundViewModel?.campgroundState?.observe(it, Observer<BaseCampground?> { baseCampground ->
                binding.instructions.text = resources.getString(R.string.note_instructions).format(
                    baseCampground?.name
                )
            }.also { observer -> campgroundObserver = observer })
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both the user and the campground observers are removed.
        lifecycleOwner?.apply {
            val activity = this@WriteNoteCard.findActivityInParent
            activity?.let { owner ->
                ViewModelProvider(owner)[UserViewModel::class.java]
            }?.currentUser?.removeObservers(this)
            // The campground observer is removed by its stored instance.
            campgroundObserver?.let { observer ->
                activity?.let { owner ->
                    ViewModelProvider(owner)[CampgroundViewModel::class.java]
                }?.campgroundState?.removeObserver(observer)
            }
        }
    }

    init {
        isClickable = false
        // The instructions are not set here; the campground observer fills them once a value
        // arrives.
        binding.apply {
            avatar.clipToOutline = true
            title.setText(R.string.write_a_note)
            startWriting.setText(R.string.write_your_note)
            startCard.setOnClickListener(WriteNoteClickListener(this@WriteNoteCard))
        }
    }

    companion object {
        const val defaultState = 0
    }
}
