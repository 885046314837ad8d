/*
 * Holds two optional strings, original and thumbnail, and makes the pair Parcelable by hand, with
 * writeToParcel and CREATOR sharing one field order.
 */
package com.selvitix.models

import android.os.Parcel
import android.os.Parcelable

data class Avatar(
    val original: String? = null,
    val thumbnail: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar {
            // Reads must follow the write order in writeToParcel, or original and thumbnail would
            // swap.
            return Avatar(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Avatar?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero reports no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(original)
        out.writeString(thumbnail)
    }
}
