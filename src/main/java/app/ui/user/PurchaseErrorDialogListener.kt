/*
 * Retries after a purchase error when a dialog button is tapped. A verification failure
 * re-verifies the same purchase, while any other error taps the CTA button again. The dialog is
 * then dismissed.
 */
package app.ui.user

import android.content.DialogInterface
import com.selvitix.fragments.user.UpsellFragment
import com.selvitix.viewmodels.PurchaseViewModel

internal class PurchaseErrorDialogListener(
    private val error: Throwable,
    private val fragment: UpsellFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (error is PurchaseViewModel.VerifyFailureException) {
            fragment.purchaseViewModel.verifyPurchase(error.purchase)
        } else {
            fragment.binding.ctaButton.performClick()
        }
        dialogInterface?.dismiss()
    }
}
