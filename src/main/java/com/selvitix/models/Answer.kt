/*
 * Holds one answer to a question, read from JSON whose snake_case keys map through
 * @SerializedName, and exposes it to shared code as an AnswerItem.
 */
package com.selvitix.models

import com.selvitix.domain.ModerationStatus
import com.google.gson.annotations.SerializedName
import app.campground.AnswerItem
import java.time.ZonedDateTime

/**
 * Only id, questionId and updatedAt lie outside AnswerItem; every other property overrides a
 * member of that interface.
 */
data class Answer(
    var id: Long,
    @SerializedName("question_id") var questionId: Long,
    @SerializedName("user_id") override var userId: Long,
    override var content: String,
    override var status: ModerationStatus,
    @SerializedName("created_at") override var createdAt: ZonedDateTime,
    @SerializedName("updated_at") var updatedAt: ZonedDateTime,
    @SerializedName("avatar") override var avatar: Avatar,
    @SerializedName("username") override var userName: String,
    @SerializedName("user_is_subscriber") override var userIsSubscriber: Boolean
) : AnswerItem
