/*
 * On each page selection, takes the photo at that position from the source adapter, stores the
 * position in it and publishes it as the selected photo. A position that gives null is skipped.
 */
package app.campground.ui

import androidx.viewpager2.widget.ViewPager2

/**
 * Makes the carousel's current page the selected photo.
 */
class GalleryPageChangeCallback(
    private val gallery: GalleryFragment,
    private val adapter: GalleryFragment.PhotoPagerAdapter,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        adapter.sourceAdapter.peek(position)?.let {
            it.index = position
            gallery.viewModel.selectedPhoto.value = it
        }
    }
}
