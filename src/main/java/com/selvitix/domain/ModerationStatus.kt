/*
 * Defines review moderation states and which of them are shown, deserialized with DRAFT as the
 * fallback.
 */
package com.selvitix.domain

import com.selvitix.api.SerializedEnumCompanion

enum class ModerationStatus {
    /**
     * Never viewable
     */
    DRAFT,
    /**
     * Always viewable
     */
    PUBLISHED,
    /**
     * Still viewable
     */
    EXCLUDED,
    SPAM;

    /**
     * SPAM and DRAFT are hidden, and only PUBLISHED counts as published.
     */
    val isVisible get() = this == PUBLISHED || this == EXCLUDED

    val isPublished get() = this == PUBLISHED

    companion object : SerializedEnumCompanion<ModerationStatus>(ModerationStatus::valueOf, DRAFT)
}
