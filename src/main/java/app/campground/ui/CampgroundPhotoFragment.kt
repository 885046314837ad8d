/*
 * Shows one campground photo in a zoomable PhotoView, with a caption and an optional button that
 * opens the photo's campground. The Photo comes from the fragment arguments, but the
 * GalleryFragment cache entry with the same id is used instead when there is one. Zoom changes
 * update the public zoomedState and the button's elevation. The button drops to elevation 0 once
 * zoom passes 1.25 or the view is wider than tall. Every view accessor looks up its view through
 * requireView, so it works only while the fragment's view exists.
 */
package app.campground.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.selvitix.utils2.getParcelableCompat
import app.campground.ResultsTab
import app.maintenance.NavDescriptorFragment
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.android.R
import com.selvitix.models.Photo
import com.github.chrisbanes.photoview.PhotoView
import ui.isEllipsized

class CampgroundPhotoFragment : HiltBaseFragment() {

    /**
     * True while the photo is zoomed past its minimum scale; it starts false and only the scale
     * listener updates it.
     */
    val zoomedState = MutableLiveData(false)

    private val photoView: PhotoView
        get() = requireView().findViewById<PhotoView>(R.id.image)

    private val captionView: TextView
        get() = requireView().findViewById<TextView>(R.id.caption)

    /**
     * Nullable because the chosen layout may have no such button.
     */
    private val viewCampgroundButton: Button?
        get() = requireView().findViewById<Button>(R.id.view_campground)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The default layout is used only when there is no arguments bundle.
        val layoutId = arguments?.getInt(getString(R.string.arg_layout_id)) ?: R.layout.fragment_photo_campground
        return inflater.inflate(layoutId, container, false)
    }

    private companion object {

        /**
         * Example: scale 1.5 gives elevation 0; a 1080×1920 view at scale 1.0 gives 1.
         */
        fun updateElevation(fragment: CampgroundPhotoFragment, view: View) {
            fragment.viewCampgroundButton?.elevation =
                if (fragment.photoView_.scale > 1.25f || view.width > view.height) 0f else 1f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments
            ?.getParcelableCompat(Photo::class.java, getString(R.string.arg_photo_object))
            ?.let {
                val photo = GalleryFragment.photoCache[it.id] ?: it

                // Width and height are known only after layout, so the first elevation check waits
                // for it.
                view.doOnLayout {
                    updateElevation(this, view)
                }

                photoView.setOnScaleChangeListener { _, _, _ ->
                    zoomedState.setValue(photoView_.scale > photoView_.minimumScale)
                    updateElevation(this@CampgroundPhotoFragment, view)
                }

                // A missing title becomes empty, the index is shown 1-based (0 shows as 1), and a
                // missing total prints "?"; trim strips leading and trailing whitespace from the
                // result.
                caption.text = String.format(
                    resources.getString(R.string.photo_caption),
                    photo.title ?: "",
                    1 + (photo.index ?: 0),
                    photo.totalCount ?: "?",
                ).trim()

                caption.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removing itself first makes this run only on the first layout.
                        v.removeOnLayoutChangeListener(this)
                        if (caption.isEllipsized) {
                            caption.text = caption.layout.text
                        }
                        caption.setTextIsSelectable(true)
                    }
                })

                // Tries large first, then sq.
                photo.fileUrls.loadInto(
                    photoView,
                    (photo.fileUrls.large ?: photo.fileUrls.sq),
                    true,
                )

                // Opens the photo's campground in the detail sheet.
                viewCampgroundButton?.setOnClickListener {
                    NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
                    // This is the activity-scoped instance, so anything else that gets
                    // CampgroundViewModel from this activity sees the mode change and the loaded
                    // details.
                    ViewModelProvider(requireActivity())[CampgroundViewModel::class.java].run {
                        displayMode.value = ResultsTab.DETAIL
                        loadDetails(photo.campgroundId, null)
                    }
                }
            }
    }

    val caption: TextView get() = captionView

    val photoView_: PhotoView get() = photoView
}
