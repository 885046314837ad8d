/*
 * Shows a full-screen Compose maintenance screen in a fragment and closes the hosting activity
 * when told to. onCreateView returns a ComposeView that renders Content. onViewCreated then
 * watches RemoteConfigManager's maintenance message and finishes the activity once it is null or
 * blank, and it makes back presses finish the activity too. Content reads the default text and the
 * maintenance message as state. It styles each link-like part of the message, stores it as a URL
 * annotation, and opens the annotation under a tap.
 */
package app.maintenance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.card.TextComponents
import app.services.RemoteConfigManager
import com.selvitix.android.R

class MaintenanceFragment : Fragment() {

    /**
     * Returns a ComposeView bound to the fragment's context, so the screen has no XML layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the
            // composition never outlives the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                this@MaintenanceFragment.Content()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observed with viewLifecycleOwner, so it stops with the view; LiveData also delivers its
        // current value when the observer starts, so a message that is already blank closes the
        // activity at once.
        RemoteConfigManager.maintenanceMessageFlow.observe(viewLifecycleOwner) { message ->
            if (message.isNullOrBlank()) {
                activity?.finish()
            }
        }
        // Enabled from the start and tied to the view lifecycle, so while this view exists, back
        // finishes the whole activity instead of popping the fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            })
    }

    @Composable()
    private fun Content() {
        // Box stacks its children: the close icon sits at the default top-start corner, and the
        // Column fills the same area after it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.primary_white))
        ) {
            // clickable comes before padding in the modifier chain, so the 12.dp padding is part
            // of the tappable area; a tap finishes the activity just as back does.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_24),
                contentDescription = stringResource(id = R.string.close),
                modifier = Modifier
                    .clickable { activity?.finish() }
                    .padding(12.dp),
                tint = colorResource(id = R.color.primary_black)
            )

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // A padding of 24.dp on each side gives this empty spacer a height of 48.dp above
                // the image.
                Spacer(modifier = Modifier.padding(24.dp))

                Image(
                    painter = painterResource(id = R.drawable.ic_selvitix_image),
                    contentDescription = stringResource(id = R.string.selvitix)
                )

                // observeAsState recomposes when the LiveData changes, and nothing is drawn while
                // its value is null or an empty string.
                RemoteConfigManager
                    .defaultTextFlow
                    .observeAsState().value?.let { defaultText ->
                        if (defaultText.isNotEmpty()) {
                            TextComponents.SmallText(
                                defaultText,
                                Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                                colorResource(id = R.color.tim_gray_c80),
                                TextAlign.Center
                            )
                        }
                    }

                // Falls back to the bundled maintenance_message string while the LiveData holds no
                // value; a blank value is shown as it is until the observer in onViewCreated
                // finishes the activity.
                val maintenanceMessage = RemoteConfigManager
                    .maintenanceMessageFlow
                    .observeAsState().value ?: stringResource(id = R.string.maintenance_message)

                val context = requireContext()
                val annotatedLinkText = buildAnnotatedString {
                    val linkColor = ContextCompat.getColor(context, R.color.slate_blue)
                    // The message is appended once and alone, so the indexes found in
                    // maintenanceMessage are valid span offsets in the built text.
                    append(maintenanceMessage)

                    // Matches an optional http or https scheme, dotted word groups, an optional
                    // path, an optional file with extension and an optional query. The lookahead
                    // rejects a following word character, ?, &, %, = or a dot followed by a word
                    // character. So in "Visit example.com today", "example.com" matches, and a link
                    // ending a sentence with a period or ending the message is matched too.
                    val pattern = "(https?:\\/\\/)?\\w+(\\.\\w+)+(\\/\\w+)*(\\/\\w+\\.\\w+)?(\\?[\\w%&=.]*)*(?![\\w?&%=]|\\.\\w)"
                    // findAll returns matches that do not overlap, from left to right, and each
                    // one gets a style span and a URL annotation over the same range.
                    pattern
                        .toRegex()
                        .findAll(maintenanceMessage)
                        .toList()
                        .forEach { match ->
                            val link = match.value
                            val startIndex = match.range.first
                            // The end is exclusive: in "Visit example.com today" the match starts
                            // at 6 and has length 11, so it ends at 17.
                            val endIndex = startIndex + link.length

                            addStyle(
                                style = SpanStyle(
                                    color = Color(linkColor),
                                    textDecoration = TextDecoration.Underline,
                                    fontSize = 15.sp
                                ),
                                start = startIndex,
                                end = endIndex
                            )

                            // The annotation carries the matched text as written, and onClick
                            // below reads it back by the tapped offset.
                            addStringAnnotation(
                                tag = "URL",
                                annotation = link,
                                start = startIndex,
                                end = endIndex
                            )
                        }
                }
                // Read during composition, because the onClick lambda runs outside it, where a
                // CompositionLocal cannot be read.
                val uriHandler = LocalUriHandler.current
                // The base style colours the whole message slate blue, and link spans add an
                // underline. A tap at an offset outside every link finds no annotation, so nothing
                // is opened.
                ClickableText(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.slate_blue),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    ),
                    text = annotatedLinkText,
                    onClick = { offset ->
                        annotatedLinkText.getStringAnnotations("URL", offset, offset)
                            .firstOrNull()
                            ?.let { stringAnnotation ->
                                var url = stringAnnotation.item
                                // Links found without a scheme get one added before opening
                                if (!url.startsWith("https://") && !url.startsWith("http://")) {
                                    url = url.prependIndent("https://")
                                }
                                uriHandler.openUri(url)
                            }
                    }
                )

                // Gives the same 48.dp gap as the top spacer, below the message text.
                Spacer(modifier = Modifier.padding(24.dp))
            }
        }
    }
}
