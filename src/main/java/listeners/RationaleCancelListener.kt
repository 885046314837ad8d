package listeners

import android.content.DialogInterface
import com.selvitix.utils2.Logger2

/**
 * The location rationale was dismissed: nothing is requested now, and the next request shows it
 * again.
 */
class RationaleCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) = Logger2.log('d', "Location rationale dismissed")
}
