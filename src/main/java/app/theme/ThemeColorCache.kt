package app.theme

import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

/** Cache of image vectors, keyed by theme and resource id. */
class ThemeColorCache {
    /**
     * Weak references let cached vectors be collected once nothing else holds them.
     */
    val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    data class Key(val theme: Resources.Theme, val id: Int)
    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
}
