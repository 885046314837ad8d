/*
 * Provides text composables that share one styling path. SmallText, MediumText and PlainText each
 * turn a plain String into an unstyled AnnotatedString and pass it to StyledText with their own
 * fixed size and weight. StyledText then draws a Material Text inside AppTheme. Callers use the
 * nested objects like functions, because each one defines an operator invoke.
 */
package app.ui.card

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.selvitix.android.R
import theme.AppTheme

object TextComponents {

    /**
     * Draws text in the app's normal text colour with a Lato family whose four faces are chosen by
     * weight and italic style. For example, fontWeight Bold with FontStyle.Italic selects the bold
     * italic face. fontSize has no default and must always be passed.
     */
    @Composable
    fun StyledText(
        text: AnnotatedString,
        modifier: Modifier = Modifier,
        color: Color = colorResource(R.color.text_normal),
        fontSize: TextUnit,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = FontWeight.Normal,
        fontFamily: FontFamily? = FontFamily(
            Font(R.font.lato_regular, FontWeight.Normal),
            Font(R.font.lato_italic, FontWeight.Normal, style = FontStyle.Italic),
            Font(R.font.lato_bold, FontWeight.Bold),
            Font(R.font.lato_bold_italic, FontWeight.Bold, style = FontStyle.Italic)
        ),
        letterSpacing: TextUnit = TextUnit.Unspecified,
        lineHeight: TextUnit = TextUnit.Unspecified,
        textAlign: TextAlign? = TextAlign.Start,
        inlineContent: Map<String, InlineTextContent> = emptyMap()
    ) {
        // The text is always drawn inside the app theme
        AppTheme {
            Text(
                text = text,
                modifier = modifier,
                color = color,
                fontSize = fontSize,
                fontStyle = fontStyle,
                fontWeight = fontWeight,
                fontFamily = fontFamily,
                letterSpacing = letterSpacing,
                lineHeight = lineHeight,
                textAlign = textAlign,
                inlineContent = inlineContent
            )
        }
    }

    object SmallText {

        /**
         * Fixed at 18.sp bold, which is larger than MediumText's 14.sp. An explicit null textAlign
         * replaces StyledText's Start default, so alignment falls to Text's own default.
         */
        @Composable
        operator fun invoke(
            text: String,
            modifier: Modifier = Modifier,
            color: Color = colorResource(R.color.text_normal),
            textAlign: TextAlign? = null
        ) {
            StyledText(
                text = buildAnnotatedString { append(text) },
                modifier = modifier,
                color = color,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = textAlign
            )
        }
    }

    object MediumText {

        @Composable
        operator fun invoke(
            text: String,
            modifier: Modifier = Modifier,
            color: Color = colorResource(R.color.text_normal),
            textAlign: TextAlign? = null
        ) {
            // Keeps StyledText's Normal weight and adds a 16.sp line height, two sp above the
            // 14.sp font size.
            StyledText(
                text = buildAnnotatedString { append(text) },
                modifier = modifier,
                color = color,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                textAlign = textAlign
            )
        }
    }

    object PlainText {

        @Composable
        operator fun invoke(
            text: String,
            modifier: Modifier = Modifier
        ) {
            // Passes neither colour nor alignment, so the text takes text_normal and
            // TextAlign.Start from StyledText's defaults, drawn at 16.sp bold.
            StyledText(
                text = buildAnnotatedString { append(text) },
                modifier = modifier,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
