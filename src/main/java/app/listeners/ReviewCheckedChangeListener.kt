package app.listeners

import android.widget.CompoundButton
import com.selvitix.fragments.ugc.AddReviewDetailsFragment

class ReviewCheckedChangeListener(
    val fragment: AddReviewDetailsFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean): Unit =
        with(fragment) {
            // With no submission in progress, the change is dropped. "No" checked stores false.
            viewModel.submission?.stayAgain = isChecked == (buttonView == binding.yes)
        }

}
