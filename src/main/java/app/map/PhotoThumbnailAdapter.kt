/*
 * Shows a campground's photos as square thumbnails from PagingData. On construction the adapter
 * observes the campground's photo LiveData through FunctionObserver wrapping PhotosObserver, which
 * submits each new value on the view tree owner's lifecycle scope. If the view is not yet
 * attached, AttachStateListener defers this until the first attach. Size and image path depend on
 * the view's DETAIL or SUMMARY state. Thumbnail clicks go through PhotoClickListener and load-more
 * clicks through ActionClickListener, and both call PhotoHolder.bindCampground to fill the
 * activity-scoped PhotosViewModel.
 */
package app.map

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailItemBinding
import app.campground.BaseCampground
import app.campground.ResultsTab
import com.selvitix.utils2.Logger2
import app.selvitix.tasks.PhotosViewModel
import app.selvitix.tasks.TrackPhotoView
import com.selvitix.android.R
import com.selvitix.models.Photo
import com.selvitix.views.campground.ThumbnailsView
import dagger.hilt.android.internal.managers.ViewComponentManager
import kotlinx.coroutines.launch

class PhotoThumbnailAdapter(
  val thumbnails: ThumbnailsView,
  val campground: BaseCampground
) :
  PagingDataAdapter<Photo, PhotoThumbnailAdapter.PhotoHolder>(Photo.DiffCallback()) {
  private val layoutInflater = LayoutInflater.from(thumbnails.context)
  /**
   * Both sizes are read once, and thumbnailSize picks between them on each read from the current
   * viewState.
   */
  private val detailThumbnailSize =
    thumbnails.resources.getDimensionPixelSize(R.dimen.thumbnail_size_detail)
  private val summaryThumbnailSize =
    thumbnails.resources.getDimensionPixelSize(R.dimen.thumbnail_size_summary)

  val thumbnailSize
    get() = if (thumbnails.viewState == ResultsTab.DETAIL) detailThumbnailSize else summaryThumbnailSize

  inner class PhotoHolder(val binding: ThumbnailItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val thumbnails: ThumbnailsView
      get() = this@PhotoThumbnailAdapter.thumbnails
    /**
     * Uses the context itself if it is an AppCompatActivity, or else the base context of a Hilt
     * FragmentContextWrapper. Any other context makes the cast throw while the holder is built.
     */
    val activity: AppCompatActivity = thumbnails.context.run {
      takeIf { it is AppCompatActivity } as? AppCompatActivity
        ?: (takeIf { it is ViewComponentManager.FragmentContextWrapper } as? ViewComponentManager.FragmentContextWrapper)?.baseContext as AppCompatActivity
    }
    /**
     * Fetched lazily and scoped to the activity, so every holder shares one PhotosViewModel.
     */
    val viewModel by lazy {
      ViewModelProvider(activity).get(PhotosViewModel::class.java)
    }

    init {
      // Clips the image to the view's outline shape.
      binding.image.clipToOutline = true
    }

    fun bindCampground(photo: Photo) {
      viewModel.run {
        // Photo loading runs in viewModelScope, and photoPages takes the LiveData from
        // getOrCreatePhotos, the same call the adapter observes. selectedPhoto is set last.
        this@PhotoThumbnailAdapter.campground.loadPhotos(getApplication<Application>(), viewModelScope, false)
        photoPages = this@PhotoThumbnailAdapter.campground.getOrCreatePhotos()
        isLoading.value = false
        trackPhotoView = TrackPhotoView(this, this@PhotoThumbnailAdapter.campground)
        selectedPhoto.value = photo
      }
    }
  }

  init {
    // The lifecycle owner is looked up from the view tree, and if none is found nothing is
    // observed.
    if (thumbnails.isAttachedToWindow) {
      thumbnails.findViewTreeLifecycleOwner()?.apply {
        campground.getOrCreatePhotos().observe(this, FunctionObserver(PhotosObserver(this, this@PhotoThumbnailAdapter)))
      }
    } else {
      thumbnails.addOnAttachStateChangeListener(AttachStateListener(thumbnails, this@PhotoThumbnailAdapter))
    }
  }

  internal class PhotosObserver(
    private val owner: LifecycleOwner,
    private val adapter: PhotoThumbnailAdapter,
  ) :
    Function1<PagingData<Photo>?, Unit> {
    /**
     * Null values are ignored. submitData suspends, so it is launched in the owner's
     * lifecycleScope and is cancelled with that lifecycle.
     */
    override fun invoke(data: PagingData<Photo>?) {
      data?.run {
        Logger2.log('v')
        owner.lifecycleScope.launch {
          adapter.submitData(this@run)
        }
      }
    }
  }

  internal class FunctionObserver(private val Function: Function1<PagingData<Photo>?, Unit>) :
    Observer<PagingData<Photo>?> {
    override fun onChanged(data: PagingData<Photo>?) = Function(data)
  }

  internal class AttachStateListener(
    private val hostView: View,
    private val adapter: PhotoThumbnailAdapter,
  ) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
      // only the first attach is handled
      hostView.removeOnAttachStateChangeListener(this)
      adapter.thumbnails.findViewTreeLifecycleOwner()?.apply {
        adapter.campground.getOrCreatePhotos().observe(this, FunctionObserver(PhotosObserver(this, adapter)))
      }
    }

    override fun onViewDetachedFromWindow(view: View) {}
  }

  override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
    val photo = getItem(position)
    // The adapter position is written into the Photo itself, and the load-more check below reads
    // it back.
    photo?.index = position
    Logger2.log('v', "bindItem to photo ${photo?.id}, thumbnailSize = $thumbnailSize")
    holder.binding.apply {
      // Width and height are set to the same size, so each cell is square.
      root.layoutParams.height = thumbnailSize
      root.layoutParams.width = thumbnailSize
      if (photo != null) {
        val index = photo.index
        // In summary view, the last loaded item becomes a load-more button while fewer items are
        // loaded than photoCount. With 5 items and photoCount 8, index 4 shows it.
        if (thumbnails.viewState == ResultsTab.SUMMARY
          && itemCount < campground.photoCount
          && itemCount - 1 == index
        ) {
          loadMore.visibility = View.VISIBLE
          // This click only fills the view model and opens no fragment, unlike PhotoClickListener
          // action 0.
          loadMore.setOnClickListener(ActionClickListener(holder, photo, 0))
        } else {
          loadMore.visibility = View.GONE
          image.contentDescription = photo.title
          image.setOnClickListener(PhotoClickListener(holder, photo, 0))
        }
        // SUMMARY uses sq. Other states use small and fall back to sq when small is null.
        val path =
          if (thumbnails.viewState == ResultsTab.SUMMARY) photo.fileUrls.sq else photo.fileUrls.small ?: photo.fileUrls.sq
        // A blank path, or one containing "placeholder", gets the local placeholder image with no
        // click listener.
        if (path.isBlank().not() && path.contains("placeholder").not()) {
          photo.fileUrls.loadInto(image, path, block = GlideConfigurer)
        } else {
          image.run {
            setImageResource(R.drawable.camp_placeholder)
            contentDescription = context.getString(R.string.no_photos)
            setOnClickListener(null)
          }
        }
      } else {
        // A null item from paging shows the same placeholder image with no click listener.
        image.run {
          setImageResource(R.drawable.camp_placeholder)
          contentDescription = context.getString(R.string.no_photos)
          setOnClickListener(null)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
    val binding = ThumbnailItemBinding.inflate(layoutInflater, parent, false)
    return PhotoHolder(binding)
  }
}
