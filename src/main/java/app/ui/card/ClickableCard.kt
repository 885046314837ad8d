/*
 * Builds rounded, clickable Material cards inside the app theme. The outer render passes its
 * arguments straight to Card, defaulting to the normal background, the unchecked border and no
 * elevation. The nested checkable variant works out its border, background and elevation from its
 * checked flag. It then hands them to that outer render, so both cards share one shape and theme.
 */
package app.ui.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selvitix.android.R
import theme.AppTheme

object ClickableCard {

    /**
     * The opt-in is needed because the Card overload that takes onClick is marked experimental in
     * Material. The resource-reading defaults are allowed because they are evaluated inside this
     * composable.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun render(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        backgroundColor: Color = colorResource(id = R.color.card_background_normal),
        border: BorderStroke = BorderStroke(
            dimensionResource(id = R.dimen.card_stroke_unchecked),
            colorResource(id = R.color.card_border)
        ),
        elevation: Dp = 0.dp,
        content: @Composable (() -> Unit)
    ) {
        AppTheme {
            Card(
                onClick = onClick,
                modifier = modifier,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius)),
                backgroundColor = backgroundColor,
                border = border,
                elevation = elevation,
                content = content
            )
        }
    }

    /**
     * Holds no checked state itself, so the caller must flip checked in onClick for the look to
     * change.
     */
    object CheckableCard {

        @Composable
        fun render(
            modifier: Modifier = Modifier,
            checked: Boolean = false,
            onClick: () -> Unit,
            content: @Composable (() -> Unit)
        ) {
            // A checked card uses the checked stroke width in primary blue. An unchecked card uses
            // the same border as the outer render's default.
            val border = BorderStroke(
                dimensionResource(id = if (checked) R.dimen.card_stroke_checked else R.dimen.card_stroke_unchecked),
                colorResource(id = if (checked) R.color.primary_blue_500 else R.color.card_border)
            )
            // A checked card layers its background over the normal card background
            val backgroundColor = if (checked) {
                // compositeOver blends by alpha. A translucent checked colour therefore tints the
                // normal card background instead of showing whatever lies behind the card.
                colorResource(id = R.color.card_background_checked)
                    .compositeOver(colorResource(id = R.color.card_background_normal))
            } else {
                colorResource(id = R.color.card_background_normal)
            }
            // Elevation comes from the same resource in both states, so only the border and the
            // background show whether the card is checked.
            val elevation = dimensionResource(id = R.dimen.checkable_card_elevation)
            // The spacing padding comes after the caller's modifiers in the chain. It therefore
            // sits inside any size or padding the caller already set.
            ClickableCard.render(
                onClick = onClick,
                modifier = modifier.padding(
                    top = dimensionResource(id = R.dimen.checkable_card_spacing),
                    bottom = dimensionResource(id = R.dimen.checkable_card_spacing)
                ),
                backgroundColor = backgroundColor,
                border = border,
                elevation = elevation,
                content = content
            )
        }
    }
}
