package app.interaction;

import interaction.EntryValue;
import interaction.EntryValueRemoved;
import interaction.EventListener;
import runtime.Disposable;
import runtime.MutableState;

import java.util.Collection;
import java.util.Map;

public final class EntryValuesClearAction
implements Disposable {
    public final MutableState holder;
    public final Map entries;
    public final EventListener listener;

    public EntryValuesClearAction(MutableState mutableState, Map map, EventListener eventListener) {
        this.holder = mutableState;
        this.entries = map;
        this.listener = eventListener;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.holder;
        EntryValue entryValue = (EntryValue)mutableState.getValue();
        // The listener is used without a null check, so it must be non-null whenever dispose runs.
        EventListener eventListener = this.listener;
        if (entryValue != null) {
            eventListener.onEvent(new EntryValueRemoved(entryValue));
            mutableState.setValue(null);
        }
        // Every entry still in the map is reported as removed before the map is cleared, so none
        // is dropped without an event.
        Map entries = this.entries;
        for (EntryValue entry : (Collection<EntryValue>)entries.values()) {
            eventListener.onEvent(new EntryValueRemoved(entry));
        }
        entries.clear();
    }
}
