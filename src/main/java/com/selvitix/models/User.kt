/*
 * Holds a signed-in account as parsed from JSON and passed between Android components as a
 * Parcelable. Device-only state lives in LocalData, kept in a transient backing field and reached
 * through localData, which creates it when absent. asSubscriber builds a subscriber copy that
 * shares the same LocalData object.
 */
package com.selvitix.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.selvitix.domain.MapLayer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import network.auth.ApiClient
import java.time.ZonedDateTime
import java.util.ArrayList

@Parcelize
data class User(
    val id: Long,
    val email: String,

    @SerializedName("username")
    val userName: String,

    @SerializedName("created_at")
    val createdAt: ZonedDateTime,

    val avatar: Avatar?,

    @SerializedName("instagram_username")
    val instagramUsername: String?,

    @SerializedName("roadpass_id")
    val roadpassId: String?,

    val token: String?,

    @SerializedName("primary_vehicle")
    val primaryVehicle: String?,

    @SerializedName("secondary_vehicle")
    val secondaryVehicle: String?,

    @SerializedName("review_ids")
    val reviewIds: ArrayList<Long>,

    @SerializedName("photo_ids")
    val photoIds: ArrayList<Long>,

    @SerializedName("member_until")
    val memberUntil: ZonedDateTime?,

    @SerializedName("subscriber")
    val isSubscriber: Boolean,

    @Transient
    private var _localData: LocalData? = null
) : Parcelable {

    // Created on first access when absent.
    @IgnoredOnParcel
    var localData: LocalData
        get() {
            // Writing the new instance back means later reads return that same object, so changes
            // to its var fields stay on this User.
            val tmp = _localData ?: LocalData()
            _localData = tmp
            return tmp
        }
        set(value) {
            _localData = value
        }

    /** What the account unlocks on the map. The API sends no layer defaults, so none is preselected. */
    val permissions: Permissions get() = Permissions(emptySet())

    /**
     * Carries only the layer set; permissions builds a fresh one with an empty set on every read.
     */
    class Permissions(val defaultLayers: Set<MapLayer>)

    // Equality is by identity; hashCode stays structural.
    override fun equals(other: Any?): Boolean {
        // Calls Any.equals, so two Users with identical fields are unequal unless they are the
        // same object; a copy from asSubscriber never equals its input.
        return super.equals(other)
    }

    /**
     * Mutable per-device flags and timestamps, changed in place rather than through copies.
     */
    @Parcelize
    data class LocalData(
        var smokeDisclaimerWasShown: Boolean = false,
        var lastFavoritesRefresh: Long = 0L,
        var forceConnectDismissedUntil: Long = 0L,
        var environmentLoggedInto: ApiClient.Environment? = null,
    ) : Parcelable {
        fun markSmokeDisclaimerShown() {
            smokeDisclaimerWasShown = true
        }
    }

    companion object {
        @JvmStatic
        fun asSubscriber(user: User): User {
            return with (user) {
                // Lists and _localData are passed by reference, so copy and original share them;
                // if _localData is still null, each later creates its own LocalData on first
                // access.
                User(
                    id = id,
                    email = email,
                    userName = userName,
                    createdAt = createdAt,
                    avatar = avatar,
                    instagramUsername = instagramUsername,
                    roadpassId = roadpassId,
                    token = token,
                    primaryVehicle = primaryVehicle,
                    secondaryVehicle = secondaryVehicle,
                    reviewIds = reviewIds,
                    photoIds = photoIds,
                    memberUntil = memberUntil,
                    isSubscriber = true,
                    _localData = _localData
                )
            }
        }
    }
}
