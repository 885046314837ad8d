/*
 * Handles key events for one node. A scope callback stores the nearest enclosing key input
 * modifier found through KeyInputLocal, and this modifier provides itself under the same key, so
 * modifiers form a chain toward the root. dispatchKeyEvent tries this modifier's handler first and
 * then the parents, while dispatchPreKeyEvent asks the parents first, so outer modifiers see
 * pre-key events before inner ones. Until the scope callback runs, parentKeyInput is null and
 * events stop at this modifier.
 */
package ui.keyinput

import l1.v_2
import ui.snapshot.d_2
import ui.snapshot.g_2
import ui.snapshot.h_2
import ui.snapshot.i
import n1.s0_2
import n1.w_2
import x0.k_2
import x0.l_2

class KeyInputModifier(
    val onKeyEvent: ((KeyEventWrapper) -> Boolean)?,
) : d_2, g_2<KeyInputModifier?>, v_2 {
    val onPreKeyEvent: ((KeyEventWrapper) -> Boolean)? = null
    private var focusTarget: k_2? = null
    private var parentKeyInput: KeyInputModifier? = null
    var layoutCoordinates: w_2? = null

    override val key: i<KeyInputModifier?>
        get() = KeyInputLocals.KeyInputLocal

    override val value: KeyInputModifier
        get() = this

    // Moves this modifier to the current focus target and picks up the enclosing key input modifier.
    override fun I(scope: h_2) {
        focusTarget?.q?.j(this)
        focusTarget = scope.p(l_2.a_5)
        focusTarget?.q?.b(this)
        parentKeyInput = scope.p(KeyInputLocals.KeyInputLocal)
    }

    fun dispatchKeyEvent(keyEvent: android.view.KeyEvent): Boolean {
        // Returns true as soon as any handler consumes the event; with no handler and no parent,
        // the result is false.
        return onKeyEvent?.invoke(KeyEventWrapper(keyEvent)) == true ||
            parentKeyInput?.dispatchKeyEvent(keyEvent) ?: false
    }

    fun dispatchPreKeyEvent(keyEvent: android.view.KeyEvent): Boolean {
        return parentKeyInput?.dispatchPreKeyEvent(keyEvent) == true ||
            onPreKeyEvent?.invoke(KeyEventWrapper(keyEvent)) ?: false
    }

    // Keeps the layout node of the placed coordinates.
    override fun e(coordinates: s0_2) {
        layoutCoordinates = coordinates.h
    }
}
