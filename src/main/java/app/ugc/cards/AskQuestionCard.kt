/*
 * Card that invites the user to ask a question about a campground. It shows the user's avatar and
 * subscriber flag, and when the campground state holds details with a phone that can be formatted,
 * it appends that phone to the instructions as a dial link. Observers are added on attach against
 * the view tree's lifecycle owner and removed on detach. Tapping the start card opens the question
 * screen.
 */
package app.ugc.cards

import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.binding.AddUserContentBinding
import app.campground.BaseCampground
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.UserViewModel
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import ui.findActivityInParent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class AskQuestionCard constructor(context: FragmentActivity) : MaterialCardView(
    context,
    null,
    R.attr.addUgcCardStyle
) {

    private val binding = AddUserContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Keeps the observer added on attach so that detach can remove that same instance; it is null
     * before the first attach.
     */
    private var campgroundObserver: Observer<BaseCampground?>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With no lifecycle owner in the view tree, nothing is observed and the instructions keep
        // the text set in init.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val activity = this.findActivityInParent

        // ViewModelProvider on the activity returns the activity-scoped instance, so detach
        // reaches the same LiveData; a null activity skips this observer.
        val campgroundViewModel: CampgroundViewModel? = activity?.let { owner ->
            ViewModelProvider(owner)[CampgroundViewModel::class.java]
        }
        campgroundViewModel?.campgroundState?.observe(lifecycleOwner, Observer<BaseCampground?> { baseCampground ->
            // Adds more information to instruction field with clickable phone.
            if (baseCampground is CampgroundDetails) {
                // A new span is built for each emission, and the label names the span as the
                // receiver for setSpan inside the nested lambdas.
                with(PhoneClickableSpan(baseCampground)) clickableSpan@{
                    // The text is rebuilt from the resource each time, so repeated emissions do
                    // not stack phones; with no formatted phone the earlier text stays.
                    formattedPhone?.let { phone ->
                        binding.instructions.text = SpannableStringBuilder(
                            context.getString(R.string.ask_instructions))
                            .append(' ')
                            .also { spannableString ->
                                val start = spannableString.length
                                // Example: if the instructions plus the space are 24 characters,
                                // start is 24 and the span runs from 24 to the end of the phone.
                                spannableString.append(phone)
                                spannableString.setSpan(this@clickableSpan, start, spannableString.length, 0)
                            }
                        // The span only receives taps when the text view uses a link movement
                        // method.
                        binding.instructions.movementMethod = LinkMovementMethod()
                    }
                }
            }
        }.also { campgroundObserver = it })

        val userActivity = this.findActivityInParent
        val userViewModel: UserViewModel? = userActivity?.let { owner ->
            ViewModelProvider(owner)[UserViewModel::class.java]
        }
        // A null user still binds the avatar, and the pro flag shows only when isSubscriber is
        // true.
        userViewModel?.currentUser?.observe(lifecycleOwner) { nullableUser ->
            binding.apply {
                avatar.bindUser(nullableUser)
                proFlag.isVisible = nullableUser?.isSubscriber == true
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The campground and user observers are removed; attaching again adds them back.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val activity = this.findActivityInParent

        // The observer is removed by identity, so only this card's campground observer is dropped.
        campgroundObserver?.let { observer ->
            activity?.let { owner ->
                ViewModelProvider(owner)[CampgroundViewModel::class.java]
            }?.campgroundState?.removeObserver(observer)
        }

        activity?.let { owner ->
            ViewModelProvider(owner)[UserViewModel::class.java]
        }?.currentUser?.removeObservers(lifecycleOwner)
    }

    /**
     * Span that dials the campground's phone when tapped and tints itself with the clickable
     * colour.
     */
    inner class PhoneClickableSpan : ClickableSpan {
        constructor(campground: BaseCampground) : super() {
            this.campground = campground
            // formatNumber returns null when it can't format the phone, which leaves
            // formattedPhone null and skips the link. Spaces become non-breaking so the number
            // never wraps.
            formattedPhone = campground.phone?.let { phoneDescription ->
                PhoneNumberUtils.formatNumber(phoneDescription, campground.countryCode)
            }?.replace(" ", "\u00a0")
        }

        val campground: BaseCampground

        val formattedPhone: String?

        override fun onClick(widget: View) {
            // The card, not the tapped widget, supplies the context and anchors the Snackbar.
            val view: View = this@AskQuestionCard
            // Failures, such as no app able to handle the dial intent, are logged and shown in a
            // Snackbar instead of propagating.
            runCatching {
                // The raw phone is dialled, not the formatted text.
                view.context.startActivity(
                    Intent(Intent.ACTION_DIAL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.fromParts("tel", campground.phone, null))
                )
            }.onFailure { throwable ->
                Logger2.log('e', "onClick startActivity failed to dial $formattedPhone",
                    throwable = throwable)
                Snackbar.make(view, R.string.cant_open_link, Snackbar.LENGTH_LONG).show()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            // linkColor must be set first, because the base class paints the text with
            // ds.linkColor.
            with(context) { ds.linkColor = ResourcesCompat.getColor(resources, R.color.clickable_enabled, theme) }
            super.updateDrawState(ds)
        }
    }

    init {
        // The card itself ignores taps; only startCard responds.
        isClickable = false
        binding.apply {
            avatar.clipToOutline = true
            title.setText(R.string.ask_a_question)
            instructions.setText(R.string.ask_instructions)
            startWriting.setText(R.string.ask_your_question)
            // defaultState is 0, which CardClickListener maps to opening the question screen with
            // this card as the target.
            startCard.setOnClickListener(CardClickListener(defaultState, this@AskQuestionCard))
        }
    }

    companion object {
        const val defaultState = 0
    }
}
