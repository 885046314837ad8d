/*
 * Models a campground question with Gson-mapped fields and exposes it as an AnswerItem. The
 * author's avatar, name and subscriber flag are stored directly on the question rather than in a
 * nested user. DiffCallback matches questions by id. A mutable answers holder, null until it is
 * assigned, carries the UI state of the question's loaded answers.
 */
package com.selvitix.models

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import app.campground.AnswerItem
import com.selvitix.domain.ModerationStatus
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime
import com.selvitix.utils2.UiState

data class Question(
    val id: Long,
    @SerializedName("campground_id")
    private val campgroundId: Long,
    @SerializedName("user_id")
    override val userId: Long,
    private val slug: String,
    override val content: String,
    override val status: ModerationStatus,
    @SerializedName("created_at")
    override val createdAt: ZonedDateTime,
    @SerializedName("updated_at")
    private val updatedAt: ZonedDateTime,
    @SerializedName("upvote_count")
    private val upvoteCount: Int,
    @SerializedName("answers_count")
    val answersCount: Int,
    @SerializedName("avatar")
    override val userAvatar: Avatar,
    @SerializedName("username")
    override val userName: String,
    @SerializedName("user_is_subscriber")
    override val userIsSubscriber: Boolean
) : AnswerItem {

    class DiffCallback : DiffUtil.ItemCallback<Question>() {
        override fun areItemsTheSame(oldItem: Question, newItem: Question): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Question, newItem: Question): Boolean {
            // Reference equality means a reloaded question with identical fields still counts as
            // changed.
            return oldItem === newItem
        }
    }

    override val avatar: Avatar?
        get() = userAvatar

    override val isUserSubscriber: Boolean
        get() = userIsSubscriber

    /**
     * It is declared outside the constructor, so it is left out of equals, hashCode and copy, and
     * it stays null until it is set.
     */
    var answers: MutableLiveData<UiState<List<Answer>>>? = null
}
