package app.campground.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.selvitix.android.R

/**
 * For mode 0, target must be a CellularFragment; for any other mode, it must be a FragmentActivity.
 * A wrong type throws ClassCastException on click.
 */
class ReviewOrSettingsClickListener(val mode: Int, val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val fragment = target as CellularFragment
                fragment.reviewsViewModel.loadReviews(fragment.campgroundDetails)
            }

            else -> {
                val activity = target as FragmentActivity

                // opens the system settings page of this app
                val intent = Intent()
                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", activity.packageName, null))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // If no activity handles this intent, a long toast is shown instead of crashing.
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.settings_na, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
