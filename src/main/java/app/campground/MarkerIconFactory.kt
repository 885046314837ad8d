/*
 * Builds map-marker bitmaps for campgrounds. getMarkerIcon picks a fill colour and a drawable,
 * drawableToBitmap renders that drawable into a square of the hit-target size, and a colour-matrix
 * pass recolours the result into a new bitmap. Unselected results are kept in an in-memory map
 * keyed on colour and drawable and reused on later calls, while selected results are built fresh
 * each time. getInstance holds one shared factory built from the application context.
 */
package app.campground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import app.map.util.MapCategoryUtils
import com.selvitix.android.R
import java.util.HashMap

class MarkerIconFactory(context: Context) {
    private val theme = context.theme
    private val resources = context.resources
    private val hitTargetPx = resources.getDimensionPixelSize(R.dimen.marker_hit_target)
    /**
     * Holds only unselected icons; nothing ever removes an entry.
     */
    private val bitmapCache = HashMap<Int, Bitmap>()
    /**
     * Resolved on first use, then reused for the factory's lifetime.
     */
    private val bookableColor by lazy {
        ResourcesCompat.getColor(resources, R.color.category_bookable, theme)
    }
    private val accentRedColor by lazy {
        ResourcesCompat.getColor(resources, R.color.accent_red, theme)
    }

    fun getMarkerIcon(campground: BaseCampground, selected: Boolean): Bitmap? {
        // Any type code other than TYPE_NONE takes the bookable colour, even for a favourite; the
        // favourite red applies only to TYPE_NONE.
        val fillColor = if (campground.resolveTypeCode() != BaseCampground.TYPE_NONE) {
            bookableColor
        } else if (campground.isFavorite) {
            accentRedColor
        } else {
            ResourcesCompat.getColor(resources, MapCategoryUtils.colorForCategory(campground.availability.categoryId), theme)
        }
        // The components are floats in 0..1, so each matrix row computes 255 − (1 − fill) ×
        // channel. A white source pixel takes the fill colour and a black one stays white; with a
        // red fill (1,0,0), white becomes (255,0,0).
        val fillc = Color.valueOf(fillColor.inv()).components
        // HEADS UP: Invert color of hue by inverting RGB and preserving alpha
        val fillMatrix = floatArrayOf(
            -fillc[0], 0f, 0f, 0f, 255f,
            0f, -fillc[1], 0f, 0f, 255f,
            0f, 0f, -fillc[2], 0f, 255f,
            0f, 0f, 0f, 1f, 0f
        )
        // HEADS UP: Invert color of background pin by inverting RGB and preserving alpha
        val whiteMatrix = floatArrayOf(
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f
        )
        val colorMatrix = ColorMatrix(fillMatrix).apply {
            if (selected) {
                // preConcat applies the white inversion first, so dark parts of the drawable take
                // the fill colour and light parts turn white, the reverse of the unselected look.
                preConcat(ColorMatrix(whiteMatrix))
            }
        }
        val iconRes = if (campground.isFavorite) {
            R.drawable.ic_marker_favorite
        } else {
            MapCategoryUtils.markerIconForCategory(campground.availability.categoryId)
        }
        // Unselected icons are cached by tint and drawable.
        val cacheKey = fillColor xor iconRes
        if (!selected) {
            bitmapCache[cacheKey]?.let { return it }
        }
        // Drawing with SRC replaces destination pixels, alpha included, instead of blending them
        // over the empty bitmap.
        return drawableToBitmap(iconRes)?.let { originalBitmap ->
            Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, Bitmap.Config.ARGB_8888).also { newBitmap ->
                val paint = Paint().apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                    colorFilter = ColorMatrixColorFilter(colorMatrix)
                }
                Canvas(newBitmap).drawBitmap(originalBitmap, 0f, 0f, paint)
            }
        }?.also { cacheValue ->
            if (!selected) {
                // Only unselected icons are cached
                bitmapCache[cacheKey] = cacheValue
            }
        }
    }

    /**
     * Convert a drawable object into a Bitmap
     */
    fun drawableToBitmap(
        @DrawableRes drawableRes: Int,
    ): Bitmap? = ResourcesCompat.getDrawable(resources, drawableRes, theme)?.let { drawable ->
        var width = drawable.intrinsicWidth
        // Zero or negative intrinsic sizes, as colour drawables report, are raised to 1 so
        // createBitmap gets a positive size.
        width = if (width > 0) width else 1
        var height = drawable.intrinsicHeight
        height = if (height > 0) height else 1

        Bitmap.createBitmap(
            if (hitTargetPx > 0) hitTargetPx else width,
            if (hitTargetPx > 0) hitTargetPx else height,
            Bitmap.Config.ARGB_8888
        )
            .also { bitmap ->
                Canvas(bitmap).apply {
                    if (hitTargetPx > 0) {
                        // The scale comes from width alone, which keeps the aspect ratio. For
                        // example, a 24×32 drawable in a 48px target scales by 2 to 48×64 and
                        // shifts up by 8, so the part past the square is not drawn.
                        val scale = hitTargetPx / width.toFloat()
                        // Center the scaled drawable within the hit target
                        translate((hitTargetPx - width * scale) / 2f, (hitTargetPx - height * scale) / 2f)
                        scale(scale, scale)
                    } else {
                        // Center the drawable within the hit target
                        translate((hitTargetPx - width) / 2f, (hitTargetPx - height) / 2f)
                    }
                    // Bounds use the unscaled size; the canvas transform above does the scaling.
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(this)
                }
            }
    }

    companion object {
        @Volatile
        private var instance: MarkerIconFactory? = null

        /**
         * Double-checked locking: the volatile field allows a lock-free read once it is set, and
         * the second check inside synchronized stops two threads from each creating a factory.
         * Using the application context keeps no Activity alive through the singleton.
         */
        fun getInstance(context: Context): MarkerIconFactory = instance
            ?: synchronized(this) {
                instance ?: MarkerIconFactory(context.applicationContext).also {
                    instance = it
                }
            }
    }
}
