/*
 * Wraps a platform key event for key callbacks; equality and printing follow the wrapped event.
 */
package ui.keyinput

data class KeyEventWrapper(val nativeKeyEvent: android.view.KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
