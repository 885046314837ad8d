/*
 * Builds a HoverEventSink for a given pointer input node and modifier scope.
 */
package app.interaction;

import interaction.PointerInputNode;
import runtime.ModifierScope;

public interface HoverHandlerFactory {
    public HoverEventSink createHoverHandler(PointerInputNode pointerInputNode, ModifierScope modifierScope);
}
