/*
 * Turns one CampgroundDetails into four icon-and-label rows. Each subclass pairs a fixed drawable
 * with a status that is worked out from the details on every read, and labelRes maps that status
 * to a string. All four share the status set, but Hookups never yields UNKNOWN and the other three
 * never yield PARTIAL, so each label mapping folds its unused case into else.
 */
package app.campground

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails

sealed class AmenityItem(
    @DrawableRes val iconRes: Int
) {
    enum class AmenityStatus {
        YES, PARTIAL, NO, UNKNOWN
    }

    /**
     * Every subclass computes this in a getter, so it follows the current details and is never
     * stored.
     */
    abstract val status: AmenityStatus

    @get:StringRes abstract val labelRes: Int

    data class TentsAmenity(val details: CampgroundDetails) : AmenityItem(R.drawable.ic_tent_24) {
        override val status: AmenityStatus
            get() = when {
                // noTents is checked first, so it wins over the tents text; after that, only "yes"
                // in any letter case, such as "Yes", gives YES.
                details.noTents -> AmenityStatus.NO
                details.tents.equals("yes", ignoreCase = true) -> AmenityStatus.YES
                else -> AmenityStatus.UNKNOWN
            }
        override val labelRes: Int get() = when (status) {
            AmenityStatus.YES -> R.string.tents_yes
            AmenityStatus.NO -> R.string.tents_no
            else -> R.string.tents_unknown
        }

        override fun toString(): String = "Tents(details=$details)"
    }

    data class BigRigsAmenity(val details: CampgroundDetails) : AmenityItem(R.drawable.ic_bigrig_24) {
        override val status: AmenityStatus
            get() = when {
                details.bigRig -> AmenityStatus.YES
                // NO needs smallRvs true with bigRig false; with both false the status is UNKNOWN.
                !details.bigRig && details.smallRvs -> AmenityStatus.NO
                else -> AmenityStatus.UNKNOWN
            }
        override val labelRes: Int get() = when (status) {
            AmenityStatus.YES -> R.string.big_rigs_yes
            AmenityStatus.NO -> R.string.big_rigs_no
            else -> R.string.big_rigs_unknown
        }

        override fun toString(): String = "BigRigs(details=$details)"
    }

    data class HookupsAmenity(val details: CampgroundDetails) : AmenityItem(R.drawable.ic_hookups_24) {
        private inline val hasAnyPower: Boolean get() = details.electric || details.amp30 || details.amp50
        override val status: AmenityStatus
            get() = when {
                // Example: water and sewer with only amp30 set gives YES, and water alone gives
                // PARTIAL, since NO needs all three groups missing.
                details.water && details.sewer && hasAnyPower -> AmenityStatus.YES
                !details.water && !details.sewer && !hasAnyPower -> AmenityStatus.NO
                else -> AmenityStatus.PARTIAL
            }
        override val labelRes: Int get() = when (status) {
            AmenityStatus.YES -> R.string.hookups_yes
            AmenityStatus.NO -> R.string.hookups_no
            else -> R.string.hookups_partial
        }

        override fun toString(): String = "Hookups(details=$details)"
    }

    data class CellularAmenity(val details: CampgroundDetails) : AmenityItem(R.drawable.ic_cell_24) {
        /**
         * Takes the largest non-null signal across the nine carrier readings. All null gives
         * UNKNOWN, a maximum of 0 gives NO, and any other maximum gives YES; for example, null, 0
         * and 3 give a maximum of 3 and YES.
         */
        override val status: AmenityStatus
            get() = arrayOf(details.verizonAverage3gSignal,
                details.verizonAverage4gSignal,
                details.verizonAverage5gSignal,
                details.attAverage3gSignal,
                details.attAverage4gSignal,
                details.attAverage5gSignal,
                details.tmobileAverage3gSignal,
                details.tmobileAverage4gSignal,
                details.tmobileAverage5gSignal
            ).filterNotNull().maxOrNull().let { maxValue -> when {
                maxValue == null -> AmenityStatus.UNKNOWN
                maxValue == 0 -> AmenityStatus.NO
                else -> AmenityStatus.YES
            } }
        override val labelRes: Int get() = when (status) {
            AmenityStatus.YES -> R.string.cellular_yes
            AmenityStatus.NO -> R.string.cellular_no
            else -> R.string.cellular_unknown
        }

        override fun toString(): String = "Cellular(details=$details)"
    }
}
