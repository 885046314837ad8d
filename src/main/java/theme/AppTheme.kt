/*
 * Wraps Compose content in a light Material theme. Its primary, primary variant and secondary
 * colours come from colour resources, and its default font family is Lato in four faces. All other
 * colours and text styles keep Material's light defaults.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.selvitix.android.R

/** The app's Material theme for Compose content: the colours of the view theme and the Lato faces. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // colorResource reads the current configuration, so resource qualifiers apply to these
    // colours. Compose picks a face by weight and style: a Normal italic request gets lato_italic,
    // a Bold one lato_bold, and other weights get the closest of the four.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.camp_primary),
            primaryVariant = colorResource(R.color.status_bar),
            secondary = colorResource(R.color.primary_blue_500)
        ),
        typography = Typography(
            defaultFontFamily = FontFamily(
                Font(R.font.lato_regular, FontWeight.Normal),
                Font(R.font.lato_italic, FontWeight.Normal, style = FontStyle.Italic),
                Font(R.font.lato_bold, FontWeight.Bold),
                Font(R.font.lato_bold_italic, FontWeight.Bold, style = FontStyle.Italic)
            )
        ),
        content = content
    )
}
