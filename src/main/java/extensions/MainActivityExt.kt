package extensions

import androidx.fragment.app.Fragment
import com.selvitix.activities.MainActivity

/** The hosting MainActivity, or null when the fragment is detached or hosted elsewhere. */
fun Fragment.mainActivity(): MainActivity? = activity as? MainActivity
