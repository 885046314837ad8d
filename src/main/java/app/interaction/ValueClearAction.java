/*
 * Disposal cleanup that ends a focus still held in the state. It sends FocusInteraction.Unfocus
 * for that focus and then clears the state, and does nothing when no focus is held.
 */
package app.interaction;

import androidx.compose.foundation.interaction.FocusInteraction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class ValueClearAction
implements DisposableEffectResult {
    public final MutableState holder;
    public final MutableInteractionSource listener;

    public ValueClearAction(MutableState mutableState, MutableInteractionSource eventListener) {
        this.holder = mutableState;
        this.listener = eventListener;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.holder;
        FocusInteraction.Focus valueEntry = (FocusInteraction.Focus)mutableState.getValue();
        if (valueEntry != null) {
            FocusInteraction.Unfocus valueEntryRemoved = new FocusInteraction.Unfocus(valueEntry);
            MutableInteractionSource eventListener = this.listener;
            // The interaction source may be null. In that case no event is sent, but the state is
            // still cleared below.
            if (eventListener != null) {
                eventListener.tryEmit(valueEntryRemoved);
            }
            // Clearing the state makes a later dispose do nothing, since the null check above then
            // fails.
            mutableState.setValue(null);
        }
    }
}
