/*
 * Callback interface that receives each hover event passed to a handler.
 */
package app.interaction;

import graphics.HoverEvent;

public interface HoverEventSink {
    public void onHoverEvent(HoverEvent hoverEvent);
}
