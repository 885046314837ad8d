/*
 * Holds a photo's URL variants and loads one of them into an ImageView with Glide. While loading,
 * the placeholder is the bitmap from this instance's last successful load if it is still in
 * memory, else a stock drawable, optionally with a spinning progress ring layered on top. On
 * success the loaded bitmap is copied and softly kept for the next load, and either outcome stops
 * the spinner.
 */
package com.selvitix.domain

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Parcelable
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selvitix.android.R
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoUrls(val sq: String, val small: String?, val large: String?, val fit_640_400: String?) :
    Parcelable {

    /**
     * Derives the other sizes by replacing every "sq" in the URL, e.g. ".../sq.jpg" gives
     * ".../small.jpg" and ".../large.jpg"; fit_640_400 stays null.
     */
    constructor(sq: String): this(
        sq,
        sq.replace("sq", "small"),
        sq.replace("sq", "large"),
        null
    )

    // Last loaded bitmap, reused as the placeholder of later loads
    @Transient
    private var cachedImage: SoftReference<Bitmap>? = null

    companion object {
        /**
         * Built once and shared by every load; no header is added to it.
         */
        private val headers by lazy {
            LazyHeaders.Builder().build()
        }
    }

    fun loadInto(
        imageView: ImageView,
        url: String,
        showProgress: Boolean = false,
        block: ((RequestBuilder<Drawable>) -> Unit)? = null
    ) {
        val cachedBitmap = cachedImage?.get()
        val drawable = when {
            cachedBitmap != null -> BitmapDrawable(imageView.resources, cachedBitmap)
            else -> ResourcesCompat.getDrawable(
                imageView.resources,
                R.drawable.camp_placeholder,
                imageView.context.theme
            )
        }
        // Lets the listener callbacks reach the spinner, which is set only when showProgress is
        // true.
        val loaderRef = Ref.ObjectRef<CircularProgressDrawable>()
        val finalDrawable = if (showProgress) {
            CircularProgressDrawable(imageView.context).also { loader ->
                loader.setStyle(CircularProgressDrawable.LARGE)
                loader.setColorSchemeColors(ResourcesCompat.getColor(imageView.resources, R.color.button_background_primary, imageView.context.theme))
                loader.start()
                loaderRef.element = loader
            }.let {
                // Draws the spinner on top of the placeholder image.
                LayerDrawable(arrayOf(drawable, loaderRef.element))
            }
        } else drawable
        val request = Glide.with(imageView)
            .load(GlideUrl(url, headers))
            .placeholder(finalDrawable)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    loaderRef.element?.stop()
                    // Returning false in both callbacks lets Glide apply the result or error to
                    // the view itself.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    loaderRef.element?.stop()
                    (resource as? BitmapDrawable)?.bitmap
                        ?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                        ?.let { cachedImage = SoftReference(it) }
                    return false
                }
            })
        // Lets the caller adjust the request before into() starts it.
        block?.invoke(request)
        request.into(imageView)
    }
}
