/*
 * Keeps the hover state and the value across a suspension of HoverableKt.emitEnter. On resumption
 * it saves the result, sets the sign bit of label and calls emitEnter again with itself as the
 * continuation.
 */
package app.interaction;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;
import interaction.Value;
import runtime.MutableState;

@DebugMetadata(c="androidx.compose.foundation.HoverableKt$hoverable$2", f="Hoverable.kt", l={62}, m="invoke$emitEnter")
public final class HoverEnterContinuation
extends ContinuationImpl {
    public MutableState hoverState;
    public Value hoverValue;
    public Object result;
    public int label;

    public HoverEnterContinuation(Continuation<? super HoverEnterContinuation> continuation) {
        super((Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HoverableKt.emitEnter(null, null, this);
    }
}
