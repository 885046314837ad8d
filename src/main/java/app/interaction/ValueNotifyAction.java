package app.interaction;

import interaction.EventListener;
import interaction.Value;
import interaction.ValueChanged;
import runtime.Disposable;
import runtime.MutableState;

public final class ValueNotifyAction
implements Disposable {
    public final MutableState holder;
    public final EventListener listener;

    public ValueNotifyAction(MutableState mutableState, EventListener eventListener) {
        this.holder = mutableState;
        this.listener = eventListener;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.holder;
        Value value = (Value)mutableState.getValue();
        // A null holder means nothing is pending, so no event fires. The listener must be
        // non-null. Clearing afterwards makes a second dispose do nothing.
        if (value != null) {
            ValueChanged valueChanged = new ValueChanged(value);
            this.listener.onEvent(valueChanged);
            mutableState.setValue(null);
        }
    }
}
