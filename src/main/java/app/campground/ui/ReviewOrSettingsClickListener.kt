package app.campground.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.selvitix.android.R

/**
 * For why 0, obs must be a CellularFragment; for any other why, it must be a FragmentActivity. A
 * wrong type throws ClassCastException on click.
 */
class ReviewOrSettingsClickListener(val why: Int, val obs: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (why) {
            0 -> {
                val u = obs as CellularFragment
                u.reviewsViewModel.loadReviews(u.campgroundDetails)
            }

            else -> {
                val obs = obs as FragmentActivity

                // opens the system settings page of this app
                val intent = Intent()
                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", obs.packageName, null))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // If no activity handles this intent, a long toast is shown instead of crashing.
                try {
                    obs.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(obs, R.string.settings_na, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
