/*
 * Presents the photos held in the activity-scoped AddPhotosViewModel as a list of thumbnails
 * followed by one trailing "select photos" card. The photo list is re-read from the view model's
 * LiveData on every access, and any change to that LiveData rebinds every item. Each thumbnail
 * sends preview, delete and caption clicks to listeners that receive this adapter and the photo's
 * URI, while the trailing card opens the picker through PhotoActionClickHandler. The adapter must
 * be created after the fragment's view exists, because the constructor observes with
 * viewLifecycleOwner.
 */
package app.map

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddPhotoThumbnailBinding
import app.binding.SelectPhotoItemBinding
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddPhotosFragment
import com.selvitix.models.PhotoSubmission
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.AddPhotosViewModel

/**
 * Lint is suppressed because each photo-list change rebinds all items instead of sending per-item
 * updates.
 */
@SuppressLint("NotifyDataSetChanged")
class AddPhotosAdapter(
    val fragment: AddPhotosFragment,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Scoped to the hosting activity, so every fragment in that activity sees the same photo list.
     */
    val viewModel by fragment.activityViewModels<AddPhotosViewModel>()

    /**
     * Returns a new snapshot on each read, and a null LiveData value gives an empty list, so the
     * select card still shows alone.
     */
    val photos: List<PhotoSubmission>
        get() = viewModel.photos.value?.toList().orEmpty()

    private lateinit var layoutInflater: LayoutInflater

    init {
        // Observation is tied to the view lifecycle, so it stops when the fragment's view is
        // destroyed.
        viewModel.photos.observe(fragment.viewLifecycleOwner, LiveDataCallbackObserver(0) {
            notifyDataSetChanged()
        })
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        /**
         * Adds one slot for the select card: with 3 photos there are 4 items, where positions 0–2
         * are thumbnails and 3 is the card.
         */
        return photos.size + 1
    }

    /**
     * The layout resource id doubles as the view type, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < photos.size -> R.layout.item_add_photo_thumbnail
            else -> R.layout.item_select_photos
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PhotoViewHolder).apply {
            Logger2.v { "bindItem $position: ${photos.getOrNull(position)}" }
            // The position equal to photos.size is the trailing select card, and every earlier
            // position is a thumbnail.
            when (position) {
                photos.size -> {
                    SelectPhotoItemBinding.bind(itemView).apply {
                        val layoutParams = card.layoutParams as ConstraintLayout.LayoutParams
                        // With columnCount 3 and no photos the ratio string is "w,1:3"; otherwise
                        // "w,1:1" keeps the card square like the thumbnails.
                        layoutParams.dimensionRatio =
                            if (position == 0) {  // only item: widen the card by the column count
                                "w,1:${fragment.columnCount}"
                            } else {
                                "w,1:1"
                            }

                        // The hint label shows only while the list is empty, when the card stands
                        // alone.
                        card.findViewById<TextView>(R.id.label).visibility =
                            if (photos.isNotEmpty()) View.GONE else View.VISIBLE

                        // Kind 0 of PhotoActionClickHandler launches the image picker from this
                        // adapter's fragment.
                        card.setOnClickListener(PhotoActionClickHandler(0, this@AddPhotosAdapter))
                    }
                }
                else -> {
                    val thumbnail = AddPhotoThumbnailBinding.bind(itemView)
                    val photo = photos[position]
                    val uri = photo.uri
                    thumbnail.apply {
                        image.setImageURI(uri)
                        image.clipToOutline = true
                        // The listeners get the photo's URI rather than its position, so each one
                        // names the photo it was bound to.
                        image.setOnClickListener(
                            PhotoPreviewClickListener(
                                this@AddPhotosAdapter, uri
                            )
                        )
                        delete.setOnClickListener(
                            PhotoDeleteListener(
                                this@AddPhotosAdapter, uri
                            )
                        )

                        // show the title if available, else the caption
                        val titleOrCaption = photo.title?.ifEmpty { null } ?: photo.caption
                        // An empty title falls through to the caption; if both are null or empty,
                        // a dimmed italic placeholder is shown.
                        if (titleOrCaption.isNullOrEmpty()) {
                            caption.setText(R.string.add_a_caption)
                            caption.alpha = 0.75f
                            caption.setTypeface(null, Typeface.ITALIC)
                        } else {
                            caption.text = titleOrCaption
                            // Alpha and typeface are reset explicitly because a recycled view may
                            // still carry the placeholder style from an earlier photo.
                            caption.alpha = 1f
                            caption.setTypeface(null, Typeface.NORMAL)
                        }

                        caption.setOnClickListener(PhotoSelectClickListener(this@AddPhotosAdapter, uri))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is created once from the first parent's context and reused for both view
        // types.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val view = layoutInflater.inflate(viewType, parent, false)

        // Both view types share PhotoViewHolder, and onBindViewHolder binds the matching layout
        // binding to its itemView.
        return PhotoViewHolder(view)
    }

}
