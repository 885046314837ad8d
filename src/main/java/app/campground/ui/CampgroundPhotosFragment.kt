/*
 * Gallery of campground photos that shares PhotosViewModel with its activity and shows each photo
 * with fragment_photo_campground. On start it clears the action bar title. While the view exists,
 * isLoading sets the toolbar icon: true shows a back arrow and false shows a close icon.
 */
package app.campground.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import app.selvitix.tasks.PhotosViewModel
import com.selvitix.android.R

class CampgroundPhotosFragment : GalleryFragment(R.layout.fragment_campground_photos) {

    override val viewModel: PhotosViewModel by activityViewModels()

    override val layoutId: Int = R.layout.fragment_photo_campground

    private companion object {
        const val FLAG_DEFAULT = 0
    }

    override fun onStart() {
        // This runs on every start, so a title set elsewhere is cleared again.
        super.onStart()
        (activity as AppCompatActivity).let { activity ->
            activity.supportActionBar?.title = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mode FLAG_DEFAULT (0) makes SwitchingObserver pass each value straight to the lambda.
        viewModel.isLoading.observe(
            viewLifecycleOwner,
            SwitchingObserver(
                mode = FLAG_DEFAULT,
                target = { showGrid: Any? ->
                    (showGrid as Boolean).let {
                        toolbar.navigationIcon = resources.getDrawable(
                            if (it) {
                                R.drawable.ic_arrow_back_24
                            } else {
                                R.drawable.ic_close_24
                            },
                            context?.theme,
                        )
                    }
                },
            ),
        )
    }
}
