/*
 * Dispatches a dialog button click by an integer type. Type 0 casts obj to UpsellFragment and
 * opens the support URL from its activity. Every other type passes obj, the dialog and the button
 * index on to AttributionDialogManagerImpl.c.
 */
package app.ui.user

import android.content.DialogInterface
import com.selvitix.android.R
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.utils2.ExternalLinkHelper
import com.mapbox.maps.plugin.attribution.AttributionDialogManagerImpl

internal class DialogClickListener(private val type: Int, private val obj: Any) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                (obj as UpsellFragment).apply {
                    requireActivity().apply {
                        ExternalLinkHelper.openUrl(this, R.string.url_support)
                    }
                }
            }
            else -> {
                AttributionDialogManagerImpl.c(obj as AttributionDialogManagerImpl, di, which)
            }
        }
    }
}
