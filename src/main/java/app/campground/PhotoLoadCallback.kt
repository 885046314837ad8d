/*
 * Handles a loaded Drawable by first calling stop() on whatever loaderRef holds. Then, for a
 * bitmap-backed image whose URL equals the sq or small variant, it stores an immutable ARGB_8888
 * copy behind a SoftReference in photoUrls.
 */
package app.campground

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.selvitix.domain.PhotoUrls
import java.lang.ref.SoftReference
import kotlin.jvm.internal.Ref

class PhotoLoadCallback(
    private val loaderRef: Ref.ObjectRef<m4.d_2?>,
    private val photoUrls: PhotoUrls,
    private val photoUrl: String,
) : h6.f_2<Drawable> {
    override fun a(drawable: Drawable) {
        loaderRef.element?.stop()

        if (drawable is BitmapDrawable && photoUrl in listOf(photoUrls.sq, photoUrls.small)) {
            photoUrls.setCachedImage(SoftReference(drawable.bitmap.copy(Bitmap.Config.ARGB_8888, false)))
        }
    }

    override fun b() {}
}
