/*
 * Carries a campground photo with its URLs and an optional list position, and is written to and
 * read from a Parcel by hand so it can be passed as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Each nullable number is
 * preceded by a 0 or 1 presence flag. DiffCallback matches photos by id and compares their
 * contents with data-class equality.
 */
package com.selvitix.models

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.selvitix.domain.PhotoUrls
import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

data class Photo(
    val id: Long? = null,
    @SerializedName("campground_id")
    val campgroundId: Long,
    @SerializedName("created_at")
    private val createdAt: ZonedDateTime? = null,
    @SerializedName("user_id")
    private val userId: Long? = null,
    val title: String? = null,
    @SerializedName("file_urls")
    val fileUrls: PhotoUrls,
    var totalCount: Int? = null,
    var index: Int? = null
) : Parcelable {

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // A 0 flag marks a null id. Otherwise 1 is followed by the value, and the reader checks
        // the flag before it calls readLong.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeLong(campgroundId)
        // The ZonedDateTime is written as a Serializable, including when it is null, and it is
        // cast back on read.
        out.writeSerializable(createdAt)
        if (userId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(userId)
        }
        out.writeString(title)
        // fileUrls is non-null, and the reader asserts this with !! after readParcelable.
        out.writeParcelable(fileUrls, flags)
        if (totalCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // totalCount is a mutable property, so the compiler cannot smart-cast it after the
            // null check, and !! unwraps it instead.
            out.writeInt(totalCount!!)
        }
        if (index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(index!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class DiffCallback : DiffUtil.ItemCallback<Photo>() {
        override fun areItemsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Contents count as the same only when every property matches, so a changed title, URLs
         * or index triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: Photo, newItem: Photo): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * This reads fields in the order writeToParcel wrote them. For example, a photo with id 5 and
     * a null index reads flag 1, then 5, and so on, and ends with flag 0, which gives a null
     * index.
     */
    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readLong(),
                parcel.readSerializable() as ZonedDateTime?,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                parcel.readParcelable(PhotoUrls::class.java.classLoader)!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
