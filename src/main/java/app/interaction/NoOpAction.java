/*
 * Disposal result for effects that have nothing to undo, so dispose does nothing.
 */
package app.interaction;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpAction
implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
