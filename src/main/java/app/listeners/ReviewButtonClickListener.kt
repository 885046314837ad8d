package app.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddReviewPriceFragment
import com.google.android.gms.internal.ads.uo0
import db.PasswordToggleDelegate

class ReviewButtonClickListener(
    val type: Int,
    val target: Any?,
) : View.OnClickListener {

    /**
     * Type 0 moves on to the review details step; every other type toggles password visibility on
     * the delegate's editText.
     */
    override fun onClick(view: View): Unit = when (type) {
        0 -> with(target as AddReviewPriceFragment) {
            androidx.activity.r_2.w(uo0.q(this), R.id.action_addReviewPriceFragment_to_addReviewDetailsFragment, null)
        }
        else -> with(target as PasswordToggleDelegate) {
            editText?.let { editor ->
                val selection = editor.selectionEnd
                editor.transformationMethod =
                    if (editor.transformationMethod is PasswordTransformationMethod) null
                    else PasswordTransformationMethod.getInstance()
                // selectionEnd is -1 when there is no selection, so only a valid position is
                // restored.
                if (selection >= 0) editor.setSelection(selection)
                // The icon is refreshed after the switch so it shows the new visibility.
                refreshIconState()
            }
        }
    }

}
