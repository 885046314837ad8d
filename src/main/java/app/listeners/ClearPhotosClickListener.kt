/*
 * Dialog button handler that clears the photos view model's list, removes the navigation fragment
 * from the activity, then dismisses the dialog.
 */
package app.listeners

import android.content.DialogInterface
import androidx.lifecycle.MutableLiveData
import com.selvitix.fragments.ugc.AddPhotosFragment
import com.selvitix.models.PhotoSubmission
import app.maintenance.NavDescriptorFragment

class ClearPhotosClickListener(
    val fragment: AddPhotosFragment,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int): Unit = with(fragment) {
        (photosViewModel.photos as MutableLiveData<List<PhotoSubmission>>).value = emptyList()
        NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
        dialog.dismiss()
    }

}
