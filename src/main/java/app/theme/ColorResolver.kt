/*
 * Resolves a color resource against the context's theme and wraps it as a Compose Color; the
 * themed lookup needs API 23.
 */
package app.theme

import android.content.Context
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.Color

@RequiresApi(Build.VERSION_CODES.M)
object ColorResolver {
    fun resolveColor(context: Context, @ColorRes color: Int): Color {
        return Color(context.resources.getColor(color, context.theme))
    }
}
