package app.interaction;

import interaction.EventListener;
import interaction.ValueEntry;
import interaction.ValueEntryRemoved;
import runtime.Disposable;
import runtime.MutableState;

/**
 * On dispose, reports the held entry as removed and then empties the holder. An empty holder sends
 * no event.
 */
public final class ValueClearAction
implements Disposable {
    public final MutableState holder;
    public final EventListener listener;

    public ValueClearAction(MutableState mutableState, EventListener eventListener) {
        this.holder = mutableState;
        this.listener = eventListener;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.holder;
        ValueEntry valueEntry = (ValueEntry)mutableState.getValue();
        if (valueEntry != null) {
            ValueEntryRemoved valueEntryRemoved = new ValueEntryRemoved(valueEntry);
            EventListener eventListener = this.listener;
            // The listener is optional. The holder is cleared even when no listener is set.
            if (eventListener != null) {
                eventListener.onEvent(valueEntryRemoved);
            }
            mutableState.setValue(null);
        }
    }
}
