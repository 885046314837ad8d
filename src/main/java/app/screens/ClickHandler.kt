/*
 * Handles a view click according to the type fixed at construction, casting context to what that
 * type expects: 0 opens the device location settings from a SearchMapFragment, 1 navigates from a
 * UserReviewsFragment to review detail, and any other value hands the click to CompassViewImpl.b;
 * a context of the wrong kind makes the cast throw.
 */
package app.screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController


import com.selvitix.android.R
import com.selvitix.android.R.id as ViewIds
import com.selvitix.fragments.search.SearchMapFragment
import com.selvitix.fragments.ugc.UserReviewsFragment
import com.mapbox.maps.plugin.compass.CompassViewImpl

class ClickHandler(
    val type: Int,
    val context: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            0 -> {
                val fragment = context as SearchMapFragment

                // When no activity handles the location settings action, a long settings_na toast
                // is shown instead.
                try {
                    val intent = Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS
                    )
                    fragment.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.requireContext(),
                        R.string.settings_na,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            1 -> {
                val fragment = context as UserReviewsFragment

                val nav = fragment.findNavController()

                // Whatever the clicked view's tag holds is passed as the argument keyed by the
                // arg_review_object string.
                val bundle = bundleOf(fragment.getString(R.string.arg_review_object) to v.tag)

                nav.navigate(ViewIds.action_userReviewsFragment_to_ReviewDetailFragment, bundle)
            }

            else -> {
                CompassViewImpl.b(
                    context as CompassViewImpl,
                    v
                )
            }
        }
    }
}
