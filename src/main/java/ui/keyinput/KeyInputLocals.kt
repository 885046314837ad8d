/*
 * Holds the local key that nested key input modifiers use to find their nearest enclosing
 * modifier; its default value is null.
 */
package ui.keyinput

import androidx.fragment.app.x0_2

object KeyInputLocals {
    val KeyInputLocal = x0_2.P<KeyInputModifier?> { null }
}
