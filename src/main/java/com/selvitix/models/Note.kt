/*
 * Holds a campground note that can be shown as an AnswerItem, with Gson field names mapped through
 * SerializedName and a DiffCallback for RecyclerView lists. The author's avatar, name, id and
 * subscriber flag are all read through the optional user. A secondary constructor builds a note
 * from only a campground id and its text.
 */
package com.selvitix.models

import androidx.recyclerview.widget.DiffUtil
import app.campground.AnswerItem
import com.selvitix.domain.ModerationStatus
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

data class Note(
    val id: Long,
    @SerializedName("campground_id")
    private val campgroundId: Long,
    val title: String?,
    override val content: String,
    override val status: ModerationStatus,
    @SerializedName("created_at")
    override val createdAt: ZonedDateTime?,
    @SerializedName("updated_at")
    private val updatedAt: ZonedDateTime?,
    val user: User?
) : AnswerItem {

    class DiffCallback : DiffUtil.ItemCallback<Note>() {
        override fun areItemsTheSame(oldItem: Note, newItem: Note): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Note, newItem: Note): Boolean {
            // This compares references, not fields, so a new Note instance with the same id always
            // counts as changed and is rebound, even when its data is equal.
            return oldItem === newItem
        }
    }

    override val avatar: Avatar?
        get() = user?.avatar

    override val userName: String?
        get() = user?.userName

    override val userId: Long?
        get() = user?.id

    /**
     * A missing user counts as not a subscriber, so this is never null.
     */
    override val isUserSubscriber: Boolean
        get() = user?.isSubscriber ?: false

    /**
     * Fills in id 0, no title, no timestamps, no user and PUBLISHED status, so every
     * author-derived property of such a note reads null, or false for the subscriber flag.
     */
    constructor(
        campgroundId: Long,
        content: String
    ) : this(
        id = 0,
        campgroundId = campgroundId,
        title = null,
        content = content,
        status = ModerationStatus.PUBLISHED,
        createdAt = null,
        updatedAt = null,
        user = null
    )
}
