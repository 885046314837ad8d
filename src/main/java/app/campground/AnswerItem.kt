package app.campground

import app.paging.ModeratedPagingSource
import com.selvitix.domain.ModerationStatus
import com.selvitix.models.Avatar
import java.time.ZonedDateTime

/**
 * One piece of user content (note, question, answer) with its author.
 */
interface AnswerItem : ModeratedPagingSource.Moderated {
    val userId: Long?
    val userName: String?
    val avatar: Avatar?
    val createdAt: ZonedDateTime?
    override val status: ModerationStatus
    val content: String? get() = null
    val answerId: String? get() = null
    val isSubscriber: Boolean get() = false
    val isUserSubscriber: Boolean get() = isSubscriber
    val userIsSubscriber: Boolean get() = isUserSubscriber
    val userAvatar: Avatar? get() = avatar
    /** The line naming the author. */
    val action: String? get() = userName
}
