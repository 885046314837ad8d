/*
 * Shows one Note as a card: setting source fills the inflated binding with author, date, title and
 * content, and hides each part the note lacks. Two deferred steps follow each assignment. The
 * content line limit is applied once the view is attached, since it depends on inRecyclerView.
 * After the next layout, truncated text gets a view-full button and a NoteClickListener, which
 * reads the lazily resolved NotesViewModel through notesViewModelOf to record the selection before
 * navigating.
 */
package com.selvitix.views.campground

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.campground.formatDate
import com.selvitix.android.R
import com.selvitix.models.Note
import com.selvitix.viewmodels.NotesViewModel
import app.binding.NoteViewBinding
import app.listeners.ReviewClickListener
import ui.findActivityInParent
import ui.isEllipsized
import ui.inRecyclerView
import ui.linkifyAll
import ui.setMargins

class NoteView(context: Context, attributeSet: AttributeSet?) :
        ConstraintLayout(context, attributeSet, 0) {
    internal val binding = NoteViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved on first use from the activity found in the parent chain; it stays null when that
     * activity is not a ViewModelStoreOwner, and then NoteClickListener skips storing the
     * selection.
     */
    private val notesViewModel: NotesViewModel? by lazy {
        (findActivityInParent as? ViewModelStoreOwner)?.let { ViewModelProvider(it)[NotesViewModel::class.java] }
    }
    var source: Note? = null
        set(value) {
        field = value
        val user = value?.user

        // A note without a user hides the whole author row and drops the content's top margin, so
        // the text starts at the top of the card.
        if (user == null) {
            binding.avatar.visibility = GONE
            binding.proFlag.visibility = GONE
            binding.userName.visibility = GONE
            binding.content.setMargins(top = 0)

        } else {
            binding.avatar.visibility = VISIBLE
            binding.avatar.loadAvatar(user.avatar?.thumbnail, user.id)
            binding.proFlag.visibility = if (user.isSubscriber) VISIBLE else GONE
            binding.userName.visibility = VISIBLE
            binding.userName.setOnClickListener(ReviewClickListener(1, this))
            binding.userName.text = user.userName
            binding.content.setMargins(top = resources.getDimensionPixelOffset(R.dimen.ugc_details_spacing))
        }

        if (value?.createdAt == null) {
            binding.date.visibility = GONE
        } else {
            binding.date.visibility = VISIBLE
            binding.date.text = value.createdAt.formatDate()
        }

        // Both null and blank titles, such as "  ", hide the title view.
        if(value?.title.isNullOrBlank()){
            binding.title.visibility = GONE
        }else{
            binding.title.visibility = VISIBLE
            binding.title.text =  value?.title
        }
        binding.content.text = value?.content

        // The line limit depends on inRecyclerView, so it is set now only when attached;
        // otherwise it waits for the first attach.
        if (ViewCompat.isAttachedToWindow(this)) {
            // Inside a RecyclerView the text is clipped to 4 lines; elsewhere Int.MAX_VALUE leaves
            // it in effect unlimited.
            binding.content.maxLines = if (inRecyclerView) 4 else Int.MAX_VALUE
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    removeOnAttachStateChangeListener(this)
                    binding.content.maxLines = if (inRecyclerView) 4 else Int.MAX_VALUE
                }

                override fun onViewDetachedFromWindow(view: View) {
                }
            })
        }

        // After the next layout, a truncated note opens its full text on click
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                // Removed at once, so only the first layout after this assignment decides whether
                // the card is clickable.
                view.removeOnLayoutChangeListener(this)
                this@NoteView.setOnClickListener(
                       if (binding.content.isEllipsized) {
                           binding.content.text = binding.content.layout.text
                           binding.viewFullButton.visibility = VISIBLE
                            NoteClickListener(this@NoteView, value)
                        } else {
                            binding.viewFullButton.visibility = GONE
                           null
                        }
                )
                binding.content.setTextIsSelectable(true)
                // True only when the content was not truncated, because the null listener above
                // leaves none; links are added only in that case.
                if (!hasOnClickListeners()) {
                    binding.content.linkifyAll()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun notesViewModelOf(view: NoteView) = view.notesViewModel
    }
}
