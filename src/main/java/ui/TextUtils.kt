/*
 * Text view helpers that map empty edit text to null, detect ellipsis in the laid-out text, and
 * linkify web, mail, phone and coordinate text.
 */
package ui

import android.text.util.Linkify
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.selvitix.views.SelectableTextView
import java.util.regex.Pattern
import com.selvitix.utils2.CoordinateUtils

val AppCompatEditText.textOrNull: String?
    get() = text.toString().let { if (it.isEmpty()) null else it }

val TextView.isEllipsized get() = (text != layout.text && (layout.text.contains("\u2026")))

fun SelectableTextView.linkifyAll() {
        try {
            Linkify.addLinks(this, Linkify.ALL)
        } catch (e: Exception) {
            Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
        }
        // These calls come after the mask call, which clears existing URL spans. Each coordinate
        // match becomes the query of a geo URI.
        Linkify.addLinks(this, CoordinateUtils.decimalPattern, "geo:0,0?q=")
        Linkify.addLinks(this, CoordinateUtils.dmPattern, "geo:0,0?q=")
        Linkify.addLinks(this, CoordinateUtils.dmsPattern, "geo:0,0?q=")
}

private val namePattern = Pattern.compile("([A-Z][a-z]+\\s?)+,?\\s?[A-Z]{2,3}")
