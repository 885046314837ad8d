package app.ui.font

import androidx.compose.ui.text.font.FontFamily
import app.font.FontWeight

/**
 * Weight defaults to FontWeight.Normal when only a family is given.
 */
public data class FontFamilyWithWeight(
    public val fontFamily: FontFamily,
    public val weight: FontWeight = FontWeight.Normal,
)
