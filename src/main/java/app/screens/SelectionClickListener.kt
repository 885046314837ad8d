/*
 * Dialog item handler that stores the tapped item's index in a shared IntRef, which
 * EnvironmentClickListener reads when the dialog is confirmed.
 */
package app.screens

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class SelectionClickListener(val selectedIndex: Ref.IntRef) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The index is only recorded; nothing is applied until confirmation.
        selectedIndex.element = which
    }
}
