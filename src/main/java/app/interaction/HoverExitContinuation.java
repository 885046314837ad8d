/*
 * Keeps the hover state across a suspension of HoverableKt.emitExit. On resumption it stores the
 * result, sets the sign bit of label and calls emitExit again with this object.
 */
package app.interaction;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.Continuation;
import runtime.MutableState;

@DebugMetadata(c="androidx.compose.foundation.HoverableKt$hoverable$2", f="Hoverable.kt", l={70}, m="invoke$emitExit")
public final class HoverExitContinuation
extends ContinuationImpl {
    public MutableState hoverState;
    public Object result;
    public int label;

    public HoverExitContinuation(Continuation<? super HoverExitContinuation> continuation) {
        super((Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HoverableKt.emitExit(null, null, this);
    }
}
