/*
 * Draws a Material radio button inside the app theme, with the selected and unselected colours
 * both set to the normal text colour. Because both colours match, the filled inner dot is the only
 * visual sign of selection.
 */
package app.ui.card

import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.selvitix.android.R
import theme.AppTheme

object ButtonComponent {

    /**
     * With onClick left null, the radio button has no click handling of its own. The defaults give
     * an unselected, interactive button.
     */
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
        enabled: Boolean = false,
        visible: Boolean = true
    ) {
        AppTheme {
            // "enabled" is the selection state, "visible" the radio button's enabled state
            RadioButton(
                selected = enabled,
                onClick = onClick,
                modifier = modifier,
                enabled = visible,
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(R.color.text_normal),
                    unselectedColor = colorResource(R.color.text_normal)
                )
            )
        }
    }
}
