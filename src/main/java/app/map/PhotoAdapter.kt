/*
 * Pages Photo items into a grid of square, rounded image views that are built in code rather than
 * inflated from a layout. Each bind picks the small URL, falling back to sq, and loads it through
 * the photo's fileUrls with GlideOptionsInitializer. It then attaches a GalleryPhotoClickListener,
 * which reaches back through this adapter's fragment to its view model. Missing, blank or
 * placeholder URLs show a local placeholder drawable with no click handler.
 */
package app.map

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.campground.ui.GalleryFragment
import androidx.paging.PagingDataAdapter
import com.selvitix.android.R
import com.selvitix.models.Photo
import com.selvitix.utils2.Logger2

class PhotoAdapter(val fragment: GalleryFragment) :
    PagingDataAdapter<Photo, RecyclerView.ViewHolder>(Photo.DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PhotoViewHolder()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PhotoViewHolder

        fun ImageView.bindItem(photo: Photo?) {
            // Records the adapter position on the photo itself, so a photo later selected by a
            // click carries its index.
            if (photo != null) photo.index = position
            val photoUrl = photo?.fileUrls?.small ?: photo?.fileUrls?.sq
            val imageView = this

            // A null item from getItem also lands here, since photoUrl is then null; clearing the
            // listener matters because recycled views would keep the previous photo's handler.
            if (photoUrl.isNullOrBlank() || photoUrl.contains("placeholder")) {
                imageView.setImageResource(R.drawable.camp_placeholder)
                imageView.contentDescription = imageView.resources.getString(R.string.no_photos)
                imageView.setOnClickListener(null)
            } else {
                imageView.contentDescription = photo?.title
                Logger2.log('v', "bindItem to $photoUrl")
                photo?.fileUrls?.loadInto(this, photoUrl, block = GlideOptionsInitializer)
                // photo is non-null here, because a null photo yields a null URL and takes the
                // first branch.
                imageView.setOnClickListener(GalleryPhotoClickListener(this@PhotoAdapter, photo!!))
            }
        }

        viewHolder.imageView.bindItem(getItem(position))
    }

    inner class PhotoViewHolder : RecyclerView.ViewHolder(
        PhotoImageView(fragment.requireContext(), null, 0)
    ) {
        val imageView = itemView as ImageView
    }

    class PhotoImageView : AppCompatImageView {
        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

        init {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundResource(R.drawable.background_rounded_corners)
            clipToOutline = true
        }

        // Keeps the view square: the height follows the width.
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
