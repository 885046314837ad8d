/*
 * Opens the support URL from the upsell fragment's activity, whichever dialog button is pressed.
 * requireActivity throws if the fragment is no longer attached.
 */
package app.ui.user

import android.content.DialogInterface
import com.selvitix.android.R
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.utils2.ExternalLinkHelper

internal class SupportDialogClickListener(
    private val fragment: UpsellFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        fragment.requireActivity().apply {
            ExternalLinkHelper.openUrl(this, R.string.url_support)
        }
    }
}
