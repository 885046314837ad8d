/*
 * Disposal cleanup that cancels every press still in progress: the one held in the state and each
 * one kept in the map. For each of them it emits a PressInteraction.Cancel through the interaction
 * source, then empties the state and the map, so a second dispose sends nothing again.
 */
package app.interaction;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import java.util.Collection;
import java.util.Map;

public final class EntryValuesClearAction
implements DisposableEffectResult {
    public final MutableState holder;
    public final Map entries;
    public final MutableInteractionSource listener;

    public EntryValuesClearAction(MutableState mutableState, Map map, MutableInteractionSource eventListener) {
        this.holder = mutableState;
        this.entries = map;
        this.listener = eventListener;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.holder;
        PressInteraction.Press entryValue = (PressInteraction.Press)mutableState.getValue();
        MutableInteractionSource eventListener = this.listener;
        // A null state value means no press is held there, so no Cancel is sent for it.
        if (entryValue != null) {
            // tryEmit's result is not checked, so an event it does not accept is dropped.
            eventListener.tryEmit(new PressInteraction.Cancel(entryValue));
            mutableState.setValue(null);
        }
        Map entries = this.entries;
        for (PressInteraction.Press entry : (Collection<PressInteraction.Press>)entries.values()) {
            eventListener.tryEmit(new PressInteraction.Cancel(entry));
        }
        // Clearing after the loop avoids changing the map while its values are being walked.
        entries.clear();
    }
}
