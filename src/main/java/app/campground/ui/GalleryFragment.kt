/*
 * Base for photo gallery screens that show one paged photo list in two ways, as a grid
 * RecyclerView and as a ViewPager2 carousel. A single PhotoAdapter receives the view model's
 * PagingData and backs the grid. Once a refresh yields items, PhotoPagerAdapter wraps that adapter
 * so the carousel pages through the same items as CampgroundPhotoFragment pages. The view model's
 * isLoading value switches modes from the menu, and selectedPhoto moves the carousel. The back
 * callback restores previousGridState before letting back leave the screen.
 */
package app.campground.ui

import android.os.Bundle
import android.util.LruCache
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.selvitix.tasks.PhotosViewModel
import app.map.PhotoAdapter
import com.selvitix.android.R
import com.selvitix.models.Photo
import com.selvitix.utils2.Logger2
import kotlinx.coroutines.launch

abstract class GalleryFragment: SettingsBaseFragment, MenuProvider {
	/**
	 * Back compares this with isLoading, and while the two differ, back restores this value
	 * instead of leaving.
	 */
	var previousGridState: Boolean? = null

	constructor(layoutId: Int): super(layoutId)

	abstract val viewModel: PhotosViewModel
	abstract val layoutId: Int

	/**
	 * Views are looked up lazily from the current view. onDestroyView replaces these lazies so
	 * that a later view does not get old references.
	 */
	private var carouselLazy = lazy<ViewPager2> { requireView().findViewById<ViewPager2>(R.id.carousel) }
	val carousel get() = carouselLazy.value

	private var gridLazy = lazy { requireView().findViewById<RecyclerView>(R.id.grid) }
	val grid get() = gridLazy.value

	private var toolbarLazy = lazy { requireView().findViewById<Toolbar>(R.id.toolbar) }
	val toolbar get() = toolbarLazy.value

	override fun onStart() {
		super.onStart()
		(activity as AppCompatActivity).setSupportActionBar(toolbarLazy.value)
	}

	override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menu.clear()
		menuInflater.inflate(R.menu.photo_gallery, menu)
	}

	override fun onPrepareMenu(menu: Menu) {
		// When isLoading is true, the grid item is hidden and the up indicator is a back arrow.
		// When it is false or null, the grid item shows and the indicator is a close icon.
		val carouselState = viewModel.isLoading.value == true
		menu.findItem(R.id.grid)?.isVisible = !carouselState
		val actionBar = (activity as AppCompatActivity).supportActionBar ?: return
		actionBar.setHomeAsUpIndicator(if (!carouselState) R.drawable.ic_close_24 else R.drawable.ic_arrow_back_24)
	}

	override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		return when (menuItem.itemId) {
			R.id.grid -> {
				viewModel.isLoading.setValue(java.lang.Boolean.TRUE)
				true
			}

			else -> false
		}
	}

	companion object {
		@JvmField
		val photoCache = LruCache<Long, Photo>(8)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		activity?.addMenuProvider(this, viewLifecycleOwner)

		val photoAdapter = PhotoAdapter(this)
		photoAdapter.addLoadStateListener { loadState ->
			if (loadState.refresh is LoadState.NotLoading) {
				if (photoAdapter.getItemCount() > 0) {
					// The pager adapter is created on the first refresh that has items, and later
					// refreshes keep it.
					carousel.adapter = carousel.adapter ?: PhotoPagerAdapter(photoAdapter, this)
					// setAdapter resets the current item to 0 after the adapter has selected the photo.
					carousel.setCurrentItem(viewModel.selectedPhoto.value?.index ?: 0, false)
				}
			}
		}
		grid.adapter = photoAdapter

		view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
			// This runs once, on the first layout, when the view has a real width. For example,
			// 1080 px over a 300 px small item width gives 3 columns, and a view narrower than one
			// item still gets 1 column.
			override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
				view.removeOnLayoutChangeListener(this)
				val manager = grid.layoutManager as? GridLayoutManager ?: return
				val smallestWidth = resources.getDimensionPixelSize(R.dimen.photo_grid_item_width_small)
				val columns = view.width / smallestWidth
				manager.spanCount = if (columns < 1) 1 else columns
			}
		})

		// Both dividers use the same drawable, one along each axis. If the drawable is missing,
		// the grid gets no dividers.
		val drawable = ResourcesCompat.getDrawable(resources, R.drawable.divider_thumbnail, context?.theme)
		if (drawable != null) {
			val horizontalDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
			horizontalDecoration.setDrawable(drawable)
			grid.addItemDecoration(horizontalDecoration)
			val verticalDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
			verticalDecoration.setDrawable(drawable)
			grid.addItemDecoration(verticalDecoration)
		}

		activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
		// The callback is re-enabled for each new view because it disables itself when it passes
		// back on.
		backCallback.isEnabled = true

		viewModel.photoPages?.observe(viewLifecycleOwner) { value ->
			viewLifecycleOwner.lifecycleScope.launch {
				loadPhotos(this@GalleryFragment, value)
			}
		}
		viewModel.isLoading.observe(viewLifecycleOwner, selectionObserver)
	}

	private val selectionObserver = StateObserver(1, this)
	private val backCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			Logger2.log('d')
			if (viewModel.isLoading.getValue() != previousGridState) {
				viewModel.isLoading.setValue(previousGridState)
			}
			else {
				// The callback is disabled before re-dispatching so the dispatcher skips it and
				// the next handler or the activity takes the back press.
				isEnabled = false
				activity?.onBackPressedDispatcher?.onBackPressed()
			}
		}
	}

	private suspend fun loadPhotos(fragment: GalleryFragment, photos: PagingData<Photo>) {
		(fragment.grid.adapter as PhotoAdapter).submitData(photos)
	}

	override fun onDestroyView() {
		carousel.adapter = null
		grid.adapter = null
		super.onDestroyView()
		carouselLazy = lazy<ViewPager2> { requireView().findViewById<ViewPager2>(R.id.carousel) }
		gridLazy = lazy { requireView().findViewById<RecyclerView>(R.id.grid) }
		toolbarLazy = lazy { requireView().findViewById<Toolbar>(R.id.toolbar) }
	}

	/**
	 * Pages the carousel over the grid's PhotoAdapter, with the same count and positions.
	 */
	class PhotoPagerAdapter(val sourceAdapter: PhotoAdapter, private val gallery: GalleryFragment): FragmentStateAdapter(gallery) {
		override fun getItemCount(): Int {
			return sourceAdapter.getItemCount()
		}

		override fun createFragment(position: Int): Fragment {
			val resources = gallery.getResources()
			val fragment = CampgroundPhotoFragment()
			// Swiping is turned off while the page is zoomed, and the page fragment itself is the
			// lifecycle owner.
			fragment.zoomedState.observe(fragment) { value ->
				gallery.carousel.isUserInputEnabled = !value
			}

			// peek reads the loaded item without triggering paging loads. A null photo or id
			// leaves the page with no arguments.
			val photo = sourceAdapter.peek(position)
			photo?.index = position
			photo?.id?.let { id ->
				photoCache.put(id, photo)

				val args = bundleOf(
					resources.getString(R.string.arg_layout_id) to gallery.layoutId,
					resources.getString(R.string.arg_photo_object) to photo,
				)
				fragment.arguments = args
			}

			return fragment
		}

		override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
			super.onAttachedToRecyclerView(recyclerView)
			Logger2.log('v')
			// selectedPhoto moves the carousel, and a missing index means page 0.
			gallery.carousel.registerOnPageChangeCallback(pageChangeCallback)
			gallery.viewModel.selectedPhoto.observe(gallery.viewLifecycleOwner) { value ->
				Logger2.log('d', "selecting photo # " + value?.index)
				gallery.carousel.setCurrentItem(value?.index ?: 0, false)
			}
		}

		private val pageChangeCallback = GalleryPageChangeCallback(gallery, this)
	}
}
