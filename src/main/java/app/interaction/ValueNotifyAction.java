/*
 * Disposal cleanup that ends a hover still held in the state. It emits a HoverInteraction.Exit
 * paired with the held Enter and then clears the state. If no Enter is held, it does nothing.
 */
package app.interaction;

import androidx.compose.foundation.interaction.HoverInteraction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class ValueNotifyAction
implements DisposableEffectResult {
    public final MutableState holder;
    public final MutableInteractionSource listener;

    public ValueNotifyAction(MutableState mutableState, MutableInteractionSource eventListener) {
        this.holder = mutableState;
        this.listener = eventListener;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.holder;
        HoverInteraction.Enter value = (HoverInteraction.Enter)mutableState.getValue();
        if (value != null) {
            HoverInteraction.Exit valueChanged = new HoverInteraction.Exit(value);
            // No null check guards the listener here, so it must be non-null whenever an Enter is
            // held.
            this.listener.tryEmit(valueChanged);
            mutableState.setValue(null);
        }
    }
}
