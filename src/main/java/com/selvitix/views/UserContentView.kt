/*
 * Renders one AnswerItem (a question, answer, note or other item) as avatar, pro flag, user name,
 * dated content and, where allowed, linked text. Setting source resets the content to visible and
 * normal weight, then applies per-type date text and styling. Questions are linkified only outside
 * a RecyclerView. When the view is not yet attached, that check is put off to AttachStateListener,
 * which removes itself on its first attach.
 */
package com.selvitix.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvitix.android.R
import com.selvitix.models.Answer
import com.selvitix.models.Note
import com.selvitix.models.Question
import app.campground.AnswerItem
import app.campground.formatDate
import app.binding.ViewInquiryBinding
import ui.inRecyclerView
import ui.linkifyAll
import app.listeners2.UserContentClickListener

class UserContentView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    var source: AnswerItem? = null
        set(value) {
            field = value
            // A null source leaves whatever the previous item displayed.
            if (value == null) return
            with(binding) {
                avatar.loadAvatar(value.userAvatar?.thumbnail, value.userId)
                proFlag.visibility = if (value.userIsSubscriber) View.VISIBLE else View.GONE
                userName.setOnClickListener(UserContentClickListener(this@UserContentView))
                userName.text = value.action
                content.text = value.content
                content.visibility = View.VISIBLE
                // Resets bold left over from an earlier Question, since the view may be bound
                // again.
                content.setTypeface(Typeface.create(content.typeface, Typeface.NORMAL))
                when (value) {
                    is Question -> {
                        date.text = resources.getString(
                            R.string.question_date,
                            value.createdAt.formatDate()
                        )
                        content.setTypeface(content.typeface, Typeface.BOLD)
                        // Not yet attached, so the RecyclerView check is deferred until attach.
                        if (!isAttachedToWindow) {
                            addOnAttachStateChangeListener(
                                AttachStateListener(this@UserContentView, this@UserContentView)
                            )
                        } else if (!this@UserContentView.inRecyclerView)
                            content.linkifyAll()
                    }
                    is Answer -> {
                        date.text = resources.getString(
                            R.string.answer_date,
                            value.createdAt.formatDate()
                        )
                        // Answers are linkified wherever the view sits.
                        content.linkifyAll()
                    }
                    is Note -> date.text = value.createdAt.formatDate()
                    else -> {
                        date.text = value.createdAt.formatDate()
                        // Items of other types show only the date.
                        content.visibility = View.GONE
                    }
                }
            }
        }

    /**
     * Inflated at construction, before any source can be set.
     */
    val binding = ViewInquiryBinding.inflate(LayoutInflater.from(context), this)

    internal class AttachStateListener(
        private val view: View,
        private val userContentView: UserContentView
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // One-shot: it unregisters itself before linkifying, so later attaches do nothing.
            view.removeOnAttachStateChangeListener(this)
            if (!userContentView.inRecyclerView) {
                userContentView.binding.content.linkifyAll()
            }
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }
}
