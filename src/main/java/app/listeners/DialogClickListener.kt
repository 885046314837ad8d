package app.listeners

import android.content.DialogInterface
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddReviewDetailsFragment
import com.google.android.gms.internal.ads.uo0
import com.mapbox.maps.plugin.attribution.AttributionDialogManagerImpl

class DialogClickListener(
    val type: Int,
    val target: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Type 0 belongs to the review details dialog; every other type passes the original arguments
     * on to the attribution dialog manager.
     */
    override fun onClick(dialog: DialogInterface, which: Int): Unit = when (type) {
        0    -> with(target as AddReviewDetailsFragment) {
            androidx.activity.r_2.w(uo0.q(this), R.id.action_reviewDetailsFragment_to_navAddPhotos, null)
            dialog.dismiss()
        }
        else -> AttributionDialogManagerImpl.b(target as AttributionDialogManagerImpl, dialog, which)
    }

}
