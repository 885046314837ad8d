/*
 * Sort options, each with a string label and a key. toString returns the key, e.g. "star_rating",
 * while parceling writes the constant name and reads it back with valueOf.
 */
package app.campground

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.selvitix.android.R

enum class SortOrder(@StringRes val labelRes: Int, private val sortKey: String) : Parcelable {
    Distance(R.string.sort_distance, "distance"),
    /**
     * A labelRes of 0 means there is no string resource, as with Error.
     */
    Relevance(0, "score"),
    ReviewCount(R.string.sort_reviews, "reviews_count"),
    StarRating(R.string.sort_rating, "star_rating"),
    Error(0, "error");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    override fun toString() = sortKey

    companion object CREATOR : Parcelable.Creator<SortOrder> {
        /**
         * A null string fails on !!, and a name that matches no constant makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): SortOrder = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<SortOrder?> = arrayOfNulls(size)
    }
}
