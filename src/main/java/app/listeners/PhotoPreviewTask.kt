/*
 * On each scale change of the zoomable photo, the title and caption are hidden while zoomed in,
 * and each shows only if it has text. The back button's tint also switches. owner must be an
 * AddPhotoPreviewFragment and argument must be a View, or the casts throw.
 */
package app.listeners

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddPhotoPreviewFragment
import com.github.chrisbanes.photoview.OnScaleChangedListener

class PhotoPreviewTask(
    private val owner: Any,
    private val argument: Any
) : OnScaleChangedListener {
    override fun onScaleChange(scaleFactor: Float, focusX: Float, focusY: Float) {
        val fragment: AddPhotoPreviewFragment = owner as AddPhotoPreviewFragment
        val view = argument as View
        val content = fragment.binding.title
        // Zoomed means any scale above the minimum, so even at the minimum an empty title or
        // caption stays hidden.
        val zoomed = fragment.binding.image.scale > fragment.binding.image.minimumScale
        val showContent = !zoomed
                && !fragment.binding.title.text.isNullOrEmpty()
        content.visibility = if (!showContent) View.GONE else View.VISIBLE

        fragment.binding.caption.visibility =
            if (!zoomed
                && !fragment.binding.caption.text.isNullOrEmpty())
                View.VISIBLE
            else
                View.GONE
        // The tint turns white once the scale passes the view's long side divided by its short
        // side; for example, a 1080x1920 view gives about 1.78, so a scale of 2 is white, and a
        // square view gives 1.
        fragment.binding.backButton.imageTintList =
            if (fragment.binding.image.scale > maxOf(view.width, view.height).toFloat() / minOf(view.width, view.height))
                ColorStateList.valueOf(Color.WHITE)
            else
                ColorStateList.valueOf(
                    ResourcesCompat.getColor(fragment.resources, R.color.text_normal, fragment.requireContext().theme))
    }
}
