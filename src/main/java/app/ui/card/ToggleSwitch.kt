/*
 * Renders a themed checkbox scaled to 90 percent of its normal size. The box colour is the text
 * colour whether checked or not.
 */
package app.ui.card

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource
import com.selvitix.android.R
import theme.AppTheme

object ToggleSwitch {

    @Composable
    fun render(
        modifier: Modifier = Modifier,
        onCheckedChange: ((Boolean) -> Unit)? = null,
        checked: Boolean = false,
        enabled: Boolean = true
    ) {
        AppTheme {
            // A null onCheckedChange leaves the checkbox with no toggle handling. The component
            // holds no state, so the caller must feed the new value back through checked.
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = modifier.scale(0.9f),
                enabled = enabled,
                colors = CheckboxDefaults.colors(
                    checkedColor = colorResource(R.color.text_normal),
                    uncheckedColor = colorResource(R.color.text_normal)
                )
            )
        }
    }
}
